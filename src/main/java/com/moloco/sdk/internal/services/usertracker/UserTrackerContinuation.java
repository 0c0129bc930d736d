/*
 * Keeps the owner and pending value of getOrCreateId while it waits. invokeSuspend saves the
 * resumed value, sets the sign bit of state and calls getOrCreateId again with this object.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserTrackerContinuation extends ContinuationImpl {
    public Object owner;
    public Object pendingValue;
    public Object result;
    public int state;
    public final UserIdProvider outer;

    public UserTrackerContinuation(UserIdProvider outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.getOrCreateId(this);
    }
}
