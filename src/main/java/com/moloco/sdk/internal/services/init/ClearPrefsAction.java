/*
 * Clears every stored entry in the preferences of a PrefsHolder as a two-argument suspend block.
 * invoke takes a coroutine scope and a completion, builds a fresh copy through create, and runs it
 * at once with Unit. The body finishes in one step and does not suspend.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.internal.publisher.CoroutineResults;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearPrefsAction extends SuspendLambda implements Function2 {
    public final PrefsHolder prefsOwner;

    public ClearPrefsAction(PrefsHolder prefsOwner, Continuation completion) {
        super(2, completion);
        this.prefsOwner = prefsOwner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearPrefsAction(this.prefsOwner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearPrefsAction) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in result, so nothing is cleared after a failed resume.
        CoroutineResults.throwOnFailure(result);
        // commit writes the cleared set synchronously on the calling thread, and its boolean
        // result is ignored.
        this.prefsOwner.preferences.edit().clear().commit();
        return Unit.INSTANCE;
    }
}
