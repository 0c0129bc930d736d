// Stand-in for the InMobi SDK class com.inmobi.media.e6_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class e6_2 {
    public static void a(com.google.android.gms.common.ConnectionResult a0) {
        throw new UnsupportedOperationException("stand-in");
    }
}
