// Stand-in for the InMobi SDK class com.inmobi.sdk.SdkInitializationListener; no served package holds it. Members are those the bundled callbacks call.
package com.inmobi.sdk;
public class SdkInitializationListener {
}
