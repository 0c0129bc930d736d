// Stand-in for the InMobi SDK class com.inmobi.media.k7_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class k7_2 {
    public static void a(com.inmobi.media.k7_2 a0, com.inmobi.media.Tc a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
