// Stand-in for the InMobi SDK class com.inmobi.media.B6; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.media;
public class B6 extends android.view.View {
    public B6(android.content.Context context) {
        super(context);
    }
    public static void a(com.inmobi.media.B6 a0, android.media.MediaPlayer a1, int a2, int a3) {
        throw new UnsupportedOperationException("stand-in");
    }
}
