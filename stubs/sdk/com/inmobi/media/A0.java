// Stand-in for the InMobi SDK class com.inmobi.media.A0; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class A0 {
    public static void a(com.inmobi.media.C0 a0, java.lang.ref.WeakReference a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.C0 a0, java.lang.ref.WeakReference a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
