/*
 * Preserves the owner, app id, mediation info and step counter of initialize across a suspension.
 * invokeSuspend stores the resumed value, flags state with its sign bit and calls initialize again
 * with this object, so the saved fields drive the rest of the call.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediationInitContinuation extends ContinuationImpl {
    public InitService owner;
    public MediationInfo mediationInfo;
    public Object result;
    public int state;
    public String appId;
    public final InitService outer;

    public MediationInitContinuation(InitService outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.initialize(null, null, this);
    }
}
