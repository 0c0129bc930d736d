// Stand-in for a Unity Ads SCAR adapter interface (com.unity3d.scar.adapter.common); no served package holds this name.
package com.unity3d.scar.adapter.common;

public interface e_2 {
}
