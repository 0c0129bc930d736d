// Stand-in for the Unity Ads SCAR adapter's error base class (com.unity3d.scar.adapter.common); no served package holds this name.
package com.unity3d.scar.adapter.common;

public abstract class i_2 {
    public final b_2 code;
    public final String message;
    public final Object[] params;

    public i_2(b_2 code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public abstract String getDomain();
}
