// Stand-in for the InMobi SDK class com.inmobi.media.L0; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class L0 {
    public static void a(com.inmobi.media.q7_2 a0, android.view.View a1, android.animation.ValueAnimator a2) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b(com.inmobi.media.q7_2 a0, android.view.View a1, android.animation.ValueAnimator a2) {
        throw new UnsupportedOperationException("stand-in");
    }
}
