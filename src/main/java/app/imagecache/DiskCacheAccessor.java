/*
 * Contract for writing a cache entry through a writer callback and for finding an entry's file by
 * key.
 */
package app.imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

public interface DiskCacheAccessor {
    void writeTo(Key key, DiskCache.Writer callback);

    File getFile(Key key);
}
