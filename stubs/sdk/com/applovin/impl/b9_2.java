// Stand-in for an AppLovin SDK internal class (com.applovin.impl); no served package holds this name.
package com.applovin.impl;

public class b9_2 {
    public b9_2(Object store, Object map, Object accumulator, int kind) {
    }
}
