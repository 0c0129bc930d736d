// Stand-in for the InMobi SDK class com.inmobi.media.y7_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class y7_2 {
    public static void a(Object a0, com.inmobi.media.y7_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
