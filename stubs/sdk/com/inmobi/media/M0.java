// Stand-in for the InMobi SDK class com.inmobi.media.M0; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class M0 {
    public static void a(com.inmobi.media.M0 a0, android.app.ApplicationExitInfo a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
