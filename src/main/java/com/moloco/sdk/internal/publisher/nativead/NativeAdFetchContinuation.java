/*
 * Holds the paused state of the instance method NativeAdLoader.fetch and starts it again on
 * resume, wrapping any finished value in a Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import continuation.CoroutineScope;

import core.Result;

import coroutines.CoroutineSingletons;

import suspending.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.fetch}. */
public final class NativeAdFetchContinuation extends ContinuationImpl {

  public final NativeAdLoader loader;

  public Object result;

  public int stateBits;

  public NativeAdFetchContinuation(NativeAdLoader loader, CoroutineScope cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // The three leading arguments are null; only this continuation carries the call's context.
    Object fetch = loader.fetch(null, null, null, this);
    // The check is by identity, so only the COROUTINE_SUSPENDED singleton escapes unwrapped.
    return fetch == CoroutineSingletons.COROUTINE_SUSPENDED ? fetch : new Result<>(fetch);
  }
}
