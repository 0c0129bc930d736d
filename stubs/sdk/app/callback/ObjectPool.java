// Stand-in for Glide's pooled model-cache key (ModelCache.ModelKey with its shared key queue), which
// app/imagecache/ResourceSizeCache returns evicted keys to; package-private in Glide.
package app.callback;

import java.util.ArrayDeque;

public class ObjectPool {
    public static final ArrayDeque<Object> pool = new ArrayDeque<>();
}
