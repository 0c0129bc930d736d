// Stand-in for the InMobi SDK class com.inmobi.media.f2_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class f2_2 {
    public static void a(com.inmobi.media.T1 a0, com.inmobi.media.L4 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(String a0, boolean a1, com.inmobi.media.L4 a2, com.inmobi.media.J1 a3) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(String a0, boolean a1, com.inmobi.media.L4 a2, com.inmobi.media.J1 a3) {
        throw new UnsupportedOperationException("stand-in");
    }
}
