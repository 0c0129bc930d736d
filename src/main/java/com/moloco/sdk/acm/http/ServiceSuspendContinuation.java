/*
 * Holds the paused state of HttpService.fetchWithTimeout and starts it again on resume, wrapping a
 * finished value in a Result while passing the suspended marker through.
 */
package com.moloco.sdk.acm.http;

import continuation.CoroutineScope;
import core.Result;
import coroutines.CoroutineSingletons;
import response.HttpResponse;
import suspending.ContinuationImpl;

import java.io.Serializable;

/** Suspend state of {@code HttpService.fetchWithTimeout}. */
public final class ServiceSuspendContinuation extends ContinuationImpl {

  /**
   * This mutable service field is separate from service2 and is never written here; only service2
   * is used to start the call again.
   */
  public HttpService service;

  public HttpResponse response;

  public final HttpService service2;

  public Object result;

  public int stateBits;

  public ServiceSuspendContinuation(HttpService service, CoroutineScope cont) {
    super(cont);
    this.service2 = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    stateBits |= 0x80000000;
    // Restarts with a timeout of 0L and null arguments; fetchWithTimeout is declared to return a
    // Serializable, which is either the suspended marker or the finished value.
    Serializable send = service2.fetchWithTimeout(0L, null, null, this);
    return send == CoroutineSingletons.COROUTINE_SUSPENDED ? send : new Result<>(send);
  }
}
