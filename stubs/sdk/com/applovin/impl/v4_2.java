// Stand-in for an AppLovin SDK internal class (com.applovin.impl); no served package holds this name.
package com.applovin.impl;

public class v4_2 {
}
