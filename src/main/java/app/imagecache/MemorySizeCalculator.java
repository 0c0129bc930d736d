/*
 * Splits an app memory budget among Glide's array pool, bitmap pool and memory cache. The budget
 * is 40% of the memory class, or 33% on low-RAM devices. The bitmap pool and the cache are sized
 * in full-screen images, and they are scaled down proportionally when they exceed what remains
 * after the array pool.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {

    private static final String TAG = "MemorySizeCalculator";

    public final Context context;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;
    public final int arrayPoolSize;

    public MemorySizeCalculator(DeviceInfo deviceInfo) {
        //set all 3 sizes
        this.context = deviceInfo.context;

        this.arrayPoolSize = deviceInfo.activityManager.isLowRamDevice()
                ? 2 * 1024 * 1024
                : 4 * 1024 * 1024;

        int availableSize =
                Math.round(deviceInfo.activityManager.getMemoryClass() * 1024 * 1024
                        * (deviceInfo.activityManager.isLowRamDevice()
                        ? 0.33f
                        : 0.4f));

        DisplayMetrics displayMetrics = (DisplayMetrics) deviceInfo.screenMetrics.displayMetrics;
        // Bytes in one screen at 4 bytes per pixel; for 1080 x 2400 that is 10,368,000.
        float screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        float memoryScale = deviceInfo.memoryScale;
        int memoryCacheSize = Math.round(screenSize * memoryScale);
        int bitmapPoolSize = Math.round(screenSize * 2.0f);

        int totalSize = bitmapPoolSize + memoryCacheSize;

        // Example: a memory class of 256 gives 107,374,182 available, and subtracting 4,194,304
        // leaves 103,179,878. A 1080 x 2400 screen's 20,736,000 pool plus its 10,368,000 cache
        // fit, so both stay unchanged.
        if (totalSize <= availableSize - arrayPoolSize) {
            this.bitmapPoolSize = bitmapPoolSize;
            this.memoryCacheSize = memoryCacheSize;
        } else {
            // Over budget, the remainder is divided in the ratio 2 : memoryScale. With memoryScale
            // 0 on low-RAM devices, the cache gets 0 and the bitmap pool gets all of it.
            float part = (float) (availableSize - arrayPoolSize)
                    / (memoryScale + 2.0f);
            this.bitmapPoolSize = Math.round(2.0f * part);
            this.memoryCacheSize =
                    Math.round(part * memoryScale);
        }

        logDebug(deviceInfo.activityManager, availableSize);
    }

    private void logDebug(ActivityManager activityManager, int availableSize) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            String bitmapPoolFormattedSize = Formatter.formatFileSize(context, bitmapPoolSize);
            String memoryCacheFormattedSize = Formatter.formatFileSize(context, memoryCacheSize);
            String arrayPoolFormattedSize = Formatter.formatFileSize(context, arrayPoolSize);
            String maxSize = Formatter.formatFileSize(context, availableSize);
            int memoryClass = activityManager.getMemoryClass();
            boolean isLowMemoryDevice = activityManager.isLowRamDevice();
        }
    }
}
