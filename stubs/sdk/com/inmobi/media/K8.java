// Stand-in for the InMobi SDK class com.inmobi.media.K8; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class K8 {
    public static void a(com.inmobi.media.Y7 a0, com.inmobi.media.b8_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
