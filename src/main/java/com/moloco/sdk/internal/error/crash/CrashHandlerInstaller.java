/*
 * Runs as a two-argument suspend lambda whose body completes without pausing. invoke builds a
 * fresh copy bound to the given completion through create and runs its body once with Unit. The
 * body makes a CrashHandler the default uncaught exception handler for every thread, first storing
 * the handler it replaces in the shared CrashHandlerState.
 */
package com.moloco.sdk.internal.error.crash;

import continuation.CoroutineScope;

import com.moloco.sdk.internal.publisher.CoroutineResults;

import coroutines.CoroutineSingletons;

import app.crash.CrashHandler;

import dispatch.Scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import suspending.SuspendLambda;

/**
 * Installs the crash handler as the default uncaught exception handler, remembering the handler
 * that was set before. Does nothing once a previous handler has been stored.
 */
public final class CrashHandlerInstaller extends SuspendLambda implements Function2 {

  public final CrashHandlerState handler;

  public CrashHandlerInstaller(CrashHandlerState handler, CoroutineScope cont) {
    super(2, cont);
    this.handler = handler;
  }

  @Override
  public final CoroutineScope create(Object value, CoroutineScope cont) {
    return new CrashHandlerInstaller(handler, cont);
  }

  @Override
  public final Object invoke(Object p1, Object cont) {
    // p1 must be a Scope and cont a CoroutineScope, or the casts throw ClassCastException before
    // the body runs.
    return ((CrashHandlerInstaller) create((Scope) p1, (CoroutineScope) cont))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result is rethrown here, so the handler is never changed in that case.
    CoroutineResults.throwOnFailure(result);
    CrashHandler crashHandler;
    // If no default handler was set before, getDefaultUncaughtExceptionHandler returns null and
    // the field stays null, so a later run installs another CrashHandler.
    if (handler.previousHandler == null) {
      // The old handler is stored before the CrashHandler is built and set, so the state already
      // holds it when the new handler receives that state.
      handler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      crashHandler = new CrashHandler(handler, 1);
      Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
    return Unit.INSTANCE;
  }
}
