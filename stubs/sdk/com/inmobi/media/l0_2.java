// Stand-in for the InMobi SDK class com.inmobi.media.l0_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class l0_2 {
    public static void a(com.inmobi.media.m0_2 a0, byte a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
