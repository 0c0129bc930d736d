// Stand-in for the InMobi SDK class com.inmobi.media.za_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class za_2 {
    public static void a(android.webkit.GeolocationPermissions.Callback a0, String a1, android.content.DialogInterface a2, int a3) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(android.webkit.GeolocationPermissions.Callback a0, String a1, android.content.DialogInterface a2, int a3) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(android.webkit.JsResult a0, android.content.DialogInterface a1, int a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(android.webkit.JsResult a0, android.content.DialogInterface a1, int a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(android.webkit.JsResult a0, android.content.DialogInterface a1, int a2) {
        throw new UnsupportedOperationException("stand-in");
    }
}
