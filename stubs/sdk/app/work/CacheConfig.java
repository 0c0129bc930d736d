// Stand-in for Glide's cache-directory getter (the DiskLruCacheFactory.CacheDirectoryGetter that
// InternalCacheDiskCacheFactory builds from a context and a directory name), as app/imagecache reads it.
package app.work;

public class CacheConfig {
    public final int kind;
    public final Object context;
    public final Object name;

    public CacheConfig(int kind, Object context, Object name) {
        this.kind = kind;
        this.context = context;
        this.name = name;
    }
}
