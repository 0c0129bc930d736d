// Stand-in for the InMobi SDK class com.inmobi.media.t3_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class t3_2 {
    public static void a(java.util.Map a0, android.content.Context a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(android.view.WindowInsets a0, android.content.Context a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(Integer a0, android.content.Context a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
