// Stand-in for the InMobi SDK class com.inmobi.media.D5; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class D5 {
    public static void a(com.inmobi.media.D5 a0, boolean a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.D5 a0, boolean a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.D5 a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.D5 a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.D5 a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.D5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.D5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.D5 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.D5 a0, String a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.D5 a0, String a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.D5 a0, String a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void d(com.inmobi.media.D5 a0, String a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void e(com.inmobi.media.D5 a0, String a1, String a2) {
        throw new UnsupportedOperationException("stand-in");
    }
}
