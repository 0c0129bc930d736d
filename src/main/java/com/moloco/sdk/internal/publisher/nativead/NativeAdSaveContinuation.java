/*
 * Holds the paused state of the static NativeAdLoader.saveAd and starts it again on resume, with
 * public data and response fields beside the loader.
 */
package com.moloco.sdk.internal.publisher.nativead;

import continuation.CoroutineScope;

import core.Result;

import coroutines.CoroutineSingletons;

import suspending.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.saveAd}. */
public final class NativeAdSaveContinuation extends ContinuationImpl {

  public Object data;

  public final NativeAdLoader loader;

  public Object response;

  public Object result;

  public int stateBits;

  public NativeAdSaveContinuation(NativeAdLoader loader, CoroutineScope cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // The loader is the first argument, followed by three nulls and this continuation.
    Object saveAd = NativeAdLoader.saveAd(loader, null, null, null, this);
    // Any value other than the suspended marker, including null, is wrapped in a new Result.
    return saveAd == CoroutineSingletons.COROUTINE_SUSPENDED ? saveAd : new Result<>(saveAd);
  }
}
