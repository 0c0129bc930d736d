// Stand-in for the InMobi SDK class com.inmobi.media.H5; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class H5 {
    public static void a(com.inmobi.media.H5 a0, com.inmobi.media.j8_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
