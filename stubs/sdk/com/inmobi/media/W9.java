// Stand-in for the InMobi SDK class com.inmobi.media.W9; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class W9 {
    public static void a(kotlin.jvm.functions.Function1 a0, com.inmobi.media.ca_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(kotlin.jvm.functions.Function1 a0, com.inmobi.media.V9 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
