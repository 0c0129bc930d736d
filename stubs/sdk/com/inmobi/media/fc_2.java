// Stand-in for the InMobi SDK class com.inmobi.media.fc_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class fc_2 {
    public static void a(com.inmobi.media.fc_2 a0, byte a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
