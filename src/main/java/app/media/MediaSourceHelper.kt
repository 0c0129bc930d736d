/*
 * Serves media and byte sources for a model-loading pipeline through several interfaces. Its
 * `type` selects which loader `buildLoader` returns and whether `onError` swallows or rethrows.
 * Other methods open file streams, point MediaExtractor or MediaMetadataRetriever at an asset
 * slice, and turn a buffer into a byte-array resource. The class also creates a process-wide
 * singleton lazily and reads optional JSON strings.
 */
package app.media

import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri

import app.array.ArrayView
import app.broadcast.BroadcastManager
import app.common.Wrapper
import app.engine.SizedResource
import app.errors.ErrorListener
import app.holder.BufferHolder
import app.callback.DrawableResourceDecoder
import app.model.EmptyLoader
import app.model.FunctionLoader
import app.model.ModelFactory
import app.callback.ModelLoader
import app.callback.ModelLoaderRegistry
import app.model.RegistryLoader
import app.model.SourceModel
import app.options.Options
import app.request.RequestListener
import app.resource.ByteArrayResource
import app.resource.StreamSource
import app.source.BufferSource
import app.transcode.Transcoder

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import org.json.JSONException
import org.json.JSONObject

class MediaSourceHelper(@JvmField var type: Int) :
    ResourceSource, DrawableResourceDecoder, ModelFactory, StreamSource, Transcoder,
    ErrorListener, RequestListener {

    /**
     * The size is clamped to 20 through 29, and any other value becomes 19. For example, 25 stays
     * 25, while 5 or 30 becomes 19. The second argument is ignored.
     */
    constructor(size: Int, unused: Int) : this(
        when (size) {
            20, 21, 22, 23, 24, 25, 26, 27, 28, 29 ->
                size
            else ->
                19
        }
    )

    /**
     * Type 8 matches no case in `buildLoader`, so this constructor gets the
     * SourceModel-to-InputStream loader.
     */
    constructor() : this(8)

    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    @Throws(IOException::class)
    override fun close2(model: Any) {
        (model as InputStream).close()
    }

    override fun decode(source: SizedResource<BufferHolder>, options: Options): SizedResource<ByteArray> {
        val bytes =
            ((source.get() as BufferHolder).payload.source.inner as BufferSource).data.asReadOnlyBuffer()
        val byteSource = if (!bytes.isReadOnly && bytes.hasArray()) {
            ArrayView(
                bytes.array(),
                bytes.arrayOffset(),
                bytes.limit()
            )
        } else {
            null
        }
        // The backing array is reused only when it covers exactly the buffer's contents; otherwise copy.
        return if (byteSource != null && byteSource.offset == 0 && (byteSource.array as ByteArray).size == byteSource.limit) {
            ByteArrayResource(bytes.array())
        } else {
            // A fresh view of the buffer is read from position 0 up to its limit, so the source
            // buffer's own position is not moved. For example, a limit of 100 gives a 100-byte
            // array.
            val size = bytes.asReadOnlyBuffer()
            val byteArray = ByteArray(size.limit())
            size.position(0)
            size.get(byteArray)
            ByteArrayResource(byteArray)
        }
    }

    /**
     * Uses double-checked creation of the instance. The static field is read without the lock
     * first, then again under the class monitor, so concurrent first callers build only one
     * instance and later callers get the stored one.
     */
    fun getSharedInstance(): com.facebook.f_2 {
        val current = com.facebook.f_2.g
        if (current == null) {
            return synchronized(com.facebook.f_2::class.java) {
                val existing = com.facebook.f_2.g
                if (existing == null) {
                    val broadcastManager = BroadcastManager.getInstance(com.facebook.o_2.a())
                    val diskCacheFactory = com.facebook.a_2()
                    val created = com.facebook.f_2(broadcastManager, diskCacheFactory)
                    com.facebook.f_2.g = created
                    created
                } else {
                    existing
                }
            }
        }
        return current
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(paramFile: File): Any {
        // The caller owns the returned stream and closes it through `close2`. A missing file
        // surfaces as FileNotFoundException.
        return FileInputStream(paramFile)
    }


    /**Set the source for a [MediaExtractor] instance to the given resource
    argument. */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any) {
        // The start offset and length limit reading to the asset's slice, which can sit inside a
        // larger shared file.
        val descriptor = source as AssetFileDescriptor
        extractor.setDataSource(
            descriptor.fileDescriptor,
            descriptor.startOffset, descriptor.length)
    }


    override fun onError(e: Throwable) {
        // Type 0 swallows errors; every other type rethrows them wrapped in a RuntimeException.
        if (type == 0)
            return

        throw RuntimeException("Request threw uncaught throwable", e)
    }

    /** Set the source for a [MediaMetadataRetriever] instance to the given
    resource argument. */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        // Same slicing as the extractor case, using the descriptor's start offset and length.
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(
            descriptor.fileDescriptor,
            descriptor.startOffset, descriptor.length)
    }

    override fun buildLoader(reg: ModelLoaderRegistry): ModelLoader<*, *> {
        // Types 2, 3, 5 and 6 each have a dedicated loader. Every other type, including 8 from the
        // no-argument constructor, builds SourceModel-to-InputStream through the registry with
        // flag 1.
        return when (this.type) {
            2 -> FunctionLoader(Wrapper(this, 28), 0)
            3 -> EmptyLoader(0)
            5 -> RegistryLoader(reg.build(Uri::class.java, AssetFileDescriptor::class.java), 0)
            6 -> RegistryLoader(reg.build(Uri::class.java, InputStream::class.java), 0)
            else -> RegistryLoader(reg.build(SourceModel::class.java, InputStream::class.java), 1)
        }
    }

    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(key: String, jsonPayload: JSONObject): String? {
            // The `has` check turns a missing key into null instead of the JSONException that
            // `getString` raises for an absent key.
            return if (jsonPayload.has(key)) {
                jsonPayload.getString(key)
            } else {
                null
            }
        }
    }
}
