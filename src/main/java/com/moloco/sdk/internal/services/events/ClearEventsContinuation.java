/*
 * Holds the state of clearEvents while it is suspended. The event name and step counter are saved
 * between steps, and invokeSuspend re-enters clearEvents with this object.
 */
package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearEventsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public String eventName;
    public final TransactionMethodTypeMapping outer;

    public ClearEventsContinuation(TransactionMethodTypeMapping outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state before re-entry, so clearEvents can tell a resumption from a
        // first call.
        this.state |= Integer.MIN_VALUE;
        return this.outer.clearEvents(0L, null, null, this);
    }
}
