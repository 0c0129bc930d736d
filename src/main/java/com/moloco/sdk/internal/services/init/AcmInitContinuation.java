/*
 * Keeps the AcmConfig, resumed value and step counter of initAcm while it is suspended.
 * invokeSuspend records the value, sets the sign bit of state and calls initAcm again with this
 * object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AcmInitContinuation extends ContinuationImpl {
    public AcmConfig acmConfig;
    public Object result;
    public int state;
    public final InitService outer;

    public AcmInitContinuation(InitService outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.initAcm(null, null, this);
    }
}
