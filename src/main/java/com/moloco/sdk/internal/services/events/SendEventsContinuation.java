/*
 * Carries sendEvents across suspensions. The timestamp, owner, request and three StartupTask
 * batches stay in fields while it waits, and invokeSuspend stores the resumed value in result and
 * calls sendEvents again.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.StartupTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import l8.l_2;

public final class SendEventsContinuation extends ContinuationImpl {
    public long timestamp;
    public TransactionMethodTypeMapping owner;
    public l_2 request;
    public StartupTask firstBatch;
    public StartupTask secondBatch;
    public StartupTask thirdBatch;
    public Object result;
    public int state;
    public final TransactionMethodTypeMapping outer;

    public SendEventsContinuation(TransactionMethodTypeMapping outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Only this object carries data into the resumed call; the 0L and null arguments carry
        // none.
        return this.outer.sendEvents(0L, null, this);
    }
}
