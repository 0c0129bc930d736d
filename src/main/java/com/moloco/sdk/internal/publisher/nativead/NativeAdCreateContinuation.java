/*
 * Holds the paused state of NativeAdLoader.createAd. On resume it stores the value, sets the top
 * bit of stateBits and calls createAd again.
 */
package com.moloco.sdk.internal.publisher.nativead;

import continuation.CoroutineScope;

import com.moloco.sdk.acm.AdCache;
import com.moloco.sdk.internal.publisher.AdListenerRef;

import core.Result;

import coroutines.CoroutineSingletons;

import suspending.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.createAd}. */
public final class NativeAdCreateContinuation extends ContinuationImpl {

  public AdCache adCache;

  public Object data;

  public AdListenerRef listener;

  public final NativeAdLoader loader;

  public Object result;

  public int stateBits;

  public NativeAdCreateContinuation(NativeAdLoader loader, CoroutineScope cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // The loader is the second argument here, while requestBid and saveAd take it first; the other
    // slots get null.
    Object createAd = NativeAdLoader.createAd(null, loader, null, null, this);
    // Returns the suspended marker unchanged; any finished value, such as a created ad, is wrapped
    // in a Result.
    return createAd == CoroutineSingletons.COROUTINE_SUSPENDED ? createAd : new Result<>(createAd);
  }
}
