// Stand-in for the ironSource SDK class com.ironsource.yr; no served package holds it. Members are those the bundled callbacks call.
package com.ironsource;
public class yr {
    public static void g() {
        throw new UnsupportedOperationException("stand-in");
    }
}
