/*
 * Suspension frame that f_2.c resumes through. invokeSuspend stores the incoming result in l, sets
 * the top bit of n, and calls f_2.c with this frame and two null arguments.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import continuations.ContinuationFrame;
import coroutines.CoroutineScope;
import source.DataSource;

public final class a_2 extends ContinuationFrame {
    public int n;
    public Object l;
    public File j;
    public DataSource k;
    public f_2 i;
    public final f_2 m;
    public a_2(f_2 owner, CoroutineScope completion) {
        super(completion);
        this.m = owner;
    }
    public final Object invokeSuspend(Object result) {
        this.l = result;
        this.n |= -2147483648;
        return f_2.c(this.m, null, null, this);
    }
}
