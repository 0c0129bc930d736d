// Stand-in for the InMobi SDK class com.inmobi.sdk.InMobiSdk; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.sdk;
public class InMobiSdk {
    public static void c(com.inmobi.sdk.SdkInitializationListener a0, String a1) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static void b() {
        throw new UnsupportedOperationException("stand-in");
    }
}
