// Stand-in for the Chartboost SDK's internal view click handler (com.chartboost.sdk.impl), which no
// served package holds. Members that the bundled click dispatcher calls only; a click does nothing.
package com.chartboost.sdk.impl;

import android.view.View;

public class e6_2 {
    public static void a(e6_2 target, View view) {
    }
}
