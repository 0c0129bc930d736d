// Stand-in for the InMobi SDK class com.inmobi.media.w1_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class w1_2 {
    public static void e(com.inmobi.media.w1_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.w1_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void g(com.inmobi.media.w1_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void d(com.inmobi.media.w1_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void f(com.inmobi.media.w1_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
