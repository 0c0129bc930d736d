// Stand-in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart (not served by the registries
// here): one slice value.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
