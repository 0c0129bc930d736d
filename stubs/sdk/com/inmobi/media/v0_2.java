// Stand-in for the InMobi SDK class com.inmobi.media.v0_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class v0_2 {
    public static void a(com.inmobi.media.C0 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.C0 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
