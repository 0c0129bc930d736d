// Stand-in for the InMobi SDK class com.inmobi.media.L7; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class L7 {
    public static void b(java.lang.ref.WeakReference a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(java.lang.ref.WeakReference a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(L7 target, l7_2 payload, android.view.View view) {
        throw new UnsupportedOperationException("stand-in");
    }
}
