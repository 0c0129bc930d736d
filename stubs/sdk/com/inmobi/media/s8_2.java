// Stand-in for the InMobi SDK class com.inmobi.media.s8_2; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class s8_2 extends android.view.View {
    public s8_2(android.content.Context context) {
        super(context);
    }
    public static void b(com.inmobi.media.s8_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void a(com.inmobi.media.s8_2 a0) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void c(com.inmobi.media.s8_2 a0, android.media.MediaPlayer a1, int a2, int a3) {
        throw new UnsupportedOperationException("stand-in");
    }
}
