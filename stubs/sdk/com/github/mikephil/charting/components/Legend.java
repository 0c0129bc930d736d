// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (not served by the registries
// here): the chart's legend, only switched on or off by the app.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
