// Stand-ins for Glide's resource-id model loading as app/media2/ResourceLoader holds it (renamed in this decompile:
// DirectResourceLoader with its package-private ResourceOpener and factories, the registry that builds loaders).
// Members that ResourceLoader calls only.
package app.callback

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

interface ModelLoader

interface ModelLoaderRegistry {
    fun buildLoader(modelClass: Class<*>, dataClass: Class<*>): ModelLoader
}

interface ResourceDecoder {
    fun createLoader(registry: ModelLoaderRegistry): ModelLoader
}

interface DrawableResourceDecoder {
    fun getResourceClass(): Class<*>
    fun recycle(data: Any)
    fun loadDrawable(resources: Resources, resId: Int, theme: Resources.Theme?): Drawable?
}

class ContentLoader(val context: Context, val opener: Any) : ModelLoader

class ResourceFetcher(val context: Context, val kind: Int) : ModelLoader
