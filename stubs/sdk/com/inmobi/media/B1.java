// Stand-in for the InMobi SDK class com.inmobi.media.B1; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class B1 {
    public static void x(com.inmobi.media.B1 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void z(com.inmobi.media.B1 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
