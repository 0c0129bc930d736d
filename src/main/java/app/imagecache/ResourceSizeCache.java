/*
 * An LRU cache with two modes chosen by the constructor. Mode 0 is bounded by the total byte size
 * of stored Glide resources and releases each evicted resource through its owner. Mode 1 holds at
 * most 500 entries and returns evicted keys to a shared ObjectPool queue.
 */
package app.imagecache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;
import app.callback.ObjectPool;
import app.engine.ResourceCacheOwner;
import app.util.DisplayMetricsHolder;

import java.util.ArrayDeque;

public final class ResourceSizeCache extends LruCache<Object, Object> {
    public final int type;
    /**
     * Mode 1 sets this to its config; mode 0 leaves it null until it is assigned, and evicted
     * resources are not released while it is null.
     */
    public Object owner;

    public ResourceSizeCache(long maxSize) {
        super(maxSize);
        this.type = 0;
    }

    public ResourceSizeCache(DisplayMetricsHolder config) {
        super(500L);
        this.type = 1;
        this.owner = config;
    }

    @Override
    public final int getSize(Object object) {
        switch (type) {
            case 0:
                Resource<?> resource = (Resource<?>) object;
                // A null value still counts as 1 toward the limit.
                return resource != null ? resource.getSize() : 1;
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        switch (type) {
            case 0:
                Key serverKey = (Key) key;
                Resource<?> resource = (Resource<?>) value;
                EngineCallback engineCallback = (EngineCallback) owner;
                if (engineCallback != null && resource != null) {
                    ResourceCacheOwner resourceCacheOwner = (ResourceCacheOwner) engineCallback;
                    resourceCacheOwner.resourceReleaser.release(resource, true);
                }
                break;
            default:
                ObjectPool config = (ObjectPool) key;
                ArrayDeque arrayPool = ObjectPool.pool;
                // The shared queue is static, so offers to it are synchronized on it.
                synchronized (arrayPool) {
                    arrayPool.offer(config);
                }
                break;
        }
    }
}
