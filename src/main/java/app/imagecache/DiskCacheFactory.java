/*
 * Builds a Glide disk LRU cache capped at 250 MiB inside the app's cache directory, optionally in
 * a named subfolder taken from the config. Subclasses only supply the config.
 */
package app.imagecache;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import app.work.CacheConfig;

import java.io.File;

public abstract class DiskCacheFactory {
    public final long maxSize;
    public final CacheConfig config;

    public DiskCacheFactory(CacheConfig config) {
        // 1024 * 1024 * 250 = 262,144,000 bytes.
        maxSize = 1024 * 1024 * 250;
        this.config = config;
    }

    public final DiskCache createDiskCache() {
        java.io.File cacheLocation = getCacheDirectory();

        // Returns null instead of a cache when there is no cache directory or the folder cannot be
        // created.
        return null == cacheLocation
                ? null
                : (cacheLocation.isDirectory() || cacheLocation.mkdirs())
                ? DiskLruCacheWrapper.create(cacheLocation, maxSize)
                : null;
    }

    private File getCacheDirectory() {
        Context context = (Context) config.context;
        String subDirName = (String) config.name;
        File cacheDirectory = context.getCacheDir();
        if (cacheDirectory == null) {
            return null;
        } else {
            if (subDirName != null) {
                return new File(cacheDirectory, subDirName);
            } else {
                return cacheDirectory;
            }
        }
    }
}
