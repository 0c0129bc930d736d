// Stand-in for the InMobi SDK class com.inmobi.media.P6; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class P6 {
    public static void a(com.inmobi.media.N1 a0, com.inmobi.media.P6 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
