// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served by the
// registries here): the chart's description label, only switched on or off by the app.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
