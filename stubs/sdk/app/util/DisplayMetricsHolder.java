// Stand-in for Glide's screen-dimensions holder (MemorySizeCalculator.DisplayMetricsScreenDimensions, package-private
// in Glide) as app/imagecache builds it: the display metrics it wraps.
package app.util;

import android.util.DisplayMetrics;

public class DisplayMetricsHolder {
    public final Object displayMetrics;
    public final int kind;

    public DisplayMetricsHolder(DisplayMetrics displayMetrics, int kind) {
        this.displayMetrics = displayMetrics;
        this.kind = kind;
    }
}
