/*
 * Routes calls from many unrelated callback interfaces through one object, where the int fixed at
 * construction picks the branch each method runs. The same type number means different things in
 * different methods: 19 ranks codecs in rankDecoder but starts a reporting feature in c, and 27
 * rebuilds a Cue in fromBundle but starts FlaggedModule in c. Most methods end in an else branch,
 * so any number not listed there takes that default path instead of failing. No state changes
 * after construction, so calls may come in any order and any number of times.
 */
package app.dispatch

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout

import co.nordevik.mikoshi.view.fragment.CampaignFragment

import com.applovin.impl.a3_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2

import ads.AdGroup
import ads.AdPlaybackState
import analytics.AnalyticsListener
import analytics.EventTime
import bundleutil.BundleListUtil
import db.Releasable
import drm.DispatchAction
import drm.SessionEventDispatcher
import errors.ErrorLogger
import extractor.Extractor
import extractor.ExtractorConstructorProvider
import extractor.ExtractorFactory
import flags.FlaggedFeature
import functions.Mapper
import helpers.CoroutineHelper
import integrity.IntegrityDetector
import listeners.ValueListener
import mediacodec.CodecInfo
import mediacodec.CodecScorer
import mediacodec.CodecUtil
import modules.FlaggedModule
import playerutil.FlagSet
import playerutil.IterationFinishedEvent
import playerutil.ListenerEvent
import playerutil.PlatformInfo
import playerutil.ValueConsumer
import reports.ReportFeatureCallback
import results.ResultCallback
import source.LoadEventInfo
import source.MediaLoadData
import source.ReleasableHolder
import source.TrackGroup
import source.TrackGroupArray
import startup.ExecutorFeature
import switches.SwitchedFeature
import text.Cue
import trackselection.ParametersBuilder
import trackselection.TrackSelectionParameters

import java.lang.reflect.Constructor

// Multi-purpose callback; [type] selects what each implemented method does.
class TypedDispatcher : BundleCreator, ListenerEvent, ValueConsumer, DispatchAction, ExtractorConstructorProvider, Releasable, CodecScorer, IterationFinishedEvent, Mapper, ResultCallback, ValueListener, h3_2.a_2, com.facebook.internal.p_2 {
    @JvmField
    val type: Int
    /**
     * Stores the selector as given; it is not range-checked, so any value is accepted and unknown
     * values fall to each method's else branch.
     */
    constructor(i: Int) { type = i }
    /**
     * Only the last argument is kept, so this behaves exactly like the one-argument constructor
     * with type i.
     */
    constructor(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, i: Int) { this.type = i }

    /**
     * Casts param to v4_2 in every branch, so a null or other-typed argument fails the cast before
     * any call runs.
     */
    override fun apply(param: Any?): Any? {
        return when (type) {
            // Type 3 is handled by a3_2, 5 to 9 by q2_2, and 10 to 16 by b_2; types 4, 0 to 2 and
            // anything above 16 reach the else branch.
            3 -> a3_2.h(param as v4_2)
            5 -> q2_2.w(param as v4_2)
            6 -> q2_2.v(param as v4_2)
            7 -> q2_2.y(param as v4_2)
            8 -> q2_2.u(param as v4_2)
            9 -> q2_2.t(param as v4_2)
            10 -> b_2.F(param as v4_2)
            11 -> b_2.u(param as v4_2)
            12 -> b_2.x(param as v4_2)
            13 -> b_2.z(param as v4_2)
            14 -> b_2.y(param as v4_2)
            15 -> b_2.B(param as v4_2)
            16 -> b_2.E(param as v4_2)
            else -> AppLovinNativeAdImpl.u(param as v4_2)
        }
    }

    /**
     * Ignores type; a null or non-Long argument fails the cast before j3_2.c is reached.
     */
    override fun a(o1: Any?): Any? = j3_2.c(o1 as Long)

    /**
     * No-op for every type; the FlagSet is neither read nor stored.
     */
    override fun attach(p0: Any?, p1: FlagSet) {
    }

