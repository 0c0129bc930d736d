/*
 * Routes many unrelated small callbacks through one class, where the constructor value kind picks
 * the branch each interface method runs. invoke forwards player events to a PlayerListener. c
 * reacts to a feature being switched: it toggles analytics logging, installs a crash handler and
 * uploads stored reports, sends error reports, or starts a periodic monitor. apply reads SQLite
 * cursors into lists, numbers, flags or byte arrays, and turns open or lock timeouts into
 * StorageException. fromBundle rebuilds player value objects from Bundle keys, falling back to
 * each class's defaults. Kind numbers are not shared between methods, so calling a method with a
 * kind it does not list runs that method's else branch; apply kind 6 builds its own dispatcher
 * with kind 10 to map cursor rows.
 */
package app.dispatch2

import analytics.AutomaticAnalyticsLogger
import anchor.LoaderAnchor
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import binding.TextBinder
import checks.BatchValidator
import com.facebook.f0_2
import com.facebook.internal.i0_2
import com.facebook.internal.p_2
import com.facebook.internal.q_2
import com.facebook.internal.s_2
import com.facebook.k0_2
import com.facebook.x_2
import com.facebook.z_2
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import common.ValueMapper
import comparators.LineWidthComparator
import contexts.StoredEvent
import crash.CrashHandler
import errors.UrlParams
import eventstore.EventStore
import eventstore.StoreOwner
import app.work.NavigationHelper
import app.work.ViewBindingTriple
import java.io.File
import java.util.concurrent.TimeUnit
import monitor.MonitorStarter
import monitor.PeriodicMonitor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import player.BundleFactory
import player.ClippingConfig
import player.ClippingConfigBuilder
import player.ClippingState
import player.HeartRatingValue
import player.LiveSettings
import player.MediaEntry
import player.MediaMetadataBuilder
import app.dispatch.MediaMetadataHolder
import player.OperationTimeout
import player.PercentRatingValue
import player.PlaybackError
import player.PlaybackSettings
import app.dispatch.PlayerListener
import player.RatingValue
import player.RequestInfo
import player.Restorable
import player.TrackFormat
import player.TrackFormatBuilder
import prefs.PreferenceHolder
import priorities.PriorityMapping
import reports.ShieldReport
import requests.RequestFactory
import shield.ErrorLogger
import storage.StorageException
import transport.ToggleListener
import video.ColorDescription

/**
 * One class for many small callbacks; [kind] selects which one each method runs.
 */
class CallbackDispatcher(val kind: Int) : p_2, ToggleListener, StoreOwner, BundleFactory, ValueMapper {
    override fun onResult(e: Exception?) {}

    /**
     * The argument is cast to PlayerListener in every branch, so any other object throws
     * ClassCastException; any kind other than 17 or 18 reports a rendered first frame.
     */
    override fun invoke(obj: Any?) {
        when(kind) {
            // Reports a PlaybackError built from fixed values, so each call produces the same
            // error for the listener.
            17 -> {
                (obj as PlayerListener).onPlayerError(PlaybackError(2, 1003, OperationTimeout(1)))
            }

            18 -> {
                (obj as PlayerListener).onSeekProcessed()
            }

            else -> {
                (obj as PlayerListener).onRenderedFirstFrame()
            }
        }
    }

