/*
 * Suspension frame for f_2.f, shaped like the one for f_2.c but holding an io.ktor.utils.io.m_2 in
 * k. invokeSuspend records the result in l, sets the top bit of n and re-enters f_2.f, letting its
 * IOException pass up.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;
import java.io.IOException;

import continuations.ContinuationFrame;
import coroutines.CoroutineScope;

public final class e_2 extends ContinuationFrame {
    public int n;
    public Object l;
    public File j;
    public io.ktor.utils.io.m_2 k;
    public f_2 i;
    public final f_2 m;
    public e_2(f_2 owner, CoroutineScope completion) {
        super(completion);
        this.m = owner;
    }
    public final Object invokeSuspend(Object result) throws IOException {
        this.l = result;
        this.n |= -2147483648;
        return f_2.f(this.m, null, null, this);
    }
}
