/*
 * Holds the paused state of HttpService.fetch, and on resume stores the incoming value, sets the
 * top bit of stateBits and calls fetch again with null arguments and this continuation.
 */
package com.moloco.sdk.acm.http;

import continuation.CoroutineScope;
import core.Result;
import coroutines.CoroutineSingletons;
import suspending.ContinuationImpl;

/** Suspend state of {@code HttpService.fetch}. */
public final class HttpCallContinuation extends ContinuationImpl {

  public final HttpService service;

  public Object result;

  public int stateBits;

  public HttpCallContinuation(HttpService service, CoroutineScope cont) {
    super(cont);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    Object send = service.fetch(null, null, this);
    // The suspended marker is compared by identity and passed through unchanged; any other return,
    // such as a finished response object, is wrapped in a new Result.
    return send == CoroutineSingletons.COROUTINE_SUSPENDED ? send : new Result<>(send);
  }
}
