// Stand-in for the InMobi SDK class com.inmobi.media.l8_2 (a view click handler of its ad UI); no served package holds it.
// Members are those ui/listener/ClickListener calls.
package com.inmobi.media;

import android.view.View;

public class l8_2 {
    public static void a(l8_2 target, View view) {
    }
}
