/*
 * Abstract e_2 base that keeps the c_2 passed to its constructor, a ConcurrentHashMap b, and
 * AdHandler and AdEntry fields that start null.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import handlers.AdHandler;
import metadata.AdEntry;

public abstract class h_2 implements e_2 {
    public AdHandler a;
    public AdEntry c;
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public final c_2 d;

    public h_2(c_2 d) {
        this.d = d;
    }
}
