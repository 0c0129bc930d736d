// Stand-in for a Unity Ads SCAR adapter class (com.unity3d.scar.adapter.common); no served package holds this name.
package com.unity3d.scar.adapter.common;

public class c_2 {
}
