/*
 * Disk cache factory fixed to the app cache subdirectory image_manager_disk_cache.
 */
package app.imagecache;

import android.content.Context;

import app.work.CacheConfig;

public final class InternalDiskCacheFactory extends DiskCacheFactory {
    public InternalDiskCacheFactory(Context context) {
        super(new CacheConfig(8, context, "image_manager_disk_cache"));
    }
}