    override fun consumeState(p0: Any?) {
        val decoderName = CampaignFragment.defaultValue
    }

    /**
     * Each branch only casts p0, so the sole effect is a ClassCastException when p0 is not an
     * AnalyticsListener.
     */
    override fun invoke(p0: Any?) {
        when (type) {
            0 -> p0 as AnalyticsListener
            1 -> p0 as AnalyticsListener
            else -> p0 as AnalyticsListener
        }
    }

    /**
     * Types 12 to 14 forward one keys event to a SessionEventDispatcher; every other type treats
     * the argument as a ReleasableHolder and releases the resource it holds.
     */
    override fun accept(any: Any?) {
        when (type) {
            12 -> (any as SessionEventDispatcher).keysLoaded()
            13 -> (any as SessionEventDispatcher).keysRemoved()
            14 -> (any as SessionEventDispatcher).keysRestored()
            else -> (any as ReleasableHolder).resource.release()
        }
    }

    /**
     * Loads classes by name, so Class.forName throws ClassNotFoundException when the named class
     * is not on the classpath at runtime.
     */
    override fun createExtractor(): Constructor<*>? {
        return when (type) {
            16 -> {
                val extractorOrder = ExtractorFactory.extractorOrder
                // isAvailable is static, hence the null receiver; the result is compared to
                // Boolean.TRUE so a null or non-Boolean result counts as unavailable.
                val result = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null)
                // Returns the constructor that takes one int argument, or null when the library
                // reports it is unavailable.
                if (java.lang.Boolean.TRUE == result) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType) else null
            }
            else -> {
                val extractorOrder = ExtractorFactory.extractorOrder
                // Every type except 16 yields the no-argument constructor of the MIDI extractor.
                Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
            }
        }
    }

    /**
     * Each branch reads one model's fields from the bundle, using the getter defaults shown when a
     * key is absent, and returns the rebuilt object; any type without its own branch builds
     * TrackSelectionParameters.
     */
    override fun fromBundle(bundle: Bundle): LayoutNode {
        return when (type) {
            2 -> {
                // A missing type key reads as -1, which matches no case and throws, so a bundle
                // lacking it is rejected.
                val ratingType = bundle.getInt(Rating.typeKey, -1)
                when (ratingType) {
                    // Codes 0 to 3 select Heart, Percentage, Star and Boolean ratings, and each
                    // delegates to that class's own creator, which is how cases 3 and 4 below are
                    // reached.
                    0 -> HeartRating.creator.fromBundle(bundle)
                    1 -> PercentageRating.creator.fromBundle(bundle)
                    2 -> StarRating.creator.fromBundle(bundle)
                    3 -> BooleanRating.creator.fromBundle(bundle)
                    else -> throw IllegalArgumentException(com.mbridge.msdk.video.signal.communication.CommonHelpers.concatWithInt("Unknown RatingType: ", ratingType))
                }
            }
            3 -> {
                val ratingType = bundle.getInt(Rating.typeKey, -1)
                // Compares the stored type with 2, the code case 2 maps to StarRating, and hands
                // the result to com.bumptech.glide.d_2.y.
                com.bumptech.glide.d_2.y(ratingType == 2)
                val stars = bundle.getInt(StarRating.maxStarsKey, 5)
                val rating = bundle.getFloat(StarRating.starRatingKey, -1f)
                // A rating of -1f marks an unrated value; for example, max stars 5 with no rating
                // key gives StarRating(5), while a stored 3.5 gives StarRating(5, 3.5f).
                if (rating == -1f) StarRating(stars) else StarRating(stars, rating)
            }
            4 -> {
                val ratingType = bundle.getInt(Rating.typeKey, -1)
                com.bumptech.glide.d_2.y(ratingType == 3)
                // The stored value is used only when the rated flag is true; otherwise
                // BooleanRating() is returned even if a value key exists.
                if (bundle.getBoolean(BooleanRating.ratedKey, false)) {
                    BooleanRating(bundle.getBoolean(BooleanRating.valueKey, false))
                } else {
                    BooleanRating()
                }
            }
            6 -> {
                val playbackState = bundle.getInt(Period.windowIndexKey, 0)
                val positionMs = bundle.getLong(Period.durationKey, -9223372036854775807L)
                val positionDurationMs = bundle.getLong(Period.positionInWindowKey, 0L)
                val isEnabled = bundle.getBoolean(Period.placeholderKey, false)
                val screenProperties = bundle.getBundle(Period.adPlaybackStateKey)
                // An absent nested bundle falls back to AdPlaybackState.none rather than null.
                val visibility = if (screenProperties != null) AdPlaybackState.creator.fromBundle(screenProperties) as AdPlaybackState else AdPlaybackState.none
                val period = Period()
                // Both uid arguments are null; the other values are passed in the order read, with
                // the placeholder flag last.
                period.set(null, null, playbackState, positionMs, positionDurationMs, visibility, isEnabled)
                period
            }
            7 -> {
                val mediaItemBundle = bundle.getBundle(Window.mediaItemKey)
                // An absent media item bundle falls back to MediaItem.empty.
                val visibility = if (mediaItemBundle != null) MediaItem.creator.fromBundle(mediaItemBundle) as MediaItem else MediaItem.empty
                val actions = bundle.getLong(Window.presentationStartTimeKey, -9223372036854775807L)
                val buffered = bundle.getLong(Window.windowStartTimeKey, -9223372036854775807L)
                val bufferedPosition = bundle.getLong(Window.elapsedRealtimeOffsetKey, -9223372036854775807L)
                val totalBufferedDuration = bundle.getBoolean(Window.seekableKey, false)
                val isActive = bundle.getBoolean(Window.dynamicKey, false)
                // Unlike the media item, a missing live configuration stays null instead of taking
                // a default.
                val isLive = bundle.getBundle(Window.liveConfigurationKey)?.let { LiveConfiguration.creator.fromBundle(it) as LiveConfiguration }
                val isWidgetShown = bundle.getBoolean(Window.placeholderKey, false)
                val isWidgetPinned = bundle.getLong(Window.defaultPositionKey, 0L)
                val isTrackEnabled = bundle.getLong(Window.durationKey, -9223372036854775807L)
                val currentMediaItemIndex = bundle.getInt(Window.firstPeriodIndexKey, 0)
                val nextMediaItemIndex = bundle.getInt(Window.lastPeriodIndexKey, 0)
                val nextPeriodIndex = bundle.getLong(Window.positionInFirstPeriodKey, 0L)
                val window = Window()
                // The uid is always Window.singleWindowUid and the third argument is null; none of
                // the bundle's keys affects either.
                window.set(Window.singleWindowUid, visibility, null, actions, buffered, bufferedPosition, totalBufferedDuration, isActive, isLive, isWidgetPinned, isTrackEnabled, currentMediaItemIndex, nextMediaItemIndex, nextPeriodIndex)
                // Set after set(), since this set() call takes no placeholder argument.
                window.isPlaceholder = isWidgetShown
                window
            }
            9 -> {
                // The track group bundle is required: if it is absent, the !! throws
                // NullPointerException.
                val decoder = TrackGroup.creator.fromBundle(bundle.getBundle(TrackGroupInfo.trackGroupKey)!!) as TrackGroup
                // The fallback is a zero-filled array sized to the group, so an absent key yields
                // one 0 per track.
                val trackSelectionOverrides = CoroutineHelper.orDefault(bundle.getIntArray(TrackGroupInfo.trackSupportKey), IntArray(decoder.length)) as IntArray
                val trackTypeDisabled = CoroutineHelper.orDefault(bundle.getBooleanArray(TrackGroupInfo.trackSelectedKey), BooleanArray(decoder.length)) as BooleanArray
                val shouldDisableAllTracks = bundle.getBoolean(TrackGroupInfo.adaptiveSupportedKey, false)
                // The adaptive flag is read last but passed second, ahead of the two arrays.
                TrackGroupInfo(decoder, shouldDisableAllTracks, trackSelectionOverrides, trackTypeDisabled)
            }
            23 -> {
                val disabledTextTrackSelectionFlags = bundle.getParcelableArrayList<Bundle>(TrackGroup.formatsKey)
                val tracks = if (disabledTextTrackSelectionFlags == null) {
                    val emptyListHolder = com.google.common.collect.p0_2.c
                    com.google.common.collect.u1_2.f
                } else {
                    // Each entry of the list is turned back into an object by
                    // CampaignMenuTypeSwitchMap.creator.
                    BundleListUtil.fromBundleList(CampaignMenuTypeSwitchMap.creator, disabledTextTrackSelectionFlags)
                }
                val trackGroup = bundle.getString(TrackGroup.idKey, "")
                // The parsed list becomes an array and is spread into the vararg constructor.
                TrackGroup(trackGroup, *tracks.toArray(arrayOfNulls<CampaignMenuTypeSwitchMap>(0)))
            }
            24 -> {
                val trackGroupOverrideBundles = bundle.getParcelableArrayList<Bundle>(TrackGroupArray.trackGroupsKey)
                // No stored list gives an empty TrackGroupArray; otherwise each bundle is rebuilt
                // through TrackGroup.creator.
                if (trackGroupOverrideBundles == null) {
                    TrackGroupArray()
                } else {
                    val trackGroupOverrides = BundleListUtil.fromBundleList(TrackGroup.creator, trackGroupOverrideBundles)
                    TrackGroupArray(*trackGroupOverrides.toArray(arrayOfNulls<TrackGroup>(0)))
                }
            }
            25 -> {
                val trackGroupOverrideBundles = bundle.getParcelableArrayList<Bundle>(AdPlaybackState.adGroupsKey)
                val captionStyleCompatBundles: Array<AdGroup?>
                if (trackGroupOverrideBundles == null) {
                    captionStyleCompatBundles = arrayOfNulls(0)
                } else {
                    // The array matches the list length, so three stored bundles produce three
                    // AdGroups at the same indices.
                    captionStyleCompatBundles = arrayOfNulls(trackGroupOverrideBundles.size)
                    for (i in captionStyleCompatBundles.indices) {
                        captionStyleCompatBundles[i] = AdGroup.creator.fromBundle(trackGroupOverrideBundles[i]) as AdGroup
                    }
                }
                val defaultEnabledTracks = bundle.getLong(AdPlaybackState.adResumePositionKey, 0L)
                val maxHeight = bundle.getLong(AdPlaybackState.contentDurationKey, -9223372036854775807L)
                val userFlags = bundle.getInt(AdPlaybackState.removedAdGroupCountKey, 0)
                // The first argument is null; groups, resume position, content duration and
                // removed-group count follow in that order.
                AdPlaybackState(null, captionStyleCompatBundles, defaultEnabledTracks, maxHeight, userFlags)
            }
            26 -> {
                // These getters pass no default, so a missing key reads as Bundle's own 0, 0L or
                // false.
                val id = bundle.getLong(AdGroup.timeKey)
                val type = bundle.getInt(AdGroup.countKey)
                val length = bundle.getInt(AdGroup.originalCountKey)
                val tracks = bundle.getParcelableArrayList<Uri>(AdGroup.urisKey)
                val formats = bundle.getIntArray(AdGroup.statesKey)
                val fileDataSource = bundle.getLongArray(AdGroup.durationsKey)
                val selectedUnitIndex = bundle.getLong(AdGroup.resumeOffsetKey)
                val cues = bundle.getBoolean(AdGroup.serverSideKey)
                // Absent arrays or URI lists become zero-length arrays, so the constructor never
                // receives null for them.
                AdGroup(
                    id, type, length,
                    formats ?: IntArray(0),
                    tracks?.toArray(arrayOfNulls<Uri>(0)) ?: arrayOf<Uri>(),
                    fileDataSource ?: LongArray(0),
                    selectedUnitIndex, cues,
                )
            }
            27 -> {
                val string = bundle.getCharSequence(Cue.textKey)
                val serializable = bundle.getSerializable(Cue.textAlignmentKey) as Layout.Alignment?
                val align = bundle.getSerializable(Cue.multiRowAlignmentKey) as Layout.Alignment?
                val fields = bundle.getParcelable<Bitmap>(Cue.bitmapKey)
                // Line and line type are only applied when both are present.
                val title: Float
                val lineType: Int
                // For example, a bundle with a line value but no line type keeps neither and
                // passes the fallback for both.
                if (bundle.containsKey(Cue.lineKey) && bundle.containsKey(Cue.lineTypeKey)) {
                    title = bundle.getFloat(Cue.lineKey)
                    lineType = bundle.getInt(Cue.lineTypeKey)
                } else {
                    lineType = Integer.MIN_VALUE
                    title = -3.4028235E38f
                }
                // The value under lineAnchorKey becomes the seventh constructor argument; each
                // later single-key field likewise falls back when its key is absent.
                val positionUnit = if (bundle.containsKey(Cue.lineAnchorKey))
                    bundle.getInt(Cue.lineAnchorKey) else Integer.MIN_VALUE
                val positionAnchor = if (bundle.containsKey(Cue.positionKey))
                    bundle.getFloat(Cue.positionKey) else -3.4028235E38f
                val size = if (bundle.containsKey(Cue.positionAnchorKey))
                    bundle.getInt(Cue.positionAnchorKey) else Integer.MIN_VALUE
                // Text size and its type are only applied when both are present.
                val sizeUnit: Float
                val textSizeType: Int
                if (bundle.containsKey(Cue.textSizeKey) && bundle.containsKey(Cue.textSizeTypeKey)) {
                    sizeUnit = bundle.getFloat(Cue.textSizeKey)
                    textSizeType = bundle.getInt(Cue.textSizeTypeKey)
                } else {
                    textSizeType = Integer.MIN_VALUE
                    sizeUnit = -3.4028235E38f
                }
                val alignment = if (bundle.containsKey(Cue.sizeKey))
                    bundle.getFloat(Cue.sizeKey) else -3.4028235E38f
                val author = if (bundle.containsKey(Cue.bitmapHeightKey))
                    bundle.getFloat(Cue.bitmapHeightKey) else -3.4028235E38f
                val windowColorPresent = bundle.containsKey(Cue.windowColorKey)
                // Without a window color key the fallback color is used.
                val `object` = if (windowColorPresent) bundle.getInt(Cue.windowColorKey) else -16777216
                // The set flag counts only when a color is also stored, so a true flag with no
                // color key becomes false.
                val annotation = bundle.getBoolean(Cue.windowColorSetKey, false) && windowColorPresent
                val isExpansionFile = if (bundle.containsKey(Cue.verticalTypeKey))
                    bundle.getInt(Cue.verticalTypeKey) else Integer.MIN_VALUE
                val bundleID = if (bundle.containsKey(Cue.shearDegreesKey))
                    // Shear is the only float field whose fallback is 0f.
                    bundle.getFloat(Cue.shearDegreesKey) else 0f
                Cue(
                    string, serializable, align, fields, title,
                    lineType, positionUnit, positionAnchor, size, textSizeType,
                    sizeUnit, alignment, author, annotation, `object`,
                    isExpansionFile, bundleID,
                )
            }
            else -> {
                val defaultParameters = TrackSelectionParameters.defaultParameters
                // Every type not listed above builds parameters by handing the whole bundle to
                // ParametersBuilder.
                TrackSelectionParameters(ParametersBuilder(bundle))
            }
        }
    }

    /**
     * Every branch does nothing when z is false; for true, the selected feature is started,
     * usually behind an ErrorLogger.isDisabled guard, with any Throwable passed to
     * ErrorLogger.handle.
     */
    override fun c(z: Boolean) {
        when (type) {
            18 -> {
                if (z) {
                    // Only when com.facebook.k0_2.b() returns true are the three callbacks,
                    // numbered 1 to 3, paired with crash, error and ANR report kinds.
                    if (com.facebook.k0_2.b()) {
                        com.facebook.internal.s_2.a(ReportFeatureCallback(1), com.facebook.internal.q_2.CrashReport)
                        com.facebook.internal.s_2.a(ReportFeatureCallback(2), com.facebook.internal.q_2.ErrorReport)
                        com.facebook.internal.s_2.a(ReportFeatureCallback(3), com.facebook.internal.q_2.AnrReport)
                    }
                }
            }
            19 -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(com.facebook.appevents.o_2::class.java)) {
                        try {
                            val callback = com.facebook.appevents.n_2()
                            // The callback is added to the list before w_2.c() runs, so that call
                            // already sees it.
                            com.facebook.internal.w_2.e.add(callback)
                            com.facebook.internal.w_2.c()
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(com.facebook.appevents.o_2::class.java, e2)
                        }
                    }
                }
            }
            20 -> {
                if (z) {
                    // Types 20 to 22 each set one separate flag on com.facebook.o_2 and never
                    // clear it.
                    com.facebook.o_2.l = true
                }
            }
            21 -> {
                if (z) {
                    com.facebook.o_2.m = true
                }
            }
            22 -> {
                if (z) {
                    com.facebook.o_2.n = true
                }
            }
            24 -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(ExecutorFeature::class.java)) {
                        try {
                            try {
                                // The inner catch swallows any Exception from obtaining the
                                // executor or submitting the task, so only an Error reaches the
                                // outer handler.
                                com.facebook.o_2.c().execute(com.applovin.impl.sdk.v_2(6))
                            } catch (ignored: Exception) {
                            }
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(ExecutorFeature::class.java, e2)
                        }
                    }
                }
            }
            25 -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(FlaggedFeature::class.java)) {
                        try {
                            // The flag is set before start(), so code run during start() already
                            // sees it as enabled.
                            FlaggedFeature.enabled = true
                            FlaggedFeature.instance.start()
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(FlaggedFeature::class.java, e2)
                        }
                    }
                }
            }
            26 -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(IntegrityDetector::class.java)) {
                        try {
                            // Same pattern as type 24, but submits the runnable built with 12.
                            val runnable = com.applovin.impl.sdk.v_2(12)
                            try {
                                com.facebook.o_2.c().execute(runnable)
                            } catch (ignored: Exception) {
                            }
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(IntegrityDetector::class.java, e2)
                        }
                    }
                }
            }
            27 -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(FlaggedModule::class.java)) {
                        try {
                            // Same order as type 25: enable first, then start.
                            FlaggedModule.enabled = true
                            FlaggedModule.instance.start()
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(FlaggedModule::class.java, e2)
                        }
                    }
                }
            }
            else -> {
                if (z) {
                    if (!ErrorLogger.isDisabled(SwitchedFeature::class.java)) {
                        try {
                            // All other types, including 0 to 17 and 23, start SwitchedFeature.
                            SwitchedFeature.enabled.set(true)
                            SwitchedFeature.start()
                        } catch (e2: Throwable) {
                            ErrorLogger.handle(SwitchedFeature::class.java, e2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches cast o1 to CodecInfo, so another argument type throws ClassCastException.
     */
    override fun rankDecoder(o1: Any?): Int {
        return when (type) {
            19 -> {
                val codecInfo = o1 as CodecInfo
                val codecProfileLevels = CodecUtil.profilePattern
                val name = codecInfo.name
                // Names starting with OMX.google or c2.android score 1; for example,
                // c2.android.aac.decoder gives 1.
                if (name.startsWith("OMX.google")) {
                    1
                } else if (name.startsWith("c2.android")) {
                    1
                } else {
                    // The exact MTK raw audio decoder scores -1 only below SDK 26; on SDK 25 it
                    // gives -1 and on 26 it gives 0, like any other name.
                    if (PlatformInfo.sdkVersion < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
                }
            }
            else -> {
                val codecInfo = o1 as CodecInfo
                val codecProfileLevels = CodecUtil.profilePattern
                // Outside type 19 only the OMX.google prefix earns 1, so c2.android names score 0
                // here.
                if (codecInfo.name.startsWith("OMX.google")) 1 else 0
            }
        }
    }

    /**
     * No-op for every type; the object holds nothing to release.
     */
    override fun release() {}
}
