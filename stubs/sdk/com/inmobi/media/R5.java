// Stand-in for the InMobi SDK class com.inmobi.media.R5; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class R5 {
    public static void a(java.util.Map a0, com.inmobi.media.N5 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
