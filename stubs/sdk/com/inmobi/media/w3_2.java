// Stand-in for the InMobi SDK class com.inmobi.media.w3_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class w3_2 {
    public static boolean c(com.inmobi.media.w3_2 a0, android.view.View a1, android.view.MotionEvent a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static boolean a(com.inmobi.media.w3_2 a0, android.view.View a1, android.view.MotionEvent a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static boolean d(com.inmobi.media.w3_2 a0, android.view.View a1, android.view.MotionEvent a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static boolean b(com.inmobi.media.w3_2 a0, android.view.View a1, android.view.MotionEvent a2) {
        throw new UnsupportedOperationException("stand-in");
    }
}
