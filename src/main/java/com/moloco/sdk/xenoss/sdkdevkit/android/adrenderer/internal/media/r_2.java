/*
 * Two-argument suspend block bound to a q0_2. invoke makes a fresh copy through create and runs it
 * at once with Unit. The body hands the incoming result to j0_2.P0 and finishes with Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.o0_2;
import com.moloco.sdk.internal.publisher.j0_2;
import com.moloco.sdk.internal.q0_2;

import continuations.SuspendBlock;
import coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import suspension.SuspendMarker;

public final class r_2 extends SuspendBlock implements Function2 {
    public final q0_2 i;
    public r_2(q0_2 target, CoroutineScope completion) {
        super(2, completion);
        this.i = target;
    }

    /**
     * The first argument is ignored; the only thing a copy shares with its source is the q0_2 held
     * in i.
     */
    public final CoroutineScope create(Object value, CoroutineScope completion) {
        return new r_2(this.i, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((r_2)this.create(scope, (CoroutineScope)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        j0_2.P0(result);
        ((o0_2)this.i).getClass();
        return Unit.INSTANCE;
    }
}
