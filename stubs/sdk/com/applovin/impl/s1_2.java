// Stand-in for the AppLovin fullscreen ad presenter (com.applovin.impl.s1 of the shipped SDK version), whose
// static click handler T(...) the served applovin-sdk 13.1.0 does not have.
package com.applovin.impl;

import android.app.Activity;
import android.view.View;

public class s1_2 {
    public static void T(s1_2 presenter, Activity activity, com.applovin.impl.sdk.j_2 sdk, View view) {
    }
}
