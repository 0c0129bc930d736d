/*
 * Holds the paused state of NativeAdLoader.load and starts that call again on resume.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.load}. */
public final class NativeAdLoadContinuation extends ContinuationImpl {

  public final NativeAdLoader loader;

  public Object result;

  public int stateBits;

  public NativeAdLoadContinuation(NativeAdLoader loader, Continuation cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // Restarts with a null first argument and a 0L second argument, and returns load's value as it
    // is, without Result wrapping.
    return loader.load(null, 0L, this);
  }
}
