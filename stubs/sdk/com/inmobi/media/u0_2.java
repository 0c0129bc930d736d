// Stand-in for the InMobi SDK class com.inmobi.media.u0_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class u0_2 {
    public static void a(com.inmobi.media.x7_2 a0, com.inmobi.media.C0 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
