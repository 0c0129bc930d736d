/*
 * Serves as a Drawable decoder for resource ids and as a factory that picks a model loader from
 * the type code passed at construction. The companion holds standalone helpers: guessing a MIME
 * type from a file name, and creating a GlideModule by reflection from a class name. screenMetrics
 * reads the current window size and density and returns them with sizes in both
 * density-independent units and raw pixels.
 */
package app.media2

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.callback.ContentLoader
import app.callback.DrawableResourceDecoder
import app.callback.ModelLoader
import app.callback.ModelLoaderRegistry
import app.callback.ResourceDecoder
import app.callback.ResourceFetcher
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat
import com.bumptech.glide.module.GlideModule
import app.wrapper.Defaults
import com.moloco.sdk.common_adapter_internal.a_2
import java.lang.reflect.InvocationTargetException
import java.net.URLConnection
import java.util.Locale

class ResourceLoader(val context: Context, val type: Int) : DrawableResourceDecoder,
    ResourceDecoder {

    /**
     * Type 7 matches no case in createLoader, so it takes the else branch and builds
     * ResourceFetcher(context, 2).
     */
    constructor(context: Context) : this(context, 7) {

    }

    /**
     * Type 1 passes this instance itself into ContentLoader, type 3 passes the registry's loader
     * for Integer to AssetFileDescriptor, type 2 builds ResourceFetcher with 0, and every other
     * code builds it with 2.
     */
    override fun createLoader(registry: ModelLoaderRegistry): ModelLoader {
        return when (type) {
            1 -> ContentLoader(context, this)
            3 -> ContentLoader(
                context,
                registry.buildLoader(
                    Int::class.javaObjectType,
                    AssetFileDescriptor::class.java
                )
            )

            2 -> ResourceFetcher(context, 0)
            else -> ResourceFetcher(context, 2)
        }
    }

    override fun getResourceClass(): Class<*> {
        return Drawable::class.java
    }

    /**
     * The cast throws ClassCastException for anything that is not a Drawable.
     */
    override fun recycle(data: Any) {
        (data as Drawable)
    }

    /**
     * The Drawable is resolved by DrawableDecoderCompat from this loader's context, the id and the
     * theme, which may be null.
     */
    override fun loadDrawable(resources: Resources, resId: Int, theme: Resources.Theme?): Drawable? {
        return DrawableDecoderCompat.getDrawable(context, resId, theme)
    }

    companion object {
        /**
         * The platform's name-based guess wins; only when it returns null is the extension after
         * the last dot lowercased and looked up in the table below, and an unknown extension, a
         * name without a dot or a name ending in a dot ends as "text/plain".
         */
        @JvmStatic
        fun getMimeType(file: String): String {
            val mimeType = run {
                URLConnection.guessContentTypeFromName(file)
            } ?: run {
                val lastDot = file.lastIndexOf('.')
                if (lastDot == -1) {
                    null
                } else {
                    // For "a.b.WEBM" the last dot comes before "WEBM", which lowercases to "webm"
                    // and maps to "video/webm" unless the platform already recognised the name.
                    val extensionIndex = lastDot + 1
                    when (file.substring(extensionIndex).lowercase(Locale.getDefault())) {
                        "jfif", "pjpeg", "jpeg", "pjp", "jpg" -> "image/jpeg"
                        "apng" -> "image/apng"
                        "gif" -> "image/gif"
                        "svg", "svgz" -> "image/svg+xml"
                        "png" -> "image/png"
                        "bmp" -> "image/bmp"
                        "ico" -> "image/x-icon"
                        "webp" -> "image/webp"
                        "tif", "tiff" -> "image/tiff"
                        "html", "htm", "shtml", "shtm", "ehtml" -> "text/html"
                        "css" -> "text/css"
                        "xml" -> "text/xml"
                        "mp4", "m4v" -> "video/mp4"
                        "mpeg", "mpg" -> "video/mpeg"
                        "webm" -> "video/webm"
                        "ogv", "ogm" -> "video/ogg"
                        "mp3" -> "audio/mpeg"
                        "wav" -> "audio/wav"
                        "m4a" -> "audio/x-m4a"
                        "oga", "ogg", "opus" -> "audio/ogg"
                        "flac" -> "audio/flac"
                        "wasm" -> "application/wasm"
                        "js", "mjs" -> "application/javascript"
                        "json" -> "application/json"
                        "xhtml", "xht", "xhtm" -> "application/xhtml+xml"
                        "zip" -> "application/zip"
                        "pdf" -> "application/pdf"
                        "woff" -> "application/font-woff"
                        "gz", "tgz" -> "application/gzip"
                        "mht", "mhtml" -> "multipart/related"
                        else -> null
                    }
                }
            }
            return mimeType ?: "text/plain"
        }

        /**
         * Loads the class by name and calls its no-argument constructor; an unknown class raises
         * IllegalArgumentException, while a failed constructor call or an instance that is not a
         * GlideModule raises RuntimeException.
         */
        @JvmStatic
        fun instantiateGlideModule(className: String): GlideModule {
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any
            // Each catch calls a helper typed Nothing, so every branch of the try yields a value
            // or throws and module is always assigned.
            module = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleInstantiationError(clazz, e)
            }
            // An instance that is not a GlideModule is rejected.
            if (module is GlideModule) return module
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        @JvmStatic
        fun throwModuleInstantiationError(module: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $module", e)
        }

    }

    /**
     * If no WindowManager is available, every field is zero. Otherwise, for example, 1080 by 2400
     * pixels at density 2.75 yields about 392.7 by 872.7 density-independent units.
     */
    val screenMetrics: a_2
        get() {
            Defaults.value
            val wm = ContextCompat.getSystemService(context, WindowManager::class.java)
                ?: return a_2(0f, 0f, 0f, 0, 0, 0)
            val metrics: DisplayMetrics
            // From API 30 the size comes from the current window's bounds and the density from
            // resources; on older versions getRealMetrics fills in every field from the default
            // display.
            if (Build.VERSION.SDK_INT >= 30) {
                // For Android 11, Using currentWindowMetrics to get width and height in this case.
                metrics = DisplayMetrics()
                metrics.density = context.resources.displayMetrics.density
                metrics.densityDpi = context.resources.displayMetrics.densityDpi
                metrics.widthPixels = wm.currentWindowMetrics.bounds.width()
                metrics.heightPixels = wm.currentWindowMetrics.bounds.height()
            } else {
                metrics = DisplayMetrics()
                (wm.defaultDisplay).getRealMetrics(metrics)
            }
            val widthPx = metrics.widthPixels
            val heightPx = metrics.heightPixels
            val screenDensity = metrics.density
            val screenDensityDpi = metrics.densityDpi
            // Argument order: width and height divided by density, then density, raw width and
            // height in pixels, and density dpi.
            return a_2(
                widthPx / screenDensity,
                heightPx / screenDensity,
                screenDensity,
                widthPx,
                heightPx,
                screenDensityDpi
            )
        }


}
