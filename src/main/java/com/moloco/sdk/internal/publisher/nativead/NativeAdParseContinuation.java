/*
 * Holds the paused state of NativeAdLoader.parse. Its public fields listener, response and data
 * sit beside the loader it calls back into.
 */
package com.moloco.sdk.internal.publisher.nativead;

import continuation.CoroutineScope;

import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AdListenerRef;

import core.Result;

import coroutines.CoroutineSingletons;

import suspending.ContinuationImpl;

/** Suspend state of {@code NativeAdLoader.parse}. */
public final class NativeAdParseContinuation extends ContinuationImpl {

  public AdListenerRef listener;

  public OrtbResponse response;

  public final NativeAdLoader loader;

  public Object data;

  public Object result;

  public int stateBits;

  public NativeAdParseContinuation(NativeAdLoader loader, CoroutineScope cont) {
    super(cont);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // parse takes four leading arguments, here null, null, null and 0L, followed by this
    // continuation.
    Object build = loader.parse(null, null, null, 0L, this);
    // A finished parse value is wrapped in a Result; the suspended marker is passed through as it
    // is.
    return build == CoroutineSingletons.COROUTINE_SUSPENDED ? build : new Result<>(build);
  }
}
