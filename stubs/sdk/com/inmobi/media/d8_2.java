// Stand-in for the InMobi SDK class com.inmobi.media.d8_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class d8_2 {
    public static void y(com.inmobi.media.d8_2 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void x(com.inmobi.media.d8_2 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void z(com.inmobi.media.d8_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void B(com.inmobi.media.d8_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void A(com.inmobi.media.d8_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
