// Stand-in for com.github.mikephil.charting.data.PieDataSet of MPAndroidChart (not served by the registries
// here): the slices with their label; the colours and the draw-values flag are not kept (the chart draws nothing).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
