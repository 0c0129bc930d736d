// Stand-in for an AppLovin SDK internal class (com.applovin.impl.sdk); no served package holds this name.
package com.applovin.impl.sdk;

public class d_2 {
    public static void d(d_2 target, c_2.a_2 event) {
        throw new UnsupportedOperationException("stand-in: AppLovin internals");
    }
}
