/*
 * Holds the paused state of NativeAdLoader.requestBid. Fields such as target, adCache and
 * placementId are public, so code outside this class can write and read them across the call.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.Continuation;

import com.moloco.sdk.acm.AdCache;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.requestBid}. */
public final class NativeAdBidContinuation extends ContinuationImpl {

  public NativeAdLoader target;

  public AdCache adCache;

  public final NativeAdLoader loader;

  public String placementId;

  public Object result;

  public int stateBits;

  public NativeAdBidContinuation(NativeAdLoader loader, Continuation cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // Starts the static requestBid again with a null argument, 0L and this continuation, and
    // returns its result without wrapping it.
    return NativeAdLoader.requestBid(loader, null, 0L, this);
  }
}
