/*
 * Runs as a two-argument suspend lambda that forwards a stored scope and ORTB response to the
 * listener's onResponse, then finishes with Unit without pausing. invoke makes a fresh copy bound
 * to the new completion through create and runs its body once. The Scope passed to invoke is used
 * only for the cast, and create ignores it.
 */
package com.moloco.sdk.internal.publisher.nativead;

import continuation.CoroutineScope;

import com.moloco.sdk.internal.InternalScope;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AdListener;
import com.moloco.sdk.internal.publisher.AdListenerRef;
import com.moloco.sdk.internal.publisher.CoroutineResults;

import coroutines.CoroutineSingletons;

import suspending.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import dispatch.Scope;

/** Job that hands the scope and the ORTB response to the ad listener. */
public final class NativeAdRenderJob extends SuspendLambda implements Function2 {

  public final AdListenerRef listener;

  public final OrtbResponse response;

  public final InternalScope scope;

  public NativeAdRenderJob(
      AdListenerRef listener, InternalScope scope, OrtbResponse response, CoroutineScope cont) {
    super(2, cont);
    this.listener = listener;
    this.scope = scope;
    this.response = response;
  }

  @Override
  public final CoroutineScope create(Object value, CoroutineScope cont) {
    // The copy takes the same listener, scope and response, so running the job again delivers the
    // same pair.
    return new NativeAdRenderJob(listener, scope, response, cont);
  }

  @Override
  public final Object invoke(Object p1, Object cont) {
    return ((NativeAdRenderJob) create((Scope) p1, (CoroutineScope) cont))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result is rethrown before the listener is called, so onResponse runs only for a
    // successful start.
    CoroutineResults.throwOnFailure(result);
    ((AdListener) listener).onResponse(scope, response);
    // The listener is cast to AdListener in the line above, so a listener reference of another
    // type throws ClassCastException there.
    return Unit.INSTANCE;
  }
}
