// Stand-in for Glide's MemoryCache.ResourceRemovedListener as app/imagecache/ResourceSizeCache holds it (renamed in
// this decompile).
package app.imagecache;

public interface EngineCallback {
}
