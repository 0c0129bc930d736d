// Stand-in for an AppLovin SDK internal class (com.applovin.impl.sdk.ad); no served package holds this name.
package com.applovin.impl.sdk.ad;

public class b_2 {
    public static Object K(mapping.Mapper mapper, com.applovin.impl.v4_2 value) {
        throw new UnsupportedOperationException("stand-in: AppLovin internals");
    }
}
