// Stand-in for the InMobi SDK class com.inmobi.media.M5; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class M5 {
    public static void b(com.inmobi.media.M5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.M5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.M5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.M5 a0, com.inmobi.media.P1 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
