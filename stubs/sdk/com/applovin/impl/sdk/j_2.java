// Stand-in for the AppLovin SDK core instance (com.applovin.impl.sdk.j in the shipped SDK version); the served
// applovin-sdk 13.1.0 lays its internals out differently, so this decompiled name has no served class.
package com.applovin.impl.sdk;

public class j_2 {
}
