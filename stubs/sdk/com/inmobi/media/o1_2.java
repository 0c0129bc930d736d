// Stand-in for the InMobi SDK class com.inmobi.media.o1_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class o1_2 {
    public static void a(com.inmobi.media.o1_2 a0, android.widget.RelativeLayout a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.o1_2 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.o1_2 a0, com.inmobi.ads.AdMetaInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
