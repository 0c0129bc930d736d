// Stand-in for the InMobi SDK class com.inmobi.media.C0; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class C0 {
    public static void b(com.inmobi.media.C0 a0, com.inmobi.media.Ba a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.C0 a0, com.inmobi.media.Ba a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void d(com.inmobi.media.C0 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(android.content.Context a0, com.inmobi.media.C0 a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.C0 a0, com.inmobi.media.Yb a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.C0 a0, org.json.JSONObject a1) {
        throw new UnsupportedOperationException("stand-in");
    }
}
