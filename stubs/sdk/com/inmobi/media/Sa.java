// Stand-in for the InMobi SDK class com.inmobi.media.Sa; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class Sa {
    public static void a(com.inmobi.media.Sa a0, com.inmobi.media.Va a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
