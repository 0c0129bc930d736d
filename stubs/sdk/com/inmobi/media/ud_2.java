// Stand-in for the InMobi SDK class com.inmobi.media.ud_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class ud_2 {
    public static void b() {
        throw new UnsupportedOperationException("stand-in");
    }
}
