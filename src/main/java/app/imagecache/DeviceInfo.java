/*
 * Gathers the device facts used to size image caches: the ActivityManager, the screen display
 * metrics, and a memory-cache scale that is 1 normally and 0 on low-RAM devices.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;

import app.util.DisplayMetricsHolder;

public final class DeviceInfo {
    public final Context context;
    public final ActivityManager activityManager;
    public final DisplayMetricsHolder screenMetrics;
    public float memoryScale = 1;

    public DeviceInfo(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screenMetrics = new DisplayMetricsHolder(context.getResources().getDisplayMetrics(), 24);
        if (activityManager.isLowRamDevice()) {
            memoryScale = 0f;
        }
    }
}
