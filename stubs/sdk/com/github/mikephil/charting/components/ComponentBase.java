// Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (not served by the
// registries here): only the enabled flag that the app sets.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
