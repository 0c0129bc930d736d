// Stand-in for the InMobi SDK class com.inmobi.media.m6_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class m6_2 {
    public static void a(com.inmobi.media.m6_2 a0, android.content.Context a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
