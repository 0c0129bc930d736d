// Stand-in for the InMobi SDK class com.inmobi.media.N6 (a view click handler of its ad UI); no served package holds it.
// Members are those ui/listener/ClickListener calls.
package com.inmobi.media;

import android.view.View;

public class N6 {
    public static void a(N6 target, View view) {
    }
}
