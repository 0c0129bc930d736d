/*
 * Stores the live values of initConfig while it is suspended: the owner, services, AcmConfig,
 * storage, mediation info and a pending value sit in fields between steps. invokeSuspend saves the
 * resumed value, sets the sign bit of state and re-enters initConfig with this object, which is
 * where the call's inputs come back from.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmConfig;
import com.moloco.sdk.internal.services.AuthProviderState;
import com.moloco.sdk.internal.services.ServiceRegistry;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigInitContinuation extends ContinuationImpl {
    public NodeOwner owner;
    public Object pendingValue;
    public ServiceRegistry services;
    public AcmConfig acmConfig;
    public Object result;
    public AuthProviderState storage;
    public int state;
    public MediationInfo mediationInfo;
    public final NodeOwner outer;

    public ConfigInitContinuation(NodeOwner outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.initConfig(null, null, this);
    }
}
