// Stand-in for the InMobi SDK class com.inmobi.media.Ba; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class Ba {
    public static void a(com.inmobi.media.Ba a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.Ba a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
