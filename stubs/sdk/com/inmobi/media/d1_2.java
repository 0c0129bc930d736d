// Stand-in for the InMobi SDK class com.inmobi.media.d1_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class d1_2 {
    public static void b(com.inmobi.media.k_2 a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
