// Stand-in for the Unity Ads SCAR adapter's error codes (com.unity3d.scar.adapter.common); no served package holds this name.
package com.unity3d.scar.adapter.common;

public enum b_2 {
    SCAR_NOT_PRESENT,
    AD_NOT_LOADED_ERROR
}
