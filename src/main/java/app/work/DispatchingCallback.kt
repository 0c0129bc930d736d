/*
 * Bundles many unrelated helpers into one class. Each constructor sets an integer `type` and fills
 * two untyped slots, `primary` and `secondary`, with the collaborators that role needs. The roles
 * include a preference table, a cache-key hasher, a bitmap pool keyed by size and config, a
 * pointer hit-path tree, media-event remapping, keyset reading and ad mediation callbacks. Most
 * methods simply cast the slots to the types they expect, so calling one on an instance built for
 * a different role fails with ClassCastException. Only `zzb(Any?)`, `zza(Throwable?)` and
 * `toString` check `type` at runtime and pick a branch.
 */
package app.work

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Pair
import android.util.SparseArray
import android.widget.TextView

import androidx.lifecycle.r0_2

import app.analytics.EventData
import app.bitmap.ArrayPool
import app.bitmap.KeyPool
import app.bitmap.LruPoolStrategy
import app.bitmap.PoolKey
import app.callback.MultiCallback
import app.check.LogUtil
import app.collection.MutableVector
import app.decoder.HeaderDecodedListener
import app.dialog.DialogButtonHelper
import app.imagecache.MessageDigestHasher
import app.flags.FlagSet
import app.font.CallbackRunnable
import app.font.TypefaceResult
import app.future.SettableResult
import app.hex.CoroutineHelper
import app.input.InternalPointerEvent
import app.layout.LayoutCoordinates
import app.load.CacheKey
import app.load.HeaderParser
import app.load.HeaderReader
import app.load.Options
import app.media.EventDispatcher
import app.node.InputFilterVector
import app.node.NodeCoordinator
import app.operation.FailureState
import app.operation.Operation
import app.operation.SuccessState
import app.pointer.Node
import app.pointer.NodeParent
import app.pointer.PointerId
import app.pointer.PointerInputFilter
import app.pool.ObjectPool
import app.resource.DrawableResource
import app.resource.RecyclableInputStream
import app.runnable.ResultRunnable
import app.room.Database
import app.room.InsertionAdapter
import app.room.Query
import app.state.ContextCompatHelper
import app.task.TypedCallback
import app.util.LruCache
import app.util.Util

import com.bumptech.glide.load.data.n_2
import com.facebook.appevents.o_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.NativeAdMapper
import com.google.android.gms.internal.ads.d7_2
import com.google.android.gms.internal.ads.f7_2
import com.google.android.gms.internal.ads.mm
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.ads.zzayi
import com.google.android.gms.internal.ads.zzbbw
import com.google.android.gms.internal.ads.zzbix
import com.google.android.gms.internal.ads.zzbos
import com.google.android.gms.internal.ads.zzbpr
import com.google.android.gms.internal.ads.zzbqf
import com.google.android.gms.internal.ads.zzcej
import com.google.android.gms.internal.ads.zzdiw
import com.google.android.gms.internal.ads.zzdt
import com.google.android.gms.internal.ads.zzduw
import com.google.android.gms.internal.ads.zzdwf
import com.google.android.gms.internal.ads.zzeww
import com.google.android.gms.internal.ads.zzexh
import com.google.android.gms.internal.ads.zzfiq
import com.google.android.gms.internal.ads.zzfjc
import com.google.android.gms.internal.ads.zzgcf
import com.google.android.gms.internal.ads.zzhfk
import com.google.android.gms.internal.ads.zzkn
import com.google.android.gms.internal.ads.zzko
import com.google.android.gms.internal.ads.zzkp
import com.google.android.gms.internal.ads.zzkq
import com.google.android.gms.internal.ads.zzkr
import com.google.android.gms.internal.ads.zzre
import com.google.android.gms.internal.ads.zztz
import com.google.android.gms.internal.ads.zzue
import com.google.android.gms.internal.ads.zzui
import com.google.android.gms.internal.ads.zzus
import com.google.android.gms.internal.measurement.b1_2
import com.google.android.gms.internal.measurement.zzig
import com.google.android.gms.measurement.internal.zzlx
import com.mbridge.msdk.video.signal.communication.b_2

