// Stand-in for Glide's Engine as the memory cache's removal listener (com.bumptech.glide.load.engine.Engine with its
// private ResourceRecycler), which app/imagecache/ResourceSizeCache reaches; those members are private in Glide.
package app.engine;

import app.imagecache.EngineCallback;
import com.bumptech.glide.load.engine.Resource;

public class ResourceCacheOwner implements EngineCallback {
    public final ResourceReleaser resourceReleaser = new ResourceReleaser();

    public static class ResourceReleaser {
        public void release(Resource<?> resource, boolean forceNextFrame) {
        }
    }
}