    /**
     * Only reacts to the new flag value; kinds 1, 2 and the else branch do nothing when enabled is
     * false, while kind 0 handles both values.
     */
    override fun c(enabled: Boolean) {
        when(kind) {
            // Both branches write the same AtomicBoolean with the new flag, each guarded by
            // ErrorLogger.isDisabled, so a class ErrorLogger has disabled is left untouched.
            0 -> {
                if (enabled) {
                    if (!ErrorLogger.isDisabled(AutomaticAnalyticsLogger::class.java)) {
                        try {
                            AutomaticAnalyticsLogger.enabled.set(true)
                        } catch (e: Throwable) {
                            // Any failure is passed to ErrorLogger instead of propagating out of
                            // the callback.
                            ErrorLogger.handleThrowable(AutomaticAnalyticsLogger::class.java, e)
                        }
                    }
                } else {
                    if (!ErrorLogger.isDisabled(AutomaticAnalyticsLogger::class.java)) {
                        try {
                            AutomaticAnalyticsLogger.enabled.set(false)
                        } catch (e: Throwable) {
                            ErrorLogger.handleThrowable(AutomaticAnalyticsLogger::class.java, e)
                        }
                    }
                }
            }

            // Installs the crash handler first and then, only if s_2.c reports CrashShield,
            // uploads stored shield reports and turns on ErrorLogger.
            1 -> {
                if (enabled) {
                    // The lock makes the check and the install one step, so two concurrent enables
                    // cannot both wrap the default handler.
                    synchronized(CrashHandler.lock) {
                        if (k0_2.b()) {
                            f0_2.s()
                        }
                        // A second enable only logs a warning, so the existing handler is never
                        // wrapped twice.
                        if (CrashHandler.instance != null) {
                            Log.w(CrashHandler.tag, "Already enabled!")
                        } else {
                            // The new handler is given the current default handler before
                            // replacing it, so that handler is not lost.
                            CrashHandler.instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }

                    // TextBinder.shieldEnabled and ErrorLogger.enabled are set only inside this
                    // check, and ErrorLogger.enabled is set even when the upload guard below
                    // fails.
                    if (s_2.c(q_2.CrashShield)) {
                        TextBinder.shieldEnabled = true
                        if (k0_2.b() && !com.facebook.internal.k0_2.K()) {
                            val directoryForPersistingData = NavigationHelper.reportDirectory()
                            // A missing report directory, or a null result from listFiles, gives
                            // an empty array, so the loop runs zero times and no batch is sent.
                            val files: Array<File> =
                                if (directoryForPersistingData == null) arrayOf()
                                else directoryForPersistingData.listFiles(i0_2(2)) ?: arrayOf()
                            val validReports = ArrayList<com.facebook.w_2>()

                            // Each report that passes isValid becomes one POST request; invalid
                            // reports are skipped without being sent.
                            for (file in files) {
                                val report = ShieldReport(file)
                                if (report.isValid()) {
                                    val crashLog = JSONObject()
                                    try {
                                        // The whole report is sent as the string value of the
                                        // single crash_shield key.
                                        crashLog.put("crash_shield", report.toString())
                                        // The request path is the value of o_2.b() followed by
                                        // /instruments.
                                        val graphPath =
                                            String.format(
                                                "%s/instruments",
                                                com.facebook.o_2.b()
                                            )
                                        // Each request gets its own c_2 callback built from its
                                        // report, so a response can be tied back to the file it
                                        // came from.
                                        validReports.add(
                                            RequestFactory.createPostRequest(
                                                null,
                                                graphPath,
                                                crashLog,
                                                com.facebook.c_2(report, 3)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                        // a report that cannot be serialized is skipped
                                    }
                                }
                            }

                            // No batch is built or executed when no report was valid.
                            if (validReports.isNotEmpty()) {
                                val batch = z_2(validReports)
                                BatchValidator.validate(batch)
                                // The batch is checked by BatchValidator before it runs, and runs
                                // on the executor from o_2.c() with an empty argument array.
                                x_2(batch).executeOnExecutor(
                                    com.facebook.o_2.c(),
                                    *arrayOfNulls<Void>(
                                        0
                                    )
                                )
                            }
                        }

                        // Set after the upload step, whether or not any report was sent.
                        ErrorLogger.enabled = true
                    }
                    s_2.c(q_2.ThreadCheck)
                }
            }

            // Only runs on enable and when both guards pass; any other call returns without
            // reading the directory.
            2 -> {
                if (enabled && k0_2.b() && !com.facebook.internal.k0_2.K()) {
                    val settingsDir = NavigationHelper.reportDirectory()
                    val files: Array<File> =
                        if (settingsDir == null) arrayOf() else settingsDir.listFiles(i0_2(4)) ?: arrayOf()
                    val validReports = ArrayList<UrlParams>()
                    for (file in files) {
                        val report = UrlParams(file)
                        // Only reports with both a url and params are kept; a file lacking either
                        // is dropped before sorting.
                        if (report.url != null && report.params != null) {
                            validReports.add(report)
                        }
                    }

                    // The list is sorted before truncation, so the comparator decides which
                    // reports fall inside the first 1000.
                    PreferenceHolder.sortWith(validReports, LineWidthComparator(6))
                    val reports = JSONArray()
                    // at most 1000 reports are sent
                    var i = 0
                    // Both bounds stop the loop: with 1200 valid reports, 1000 are put; with 30,
                    // all 30 are put.
                    while (i < validReports.size && i < 1000) {
                        reports.put(validReports[i])
                        i++
                    }

                    // The callback gets the full sorted list, including any entries beyond the
                    // first 1000 that were not put into the array.
                    NavigationHelper.sendReports(
                        "error_reports",
                        reports,
                        com.facebook.c_2(validReports, 4)
                    )
                }
            }

            else -> {
                // Does nothing when enabled is false; a monitor that is already running is not
                // stopped here.
                if (enabled) {
                    // Locking on the class lets concurrent enables see started set only once.
                    synchronized(MonitorStarter::class.java) {
                        if (!ErrorLogger.isDisabled(MonitorStarter::class.java)) {
                            try {
                                // getAndSet makes only the first enable start the monitor; later
                                // calls find true and do nothing.
                                if (!MonitorStarter.started.getAndSet(true)) {
                                    if (k0_2.b()) {
                                        MonitorStarter.prepare()
                                    }
                                    if (!ErrorLogger.isDisabled(PeriodicMonitor::class.java)) {
                                        try {
                                            // The task runs at once (delay 0) and then every 500
                                            // ms on PeriodicMonitor.executor.
                                            PeriodicMonitor.executor.scheduleAtFixedRate(
                                                PeriodicMonitor.task,
                                                0L,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // A scheduling failure is reported under
                                            // PeriodicMonitor, while the outer handler reports
                                            // failures under MonitorStarter.
                                            ErrorLogger.handleThrowable(PeriodicMonitor::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                ErrorLogger.handleThrowable(MonitorStarter::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller must pass a SQLiteDatabase for kind 6, a Throwable for kinds 7 and 9, and a
     * Cursor for every other kind; a wrong type throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            // distinct returns each transport context once even when many events point to it; the
            // rows are mapped by a kind 10 dispatcher.
            6 -> {
                return EventStore.withCursor(
                    (obj as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    CallbackDispatcher(
                        10
                    )
                ) as List<*>
            }

            // Never returns: the timeout cause is always wrapped in a StorageException and thrown.
            7 -> {
                val cause = obj as Throwable
                throw StorageException("Timed out while trying to open db.", cause)
            }

            // Reads the first column of the next row as a Long; an empty cursor gives 0L, so an
            // empty result cannot be told apart from a stored zero.
            8 -> {
                val cursor = obj as Cursor
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            // Like kind 7, always throws, with the lock timeout as cause.
            9 -> {
                val cause = obj as Throwable
                throw StorageException("Timed out while trying to acquire the lock.", cause)
            }

            // Columns are read by position and must follow the kind 6 query order: 1 backend name,
            // 2 priority, 3 extras; column 0, the id, is not read.
            10 -> {
                val cursor = obj as Cursor
                val arrayList = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder: ViewBindingTriple = StoredEvent.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.fromInt(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // Extras are stored Base64 text and are decoded with flag 0; a null column
                    // gives null extras rather than an empty array.
                    builder.second = if (extras == null) null else Base64.decode(extras, 0)
                    arrayList.add(builder.build())
                }
                return arrayList
            }

            // True when the query returned at least one row; the cursor position is not moved.
            11 -> {
                return (obj as Cursor).count > 0
            }

            // Advances the cursor by one row and returns whether a row was there.
            12 -> {
                return (obj as Cursor).moveToNext()
            }

            // Unlike kind 8, an empty cursor gives null, so a caller can tell no row from a zero
            // id.
            13 -> {
                val cursor = obj as Cursor
                var id: Long? = null
                if (cursor.moveToNext()) {
                    id = cursor.getLong(0)
                }
                return id
            }

            else -> {
                // Joins the first-column blob of every row into one array, in row order.
                val cursor = obj as Cursor
                val arrayList = ArrayList<ByteArray>()
                var total = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    arrayList.add(blob)
                    total += blob.size
                }
                // The total is summed first so the result is allocated once; with blobs of 3 and 5
                // bytes, total is 8 and the second blob is copied at offset 3.
                val result = ByteArray(total)
                var offset = 0
                for (index in 0 until arrayList.size) {
                    val chunk = arrayList[index]
                    System.arraycopy(chunk, 0, result, offset, chunk.size)
                    offset += chunk.size
                }
                return result
            }
        }
    }

    /**
     * Every branch reads optional keys with a default, so a bundle missing keys still yields a
     * value; a kind not listed rebuilds PlaybackSettings.
     */
    override fun fromBundle(bundle: Bundle): Restorable {
        when (kind) {
            20 -> {
                val builder = TrackFormatBuilder()
                // The class loader is set before any getParcelable call so Metadata and
                // DrmInitData can be unparcelled from this bundle.
                bundle.classLoader = LoaderAnchor::class.java.classLoader
                val defaults = TrackFormat.DEFAULT
                // Missing string keys fall back to the fields of TrackFormat.DEFAULT.
                builder.id = bundle.getString(TrackFormat.KEY_ID) ?: defaults.id
                builder.label = bundle.getString(TrackFormat.KEY_LABEL) ?: defaults.label
                builder.language = bundle.getString(TrackFormat.KEY_LANGUAGE) ?: defaults.language
                builder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, defaults.selectionFlags)
                builder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, defaults.roleFlags)
                builder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, defaults.averageBitrate)
                builder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, defaults.peakBitrate)
                builder.codecs = bundle.getString(TrackFormat.KEY_CODECS) ?: defaults.codecs
                builder.metadata = bundle.getParcelable(TrackFormat.KEY_METADATA) as Metadata? ?: defaults.metadata
                builder.containerMimeType = bundle.getString(TrackFormat.KEY_CONTAINER_MIME_TYPE) ?: defaults.containerMimeType
                builder.sampleMimeType = bundle.getString(TrackFormat.KEY_SAMPLE_MIME_TYPE) ?: defaults.sampleMimeType
                builder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, defaults.maxInputSize)
                // Initialization data is read from consecutive indexed keys until the first
                // missing one; with keys 0 and 1 present and 2 absent, the list holds 2 arrays,
                // and anything after a gap is ignored.
                var i = 0
                val list = mutableListOf<ByteArray>()
                while (true) {
                    val byteArray = bundle.getByteArray(TrackFormat.keyForInitializationData(i))
                    if (byteArray == null) {
                        break
                    }
                    list.add(byteArray)
                    i++
                }
                builder.initializationData = list
                // DrmInitData and projectionData have no default fallback, so they stay null when
                // absent.
                builder.drmInitData = bundle.getParcelable(TrackFormat.KEY_DRM_INIT_DATA) as DrmInitData?
                builder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs)
                builder.width = bundle.getInt(TrackFormat.KEY_WIDTH, defaults.width)
                builder.height = bundle.getInt(TrackFormat.KEY_HEIGHT, defaults.height)
                builder.frameRate = bundle.getFloat(TrackFormat.KEY_FRAME_RATE, defaults.frameRate)
                builder.rotationDegrees = bundle.getInt(TrackFormat.KEY_ROTATION_DEGREES, defaults.rotationDegrees)
                builder.pixelWidthHeightRatio = bundle.getFloat(TrackFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio)
                builder.projectionData = bundle.getByteArray(TrackFormat.KEY_PROJECTION_DATA)
                builder.stereoMode = bundle.getInt(TrackFormat.KEY_STEREO_MODE, defaults.stereoMode)
                // colorInfo is only set when its nested bundle exists; otherwise the builder's own
                // value is kept.
                val colorBundle = bundle.getBundle(TrackFormat.KEY_COLOR_INFO)
                if (colorBundle != null) {
                    builder.colorInfo = ColorDescription.FACTORY.fromBundle(colorBundle) as ColorDescription
                }
                builder.channelCount = bundle.getInt(TrackFormat.KEY_CHANNEL_COUNT, defaults.channelCount)
                builder.sampleRate = bundle.getInt(TrackFormat.KEY_SAMPLE_RATE, defaults.sampleRate)
                builder.pcmEncoding = bundle.getInt(TrackFormat.KEY_PCM_ENCODING, defaults.pcmEncoding)
                builder.encoderDelay = bundle.getInt(TrackFormat.KEY_ENCODER_DELAY, defaults.encoderDelay)
                builder.encoderPadding = bundle.getInt(TrackFormat.KEY_ENCODER_PADDING, defaults.encoderPadding)
                builder.accessibilityChannel = bundle.getInt(TrackFormat.KEY_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel)
                builder.tileCountHorizontal = bundle.getInt(TrackFormat.KEY_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal)
                builder.tileCountVertical = bundle.getInt(TrackFormat.KEY_TILE_COUNT_VERTICAL, defaults.tileCountVertical)
                builder.cryptoType = bundle.getInt(TrackFormat.KEY_CRYPTO_TYPE, defaults.cryptoType)
                return TrackFormat(builder)
            }

            // The result of comparing the stored rating type with 0 is passed to d_2.y before
            // anything is read; a missing type reads as -1.
            21 -> {
                com.bumptech.glide.d_2.y(bundle.getInt(
                        RatingValue.KEY_RATING_TYPE,
                        -1
                    ) == 0
                )
                // An unrated bundle gives the no-argument HeartRatingValue, and KEY_IS_HEART is
                // only read when KEY_RATED is true.
                return if (bundle.getBoolean(HeartRatingValue.KEY_RATED, false)) HeartRatingValue(
                    bundle.getBoolean(
                        HeartRatingValue.KEY_IS_HEART,
                        false
                    )
                ) else HeartRatingValue()
            }

            22 -> {
                // The empty-string default keeps the id non-null when the key is absent.
                val string: String = bundle.getString(MediaEntry.KEY_MEDIA_ID, "")!!
                val liveBundle = bundle.getBundle(MediaEntry.KEY_LIVE_CONFIGURATION)
                // Each nested part falls back to its UNSET or EMPTY constant when its bundle is
                // missing, or else is rebuilt through that class's FACTORY.
                val liveSettings: LiveSettings =
                    if (liveBundle == null) LiveSettings.UNSET else LiveSettings.FACTORY.fromBundle(liveBundle) as LiveSettings
                val metadataBundle = bundle.getBundle(MediaEntry.KEY_MEDIA_METADATA)
                val metadata: MediaMetadataHolder = if (metadataBundle
                     == null) MediaMetadataHolder.EMPTY else MediaMetadataHolder.FACTORY.fromBundle(metadataBundle
                ) as MediaMetadataHolder
                val clippingBundle = bundle.getBundle(MediaEntry.KEY_CLIPPING_PROPERTIES)
                val clipping: ClippingState =
                    if (clippingBundle == null) ClippingState.UNSET else ClippingConfig.FACTORY.fromBundle(clippingBundle) as ClippingState
                val requestBundle = bundle.getBundle(MediaEntry.KEY_REQUEST_METADATA)
                // The third argument is always null here; the other values come only from the
                // nested bundles read above.
                return MediaEntry(
                    string,
                    clipping,
                    null,
                    liveSettings,
                    metadata,
                    (if (requestBundle == null) RequestInfo.EMPTY else RequestInfo.FACTORY.fromBundle(requestBundle) as RequestInfo)
                )
            }

            // Each field starts from ClippingConfig.UNSET, so a missing key keeps the unset value.
            23 -> {
                val builder2 = ClippingConfigBuilder()
                val unset: ClippingConfig = ClippingConfig.UNSET
                val start = bundle.getLong(ClippingConfig.KEY_START_POSITION_MS, unset.startPositionMs)
                // The start position's check (at least 0) is passed to d_2.y before it is stored.
                com.bumptech.glide.d_2.y(start >= 0)
                builder2.startPositionMs = start
                val end = bundle.getLong(ClippingConfig.KEY_END_POSITION_MS, unset.endPositionMs)
                // The end must be Long.MIN_VALUE or at least 0, and that check is passed to d_2.y
                // before the end is stored.
                com.bumptech.glide.d_2.y(end == Long.MIN_VALUE || end >= 0)
                builder2.endPositionMs = end
                builder2.relativeToLiveWindow = bundle.getBoolean(ClippingConfig.KEY_RELATIVE_TO_LIVE_WINDOW, unset.relativeToLiveWindow)
                builder2.relativeToDefaultPosition = bundle.getBoolean(ClippingConfig.KEY_RELATIVE_TO_DEFAULT_POSITION, unset.relativeToDefaultPosition)
                builder2.startsAtKeyFrame = bundle.getBoolean(ClippingConfig.KEY_STARTS_AT_KEY_FRAME, unset.startsAtKeyFrame)
                return ClippingState(
                    builder2
                )
            }

            // Each missing offset falls back to the same fixed long default, and each missing
            // speed to the same fixed float default.
            24 -> {
                return LiveSettings(
                    bundle.getLong(
                        LiveSettings.KEY_TARGET_OFFSET_MS,
                        -9223372036854775807L
                    ),
                    bundle.getLong(
                        LiveSettings.KEY_MIN_OFFSET_MS,
                        -9223372036854775807L
                    ),
                    bundle.getLong(
                        LiveSettings.KEY_MAX_OFFSET_MS,
                        -9223372036854775807L
                    ),
                    bundle.getFloat(
                        LiveSettings.KEY_MIN_PLAYBACK_SPEED,
                        -3.4028235E38f
                    ),
                    bundle.getFloat(
                        LiveSettings.KEY_MAX_PLAYBACK_SPEED,
                        -3.4028235E38f
                    )
                )
            }

            // The media URI, search query and extras go into the first, second and third slots of
            // a ViewBindingTriple built with 28.
            25 -> {
                return RequestInfo(
                    ViewBindingTriple(28).apply {
                        this.first = bundle.getParcelable(RequestInfo.KEY_MEDIA_URI) as Uri?
                        this.second = bundle.getString(RequestInfo.KEY_SEARCH_QUERY)
                        this.third = bundle.getBundle(RequestInfo.KEY_EXTRAS)
                    }
                )
            }

            26 -> {
                // Text fields are set even when absent, as null. Artwork bytes are cloned, so the
                // builder does not share the bundle's array. The artwork type is null unless its
                // key exists, because getInt alone would report 0 for a missing key.
                val applyBlock: MediaMetadataBuilder.() -> Unit = {
                    this.title = bundle.getCharSequence(MediaMetadataHolder.KEY_TITLE)
                    this.artist = bundle.getCharSequence(MediaMetadataHolder.KEY_ARTIST)
                    this.albumTitle = bundle.getCharSequence(MediaMetadataHolder.KEY_ALBUM_TITLE)
                    this.albumArtist = bundle.getCharSequence(MediaMetadataHolder.KEY_ALBUM_ARTIST)
                    this.displayTitle = bundle.getCharSequence(MediaMetadataHolder.KEY_DISPLAY_TITLE)
                    this.subtitle = bundle.getCharSequence(MediaMetadataHolder.KEY_SUBTITLE)
                    this.description = bundle.getCharSequence(MediaMetadataHolder.KEY_DESCRIPTION)
                    val byteArray = bundle.getByteArray(MediaMetadataHolder.KEY_ARTWORK_DATA)
                    val key = MediaMetadataHolder.KEY_ARTWORK_DATA_TYPE
                    val artworkType: Int? =
                        if (bundle.containsKey(key)) bundle.getInt(key) else null
                    this.artworkData = byteArray?.clone()
                    this.artworkDataType = artworkType
                    this.artworkUri = bundle.getParcelable(MediaMetadataHolder.KEY_ARTWORK_URI)
                    this.writer = bundle.getCharSequence(MediaMetadataHolder.KEY_WRITER)
                    this.composer = bundle.getCharSequence(MediaMetadataHolder.KEY_COMPOSER)
                    this.conductor = bundle.getCharSequence(MediaMetadataHolder.KEY_CONDUCTOR)
                    this.genre = bundle.getCharSequence(MediaMetadataHolder.KEY_GENRE)
                    this.compilation = bundle.getCharSequence(MediaMetadataHolder.KEY_COMPILATION)
                    this.station = bundle.getCharSequence(MediaMetadataHolder.KEY_STATION)
                    this.extras = bundle.getBundle(MediaMetadataHolder.KEY_EXTRAS)
                    val userRatingKey = MediaMetadataHolder.KEY_USER_RATING
                    if (bundle.containsKey(userRatingKey)) {
                        // The rating is only rebuilt when the key holds a non-null bundle;
                        // otherwise userRating keeps the builder's value.
                        bundle.getBundle(userRatingKey)?.let { ratingBundle ->
                            this.userRating = RatingValue.FACTORY.fromBundle(ratingBundle) as RatingValue
                        }
                    }

                    val overallRatingKey = MediaMetadataHolder.KEY_OVERALL_RATING
                    if (bundle.containsKey(overallRatingKey)) {
                        // Same rule as the user rating: no nested bundle leaves overallRating
                        // unset.
                        bundle.getBundle(overallRatingKey)?.let { ratingBundle ->
                            this.overallRating = RatingValue.FACTORY.fromBundle(ratingBundle) as RatingValue
                        }
                    }

                    val trackNumberKey = MediaMetadataHolder.KEY_TRACK_NUMBER
                    if (bundle.containsKey(trackNumberKey)) {
                        // containsKey guards each number so a missing key leaves the field unset
                        // instead of 0, since getInt returns 0 for absent keys.
                        this.trackNumber = bundle.getInt(trackNumberKey)
                    }

                    val totalTrackCountKey = MediaMetadataHolder.KEY_TOTAL_TRACK_COUNT
                    if (bundle.containsKey(totalTrackCountKey)) {
                        this.totalTrackCount = bundle.getInt(totalTrackCountKey)
                    }

                    val folderTypeKey = MediaMetadataHolder.KEY_FOLDER_TYPE
                    if (bundle.containsKey(folderTypeKey)) {
                        this.folderType = bundle.getInt(folderTypeKey)
                    }

                    val isBrowsableKey = MediaMetadataHolder.KEY_IS_BROWSABLE
                    if (bundle.containsKey(isBrowsableKey)) {
                        // Booleans follow the same rule; getBoolean would report false for a
                        // missing key.
                        this.isBrowsable = bundle.getBoolean(isBrowsableKey)
                    }

                    val isPlayableKey = MediaMetadataHolder.KEY_IS_PLAYABLE
                    if (bundle.containsKey(isPlayableKey)) {
                        this.isPlayable = bundle.getBoolean(isPlayableKey)
                    }

                    val recordingYearKey = MediaMetadataHolder.KEY_RECORDING_YEAR
                    if (bundle.containsKey(recordingYearKey)) {
                        // Recording and release dates are stored as separate year, month and day
                        // numbers, and each is set only if present.
                        this.recordingYear = bundle.getInt(recordingYearKey)
                    }

                    val recordingMonthKey = MediaMetadataHolder.KEY_RECORDING_MONTH
                    if (bundle.containsKey(recordingMonthKey)) {
                        this.recordingMonth = bundle.getInt(recordingMonthKey)
                    }

                    val recordingDayKey = MediaMetadataHolder.KEY_RECORDING_DAY
                    if (bundle.containsKey(recordingDayKey)) {
                        this.recordingDay = bundle.getInt(recordingDayKey)
                    }

                    val releaseYearKey = MediaMetadataHolder.KEY_RELEASE_YEAR
                    if (bundle.containsKey(releaseYearKey)) {
                        this.releaseYear = bundle.getInt(releaseYearKey)
                    }

                    val releaseMonthKey = MediaMetadataHolder.KEY_RELEASE_MONTH
                    if (bundle.containsKey(releaseMonthKey)) {
                        this.releaseMonth = bundle.getInt(releaseMonthKey)
                    }

                    val releaseDayKey = MediaMetadataHolder.KEY_RELEASE_DAY
                    if (bundle.containsKey(releaseDayKey)) {
                        this.releaseDay = bundle.getInt(releaseDayKey)
                    }

                    val discNumberKey = MediaMetadataHolder.KEY_DISC_NUMBER
                    if (bundle.containsKey(discNumberKey)) {
                        this.discNumber = bundle.getInt(discNumberKey)
                    }

                    val totalDiscCountKey = MediaMetadataHolder.KEY_TOTAL_DISC_COUNT
                    if (bundle.containsKey(totalDiscCountKey)) {
                        this.totalDiscCount = bundle.getInt(totalDiscCountKey)
                    }

                    val mediaTypeKey = MediaMetadataHolder.KEY_MEDIA_TYPE
                    if (bundle.containsKey(mediaTypeKey)) {
                        this.mediaType = bundle.getInt(mediaTypeKey)
                    }
                }

                // The block runs on a fresh builder, and the holder is built from it after every
                // field has been applied.
                return MediaMetadataHolder(
                    MediaMetadataBuilder().apply(applyBlock)
                )
            }

            // The result of comparing the stored rating type with 1 is passed to d_2.y first; a
            // missing type reads as -1.
            27 -> {
                com.bumptech.glide.d_2.y(bundle.getInt(
                        RatingValue.KEY_RATING_TYPE,
                        -1
                    ) == 1
                )
                // -1.0f is the default for a missing percent and selects the no-argument
                // PercentRatingValue; a stored -1.0f is treated the same as a missing value.
                val percent = bundle.getFloat(PercentRatingValue.KEY_PERCENT, -1.0f)
                return if (percent == -1.0f) PercentRatingValue() else PercentRatingValue(percent)
            }

            else -> {
                // Reached for every kind not listed above; a missing speed or pitch falls back to
                // 1.0f.
                return PlaybackSettings(
                    bundle.getFloat(
                        PlaybackSettings.KEY_SPEED,
                        1.0f
                    ),
                    bundle.getFloat(
                        PlaybackSettings.KEY_PITCH,
                        1.0f
                    )
                )
            }
        }
    }
}
