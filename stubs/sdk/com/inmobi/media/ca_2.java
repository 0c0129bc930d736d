// Stand-in for the InMobi SDK class com.inmobi.media.ca_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class ca_2 {
    public static void a(kotlin.jvm.functions.Function1 a0, com.inmobi.media.ca_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(kotlin.jvm.functions.Function1 a0, com.inmobi.media.ca_2 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
