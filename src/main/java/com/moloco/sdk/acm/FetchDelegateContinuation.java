/*
 * Holds the paused state of a call to EngineCallback.execute and starts that call again on resume,
 * passing null as the first argument and this object as the continuation.
 */
package com.moloco.sdk.acm;

import async.Deferred;
import continuation.CoroutineScope;
import suspending.ContinuationImpl;

/** Suspend state of the call made through {@code EngineCallback.execute}. */
public final class FetchDelegateContinuation extends ContinuationImpl {

  public FetchCallback callback;

  public Deferred job;

  public final EngineCallback source;

  public Object result;

  public int stateBits;

  public FetchDelegateContinuation(EngineCallback source, CoroutineScope cont) {
    super(cont);
    this.source = source;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the highest bit of the int is set; the lower bits keep their earlier value, and the bit
    // is already set when this object is passed to execute.
    stateBits |= 0x80000000;
    // Whatever execute returns comes back unwrapped, unlike the HTTP continuations, which wrap
    // finished values in a Result.
    return source.execute(null, this);
  }
}
