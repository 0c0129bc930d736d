// Stand-in for the InMobi SDK class com.inmobi.media.T0; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class T0 {
    public static void a(android.content.Context a0, com.inmobi.media.T0 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