import java.io.ByteArrayOutputStream
import java.io.CharConversionException
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.logging.Logger

// Shared implementation whose behaviour and the meaning of primary/secondary depend on [type].
class DispatchingCallback : Operation, HeaderReader, LruPoolStrategy, zzayi, MediationAdLoadCallback<Any?, Any?>,
    zzexh, zzgcf<Any?>, zzus, zzre {
    /**
     * Role tag set by every constructor. The slot-using methods rely on it only implicitly,
     * through the casts they make.
     */
    @JvmField
    var type: Int = 0

    /**
     * Second collaborator for the current role, for example the bitmap map for type 7, the
     * digester pool for type 8, the root NodeParent for type 2 or the preference key for type 29.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * First collaborator for the current role, for example the database, the LruCache, the
     * KeyPool, the SharedPreferences or the layout coordinates.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Delegates to the single-Int constructor, so this builds the type 26 byte-buffer variant; the
     * second argument is dropped.
     */
    constructor(size: Int, unused: Int) : this(size)

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        primary = first
        secondary = second
    }

    /**
     * The helper argument is ignored; both slots stay null.
     */
    constructor(type: Int, helper: DialogButtonHelper?) {
        this.type = type
    }

    /**
     * Type 20: `secondary` stays null until `l` supplies it, and `zzb()` then combines both slots.
     */
    constructor(target: f7_2?) {
        type = 20
        primary = target
    }

    /**
     * Type 21: the fixed string in `primary` is passed to `owner.p` inside `zzb(Any?)`.
     */
    constructor(owner: zzdiw?) {
        type = 21
        primary = "Google"
        secondary = owner
    }

    /**
     * Same slot order as the (type, first, second) constructor; only the parameter order differs.
     */
    constructor(first: Any?, second: Any?, type: Int) {
        this.type = type
        primary = first
        secondary = second
    }

    /**
     * Swaps the arguments: `second` goes to `primary` and `first` to `secondary`.
     */
    constructor(first: Any?, second: Any?, type: Int, unused: Int) {
        this.type = type
        primary = second
        secondary = first
    }

    constructor(arg1: String?, arg2: zzapq?) {
        type = 17
        primary = arg1
        secondary = arg2
    }

    /**
     * Type 2: a fresh empty NodeParent serves as the root of the hit-path tree that `addHitPath`
     * grows and `dispatchChanges` walks.
     */
    constructor(rootCoordinates: NodeCoordinator) {
        type = 2
        primary = rootCoordinates
        secondary = NodeParent()
    }

    /**
     * Type 10: mode 0 opens the "odt_storage" preferences file as private to the app.
     */
    constructor(source: Context) {
        type = 10
        primary = source.getSharedPreferences("odt_storage", 0)
        secondary = CampaignListBindingBase(7)
    }

    /**
     * Type 27 only fills `secondary`; `primary` stays null.
     */
    constructor(measurement: zzlx?) {
        type = 27
        secondary = measurement
    }

    /**
     * Type 26: `secondary` keeps the raw array of `size` bytes and `primary` wraps that same array
     * together with its length.
     */
    constructor(size: Int) {
        type = 26
        val buffer = ByteArray(size)
        secondary = buffer
        // Reads zzig.b so that class is initialised before the buffer wrapper is created.
        val logger: Logger = zzig.b
        primary = b1_2(buffer, size)
    }

    /**
     * Type 4 pairs the database with a set keyed by identity, so two distinct but equal objects
     * both fit. Any other type pairs it with a DatabaseCallback bound to this instance.
     */
    constructor(database: Database?, type: Int) {
        this.type = type
        if (type != 4) {
            primary = database
            secondary = DatabaseCallback(this, database, 1)
            return
        }
        primary = database
        secondary = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Chooses the slot contents by type. Type 11 leaves both slots null, and every type without
     * its own branch gets the observable-state setup.
     */
    constructor(type: Int, unused: Any?) {
        this.type = type
        when (type) {
            7 -> {
                // Type 7: the bitmap pool strategy, where `put`, `get`, `removeLast` and
                // `toString` use this key pool and grouped map.
                primary = KeyPool(0)
                secondary = GroupedLinkedMap(9)
            }

            8 -> {
                // Type 8: `getSafeKey` caches up to the limit given here and borrows digesters
                // from a pool sized 10.
                primary = LruCache(1000L)
                secondary = o_2.s(10, TypedCallback(this, 26))
            }

            11 -> {}

            14 -> {
                // Type 14: the data stream in `secondary` writes into the byte buffer in
                // `primary`, which starts at 512 bytes and grows as needed.
                primary = ByteArrayOutputStream(512)
                secondary = DataOutputStream(primary as ByteArrayOutputStream)
            }

            15 -> {
                primary = HashMap<Any?, Any?>()
                secondary = ArrayList<Any?>()
            }

            else -> {
                primary = r0_2()
                secondary = SettableResult()
                // Must run after both slots are assigned, because `recordEvent` casts both of
                // them; it publishes the initial state straight away.
                recordEvent(Operation.INITIAL_STATE)
            }
        }
    }

    constructor(target: TextView) {
        type = 1
        primary = target
    }

    /**
     * Type 29: `readKeyset` uses these preferences from the "setting" file together with the key
     * held in `secondary`.
     */
    constructor(context: Context, prefKey: String?) {
        type = 29
        secondary = prefKey
        primary = context.applicationContext.getSharedPreferences("setting", 0)
    }

    /**
     * Type 12: builds a sparse array holding, for each flag in `target`, the EventData that
     * `values` stores under that flag. A flag with no entry makes the non-null cast throw.
     */
    constructor(target: FlagSet, values: SparseArray<*>) {
        type = 12
        primary = target
        val remains: SparseArray<EventData> = SparseArray<EventData>(target.size())
        for (idx in 0 until target.size()) {
            val flag: Int = target.get(idx)
            val value: EventData = values.get(flag) as EventData
            remains.append(flag, value)
        }
        secondary = remains
    }

    /**
     * Returns null both when no row matches and when the stored `long_value` is SQL NULL. The
     * cursor is closed and the query released even if reading throws.
     */
    fun getLongValue(key: String?): Long? {
        val query: Query =
            Query.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        (primary as Database).assertNotMainThread()
        val cursor: Cursor = EngineCallback.query(primary as Database, query)
        try {
            val result = if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Maps a cache key to a hex string of its digest and memoises the result in the LruCache. Two
     * threads that miss at the same time both compute it and store the same value.
     */
    fun getSafeKey(key: CacheKey?): String? {
        var safeKey: String? = synchronized(primary as LruCache) {
            (primary as LruCache).get(key) as String?
        }
        if (safeKey == null) {
            // `checkNotNull` makes a null from the pool fail here rather than later at the digest
            // step.
            val pooled = (secondary as ObjectPool).acquire()
            LogUtil.checkNotNull(pooled)
            val hasher = pooled as MessageDigestHasher
            // The `finally` block returns the digester to the pool even when `updateDigest`
            // throws.
            try {
                key!!.updateDigest(hasher.messageDigest)
                val digest: ByteArray = hasher.messageDigest.digest()
                val chars: CharArray = Util.DIGEST_CHARS
                // `Util.DIGEST_CHARS` is one buffer shared by every caller, so it is filled and
                // copied into a String while its lock is held.
                safeKey = synchronized(chars) {
                    // Hex-encode the digest into the shared buffer.
                    for (i in digest.indices) {
                        // Masks the signed byte into 0..255; for example -1 becomes 255, which
                        // selects the digits at indexes 15 and 15.
                        val value = digest[i].toInt() and 0xff
                        val offset = i * 2
                        val hexDigits: CharArray = Util.HEX_DIGITS
                        chars[offset] = hexDigits[value ushr 4]
                        chars[offset + 1] = hexDigits[value and 0xf]
                    }
                    String(chars)
                }
            } finally {
                (secondary as ObjectPool).release(hasher)
            }
        }
        // A hit also stores the key again; for an existing key this writes back the same value.
        synchronized(primary as LruCache) {
            (primary as LruCache).put(key, safeKey)
            return safeKey
        }
    }

    /**
     * Runs the insert in one transaction. If `insert` throws, `setTransactionSuccessful` is
     * skipped and `endTransaction` discards the change.
     */
    fun insertPreference(preference: Preference2?) {
        (primary as Database).assertNotMainThread()
        (primary as Database).beginTransaction()
        try {
            (secondary as InsertionAdapter).insert(preference)
            (primary as Database).setTransactionSuccessful()
        } finally {
            (primary as Database).endTransaction()
        }
    }

    /**
     * Every state is pushed to `primary`. Only a success or failure settles the future in
     * `secondary`: success completes it with the state, failure with the state's throwable. Other
     * states leave it pending.
     */
    fun recordEvent(state: ContextCompatHelper?) {
        (primary as r0_2).k(state)
        if (state is SuccessState) {
            (secondary as SettableResult).set(state)
        } else if (state is FailureState) {
            val failure: FailureState = state
            (secondary as SettableResult).setException(failure.throwable)
        }
    }

    fun onTypefaceResult(result: TypefaceResult) {
        val resultCode = result.resultCode
        // Code 0 delivers the typeface; any other code delivers the code itself. In both cases the
        // runnable is posted to the Handler in `secondary`, so the callback runs on that handler's
        // thread.
        if (resultCode == 0) {
            val callback = primary as TypedCallback
            (secondary as Handler).post(CallbackRunnable(this, callback, result.typeface, 0))
        } else {
            val callback = primary as TypedCallback
            (secondary as Handler).post(ResultRunnable(this, callback, resultCode, 5))
        }
    }

    /**
     * A missing preference becomes FileNotFoundException. A stored value that is not a String
     * (ClassCastException), or an IllegalArgumentException while reading or decoding, becomes
     * CharConversionException.
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray {
        try {
            val encoded: String = (primary as SharedPreferences).getString(secondary as String, null)
                ?: throw FileNotFoundException(
                    String.format(
                        "can't read keyset; the pref value %s does not exist",
                        secondary as String
                    )
                )
            return CoroutineHelper.decodeHex(encoded)
        } catch (e: ClassCastException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    secondary as String
                )
            )
        } catch (ex: IllegalArgumentException) {
            throw CharConversionException(
                String.format(
                    "can't read keyset; the pref value %s is not a valid hex string",
                    secondary as String
                )
            )
        }
    }

    // Maps a child media period id to the parent's window index and id, or null when it is not known.
    fun resolveMediaPeriod(periodId: zzui?): Pair<*, *>? {
        // A null `periodId` skips the search and yields a pair with a null second element, not a
        // null result.
        var resolved: zzui? = null
        if (periodId != null) {
            val source = primary as mm
            var i = 0
            // Linear scan of `source.c` for the first entry whose `d` equals the requested one.
            // The first match builds the remapped id from `source.b` and the child's own `a`;
            // running out of entries returns null.
            while (true) {
                if (i < source.c.size) {
                    if ((source.c.get(i) as zzui).d != periodId.d) {
                        i++
                        continue
                    }
                    resolved = periodId.a(Pair.create(source.b, periodId.a))
                } else {
                    resolved = null
                }
                if (resolved == null) {
                    return null
                }
                break
            }
        }
        // The window index always comes from `mm.d`, never from the caller's `windowIndex`.
        return Pair.create((primary as mm).d, resolved)
    }

    override fun D(
        windowIndex: Int,
        mediaPeriodId: zzui?,
        loadEventInfo: zztz?,
        mediaLoadData: zzue?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        // The five event overrides share this pattern: remap the period, drop the event if
        // remapping gives null, otherwise wrap it and hand it to the dispatcher's handler.
        val pair = resolveMediaPeriod(mediaPeriodId)
        if (pair != null) {
            ((secondary as EventDispatcher).handler as zzdt).m(
                zzkn(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled)
            )
        }
    }

    /**
     * Forwards as a zzko event when the period resolves.
     */
    override fun F(windowIndex: Int, mediaPeriodId: zzui?, loadEventInfo: zztz?, mediaLoadData: zzue?) {
        val pair = resolveMediaPeriod(mediaPeriodId)
        if (pair != null) {
            ((secondary as EventDispatcher).handler as zzdt).m(zzko(this, pair, loadEventInfo, mediaLoadData))
        }
    }

    /**
     * Forwards as a zzkr event when the period resolves.
     */
    override fun I(windowIndex: Int, mediaPeriodId: zzui?, loadEventInfo: zztz?, mediaLoadData: zzue?) {
        val pair = resolveMediaPeriod(mediaPeriodId)
        if (pair != null) {
            ((secondary as EventDispatcher).handler as zzdt).m(zzkr(this, pair, loadEventInfo, mediaLoadData))
        }
    }

    /**
     * Forwards as a zzkq event; there is no load info in this variant.
     */
    override fun N(windowIndex: Int, mediaPeriodId: zzui?, mediaLoadData: zzue?) {
        val pair = resolveMediaPeriod(mediaPeriodId)
        if (pair != null) {
            ((secondary as EventDispatcher).handler as zzdt).m(zzkq(this, pair, mediaLoadData))
        }
    }

    /**
     * Forwards as a zzkp event when the period resolves.
     */
    override fun W(windowIndex: Int, mediaPeriodId: zzui?, loadEventInfo: zztz?, mediaLoadData: zzue?) {
        val pair = resolveMediaPeriod(mediaPeriodId)
        if (pair != null) {
            ((secondary as EventDispatcher).handler as zzdt).m(zzkp(this, pair, loadEventInfo, mediaLoadData))
        }
    }

    /**
     * Reads bit `idx` of the FlagSet held by a type 12 instance.
     */
    fun isFlagSet(idx: Int): Boolean {
        return (primary as FlagSet).flags.get(idx)
    }

    /**
     * Needs `l` to have stored `secondary` first; otherwise null is passed on.
     */
    override fun zzb(): d7_2 {
        zzhfk.b(zzeww::class.java, secondary as zzeww?)
        return d7_2(
            primary as f7_2?, secondary as zzeww?
        )
    }

    /**
     * Handles a result according to `type`: 21, 22 and 23 have dedicated branches, and every other
     * type forwards `primary` to a nested object of `secondary`.
     */
    override fun zzb(obj: Any?) {
        when (type) {
            21 ->
            {
                val owner: zzdiw = secondary as zzdiw
                val cej = obj as zzcej
                val lock = owner.k
                // The write to `k` and the read of `n` each happen under the owner's lock object
                // `k`.
                synchronized(lock) { lock.k = cej }
                val current = secondary as zzdiw
                val currentLock = current.k
                val task = synchronized(currentLock) { currentLock.n }
                val twrapper = current.p(primary as String, true)
                // When `p` returns a value and a task exists, the task receives it through `zzc`.
                // When only the task exists, it is cancelled with false.
                if (twrapper != null && task != null) {
                    task.zzc(twrapper)
                } else if (task != null) {
                    task.cancel(false)
                }
            }

            22 ->
            {
                val cej1 = obj as zzcej
                // Type 22 calls `l0` on the result with the stored string and `secondary`.
                cej1.l0(primary as String, secondary as zzbix)
            }

            23 ->
            {
                val duw = obj as zzduw
                // Type 23 marks the result, then passes the stored string to `secondary.e.b`.
                duw.o = true
                (secondary as zzdwf).e.b(primary as String)
            }

            else ->
            {
                (secondary as zzfjc)
                    .f.c
                    .p(primary as zzfiq)
            }
        }
    }

    /**
     * Static helpers for image decoding and log text.
     */
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source?,
            targetWidth: Int,
            targetHeight: Int,
            options: Options?
        ): DrawableResource {
            // The listener receives the target size and options while the header is decoded.
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source!!,
                HeaderDecodedListener(targetWidth, targetHeight, options)
            )
            // Only animated results are accepted; a still image decodes successfully but is
            // rejected with IOException.
            if (drawable is AnimatedImageDrawable) {
                return DrawableResource(drawable, 2)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
        }

        @JvmStatic
        fun describeBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
            return b_2.k("[", width, "x", height, "], ").append(config).toString()
        }
    }

    override fun logBitmap(bitmap: Bitmap?): String? {
        // Throws on a null bitmap.
        return describeBitmap(bitmap!!.width, bitmap.height, bitmap.config)
    }

    /**
     * Takes a key from the pool and fills it with the bitmap's width, height and config before
     * storing the bitmap under it.
     */
    override fun put(bitmap: Bitmap?) {
        val keyPool = primary as KeyPool
        val width = bitmap!!.width
        val height = bitmap.height
        val config = bitmap.config
        val key = keyPool.get() as PoolKey
        key.width = width
        key.height = height
        key.config = config
        (secondary as GroupedLinkedMap).put(key, bitmap)
    }

    /**
     * Replays creation of the stored activity, with the stored bundle, to the given callbacks.
     */
    override fun c(callbacks: Application.ActivityLifecycleCallbacks?) {
        callbacks!!.onActivityCreated(
            primary as Activity,
            secondary as Bundle?
        )
    }

    /**
     * Builds a lookup key the same way as `put`, again drawn from the key pool, and returns
     * whatever the map holds for it, cast to a nullable Bitmap.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val key = (primary as KeyPool).get() as PoolKey
        key.width = width
        key.height = height
        key.config = config
        return (secondary as GroupedLinkedMap).get(key) as Bitmap?
    }

    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config?): String? {
        return describeBitmap(width, height, config)
    }

    /**
     * Reports the bitmap's byte size as computed by Util.
     */
    override fun getSize(bitmap: Bitmap?): Int {
        return Util.getBitmapByteSize(bitmap)
    }

    /**
     * Parses a header from a stream opened on `primary`'s file descriptor, backed by the ArrayPool
     * in `secondary`.
     */
    @Throws(IOException::class)
    override fun read(parser: HeaderParser?): Int {
        var stream: RecyclableInputStream? = null
        var result = 0
        try {
            stream = RecyclableInputStream(
                FileInputStream(
                    (primary as n_2).c().fileDescriptor
                ), secondary as ArrayPool
            )
            result = parser!!.parse(
                stream,
                secondary as ArrayPool
            )
        } finally {
            // The stream is released even when parsing throws; in that case the exception
            // propagates and no result is returned.
            stream?.release()
            (primary as n_2).c()
        }
        return result
    }

    /**
     * Stores the value and returns this, so the call can be chained before `zzb()`.
     */
    override fun l(
        target: zzeww?
    ): DispatchingCallback {
        secondary = target
        return this
    }

    // Walks the filters from the root, reusing matching nodes and adding new ones once the path diverges.
    fun addHitPath(pointerId: Long, pointerInputFilters: InputFilterVector) {
        // Example: with an existing path root→A→B and filters [A, C], A is matched, marked hit and
        // given the pointer if it lacks it. C is not among A's children, so a new node C is added
        // under A.
        var parent: NodeParent = secondary as NodeParent
        val filterCount = pointerInputFilters.size
        var merging = true
        for (index in 0 until filterCount) {
            val filter = pointerInputFilters.content[index] as PointerInputFilter
            if (merging) {
                val children: MutableVector = parent.children
                val childCount = children.size
                var match: Any? = null
                if (childCount > 0) {
                    val content = children.content
                    var childIndex = 0
                    do {
                        val candidate = content[childIndex]
                        // Filters are matched with `==`, which calls `equals`.
                        if ((candidate as Node).filter == filter) {
                            match = candidate
                            break
                        }
                    } while (++childIndex < childCount)
                }
                val existing = match as Node?
                if (existing != null) {
                    existing.hit = true
                    val id = PointerId(pointerId)
                    val pointerIds: MutableVector = existing.pointerIds
                    // Adds the pointer id only when it is not already present, so repeated hits
                    // keep one entry.
                    if (!pointerIds.contains(id)) {
                        pointerIds.add(PointerId(pointerId))
                    }
                    parent = existing
                    continue
                }
                // After the first miss, no more lookups happen; every remaining filter becomes a
                // new node, even if an equal one exists deeper in the tree.
                merging = false
            }
            val node = Node(filter)
            val id = PointerId(pointerId)
            node.pointerIds.add(id)
            parent.children.add(node)
            parent = node
        }
    }

    /**
     * Removes and returns whatever the grouped map gives back from its end, cast to a nullable
     * Bitmap.
     */
    override fun removeLast(): Bitmap? {
        return (secondary as GroupedLinkedMap).removeLast() as Bitmap?
    }

    override fun toString(): String {
        return when (type) {
            // Type 7 prints the grouped map; every other type uses the default.
            7 -> "AttributeStrategy:\n  " + (secondary as GroupedLinkedMap)
            else -> super.toString()
        }
    }

    fun dispatchChanges(internalPointerEvent: InternalPointerEvent, isInBounds: Boolean): Boolean {
        val parent = secondary as NodeParent
        val changes = internalPointerEvent.changes
        val prepared = parent.buildCache(changes, primary as LayoutCoordinates, internalPointerEvent, isInBounds)
        // If the cache build fails, neither pass runs and the method returns false.
        if (!prepared) {
            return false
        }
        val dispatched = (secondary as NodeParent).dispatchMainEventPass(
            changes,
            primary as LayoutCoordinates,
            internalPointerEvent,
            isInBounds
        )
        // The final pass comes first in the `||`, so it is never skipped. The result is true if
        // either pass reports dispatch.
        return (secondary as NodeParent).dispatchFinalEventPass(internalPointerEvent) || dispatched
    }

    override fun zza(error: Throwable?) {
        when (type) {
            21 ->
            {
                // Type 21 logs the error only when flag I4 reads true.
                val flag = zzbbw.I4
                if (zzba
                        .zzc()
                        .a(flag) as Boolean
                ) {
                    zzu
                        .zzo()
                        .f("omid native display exp", error)
                }
            }

            // Types 22 and 23 ignore failures.
            22, 23 -> return
            else ->
            {
                (secondary as zzfjc)
                    .f.c
                    .x(primary as zzfiq, error)
            }
        }
    }

    override fun onFailure(message: String) {
        // Wraps the message as an AdError with code 0 and domain "undefined".
        onFailure(AdError(0, message, "undefined"))
    }

    override fun onFailure(adError: AdError) {
        // A RemoteException from reporting the failure is logged and swallowed.
        try {
            (primary as zzbqf).zzf(adError.zza())
        } catch (e: RemoteException) {
            zzm.zzh("", e)
        }
    }

    /**
     * Reports a loaded native ad mapper, or a failure if the adapter returned null. A
     * RemoteException is logged and does not stop the method from returning.
     */
    override fun onSuccess(obj: Any?): Any? {
        val nativeAdMapper = obj as NativeAdMapper?
        if (nativeAdMapper == null) {
            zzm
                .zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
            try {
                (primary as zzbqf).c("Adapter returned null.")
            } catch (e: RemoteException) {
                zzm.zzh("", e)
            }
            // On null, the failure is reported and null is returned instead of a callback.
            return null
        }
        try {
            (primary as zzbqf).g2(
                zzbpr(
                    nativeAdMapper
                )
            )
        } catch (e: RemoteException) {
            zzm.zzh("", e)
        }
        // The MultiCallback over `secondary` is returned even if forwarding the ad threw a
        // RemoteException.
        return MultiCallback(secondary as zzbos?, 16)
    }
}
