package app.imagecache;

import java.io.File;

import app.engine.DiskWriteCallback;
import app.keys.CacheKey;

/**
 * Disk cache keyed by CacheKey: writes go through a callback, and lookups return the backing file.
 */
public interface DiskCacheAccessor {
    void writeTo(CacheKey key, DiskWriteCallback callback);

    File getFile(CacheKey key);
}
