package com.moloco.sdk.internal.bidtoken;

import dispatch.Schedulers;
import scheduling.BackgroundContext;

/** Background context shared by the bid token code. */
public abstract class BidTokenHolder {

  /**
   * Read once at class initialization, so a later change to Schedulers.background is not seen
   * here.
   */
  public static final BackgroundContext tokenSink = Schedulers.background;
}
