/*
 * Holds the paused state of the asset parsing call i_2.y, with a public model field, and starts
 * that call again on resume.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import continuation.CoroutineScope;

import com.facebook.internal.i_2;
import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel;

import suspending.ContinuationImpl;

/** Suspend state of the asset parsing call. */
public final class AssetParserContinuation extends ContinuationImpl {

  public NativeAdModel model;

  public Object result;

  public int stateBits;

  public AssetParserContinuation(CoroutineScope cont) {
    super(cont);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // Restarts with two null arguments and returns the value of y without wrapping it.
    return i_2.y(null, null, this);
  }
}
