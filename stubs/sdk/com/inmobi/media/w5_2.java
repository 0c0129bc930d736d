// Stand-in for the InMobi SDK class com.inmobi.media.w5_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class w5_2 {
    public static void a(com.inmobi.media.w5_2 a0, com.inmobi.media.q0_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void d(com.inmobi.media.w5_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.w5_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void e(com.inmobi.media.w5_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.w5_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
