/*
 * Packs many unrelated zero-argument bodies into one class whose integer kind picks what invoke
 * runs, with runAction, getFlag and buildFlow holding the bodies that several kinds share. Kinds
 * 0–9, 11 and 12 fetch a view model scoped to the fragment given as target. Kind 14 decodes an
 * image source into a drawable in stages: a bounds-only pass, an optional EXIF read, sample-size
 * and density-scale math, a full decode, then an optional flip or rotation. Other kinds clear
 * fields, read flags or properties, combine flows or build a coroutine context. Each body casts
 * target to the type it expects, so a kind paired with the wrong target fails with a
 * ClassCastException only when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import coil.decode.DecodeResult
import coil.decode.ExifData
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.request.Options
import coil.size.Scale
import coil.size.isOriginal
import coil.size.pxOrElse
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import okio.buffer
import kotlin.math.roundToInt
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import co.nordevik.mikoshi.R

import app.viewmodel.AccountFlagsViewModel
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.AccountViewModel5
import app.viewmodel.ConfigViewModel
import app.viewmodel.EmailAuthViewModel
import app.viewmodel.EnqueteLocalViewModel
import app.viewmodel.EventLogViewModel
import app.viewmodel.MallSettingsViewModel
import app.viewmodel.PrefsViewModel
import app.viewmodel.RepositoryViewModel
import app.viewmodel.ResetPasswordViewModel
import app.viewmodel.SmsVerificationViewModel

import co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment
import co.nordevik.mikoshi.view.fragment.ResetPasswordFragment
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment
import co.nordevik.mikoshi.view.fragment.SelectProviderFragment
import co.nordevik.mikoshi.view.fragment.SmsLinkageFragment
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import co.nordevik.mikoshi.view.fragment.WalkThroughFragment
import co.nordevik.mikoshi.view.fragment.WebViewFragment

import com.moloco.sdk.internal.MolocoLogger

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

/**
 * Several lambda bodies in one class; [kind] selects the body that runs.
 */
class DispatchLambda(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Holds the side-effect bodies for kinds 16 and 23–25; every other kind, 26 included, lands in
     * the else branch, so its target must be of the type cast there.
     */
    fun runAction() {
        when (kind) {
            16 -> {
                val t = target as com.moloco.sdk.internal.b_2
                val result: String? = try {
                    // SystemProperties is not public API, so it is reached by reflection; invoke
                    // gets null as the receiver because get is static.
                    val property = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                    try {
                        if (!TextUtils.isEmpty(property)) property else null
                    } catch (e: Exception) {
                        property
                    }
                } catch (e: Exception) {
                    // Any reflection or cast failure yields null rather than propagating.
                    null
                }
                // Kotlin's String?.toBoolean() is true only for "true" in any letter case, so a
                // null, empty or other value gives false.
                t.a = result.toBoolean()
            }
            23 -> {
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2
                t.c = null
                t.d = null
                t.e = null
            }
            24 -> {
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l1_2
                val listener = t.adShowListener
                // A null listener skips the call.
                listener?.a()
            }
            25 -> {
                // The cast is nullable, so a null target is accepted and nothing runs.
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2?
                t?.a()
            }
            else -> {
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
                t.i.a(t.h)
                t.d(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2.a)
            }
        }
    }

    /**
     * Serves kind 17; kind 21, and any other kind that reaches it, takes the else branch.
     */
    fun getFlag(): Boolean {
        return when (kind) {
            17 -> {
                val t = target as com.moloco.sdk.internal.h_2
                t.a.h()
            }
            else -> {
                val t = target as com.moloco.sdk.internal.services.t_2
                val resources = t.a.resources
                // The boolean comes from app resources, so its value follows whichever resource
                // qualifiers match the current device configuration.
                resources.getBoolean(R.bool.isTablet)
            }
        }
    }

    /**
     * Serves kind 22; kind 27 takes the else branch. Eagerly starts collecting the upstream flows
     * in the given scope at once, and the StateFlow holds false until the combined flow first
     * emits.
     */
    fun buildFlow(): StateFlow<Boolean> {
        val startPolicy = SharingStarted.Eagerly
        return when (kind) {
            22 -> {
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n_2
                val h = t.h
                val f = t.f
                val f1 = f.g
                // Both branches use the same transform class and differ only in its first
                // constructor argument.
                val transform = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i_2(0, null)
                combine(h, f1, transform).stateIn(t.e, startPolicy, false)
            }
            else -> {
                val t = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x1_2
                val stateFlow = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x1_2.d(t)

                val j = t.j
                val f = j.g
                val transform = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i_2(1, null)
                combine(stateFlow, f, transform).stateIn(t.l, startPolicy, false)
            }
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val t = target as ProviderSelectionFragment
                // ViewModelProvider scoped to the fragment returns the instance already in that
                // fragment's ViewModelStore if there is one, so repeated invokes share a single
                // view model.
                return ViewModelProvider(t)[MallSettingsViewModel::class.java]
            }
            1 -> {
                val t = target as ResetPasswordFragment
                return ViewModelProvider(t)[ResetPasswordViewModel::class.java]
            }
            2 -> {
                val t = target as ScheduleAccountFragment
                return ViewModelProvider(t)[AccountFlagsViewModel::class.java]
            }
            3 -> {
                val t = target as ScheduleDetailFragment
                return ViewModelProvider(t)[AccountInfoViewModel::class.java]
            }
            4 -> {
                val t = target as ScheduleFragment
                return ViewModelProvider(t)[EventLogViewModel::class.java]
            }
            5 -> {
                val t = target as SelectPointProgramFragment
                return ViewModelProvider(t)[AccountViewModel5::class.java]
            }
            6 -> {
                val t = target as SelectProviderFragment
                return ViewModelProvider(t)[PrefsViewModel::class.java]
            }
            7 -> {
                val t = target as SmsLinkageFragment
                return ViewModelProvider(t)[EnqueteLocalViewModel::class.java]
            }
            8 -> {
                val t = target as SmsVerificationFragment
                return ViewModelProvider(t)[SmsVerificationViewModel::class.java]
            }
            9 -> {
                val t = target as UrlSchemeFragment
                return ViewModelProvider(t)[EmailAuthViewModel::class.java]
            }
            10 -> {
                val t = target as VideoWatchedDialog
                // The countdown steps only while the dialog's timer flag is set; otherwise this
                // call does nothing.
                if (t.timerRunning) {
                    t.secondsLeft--
                    t.updateTimerDisplay()
                }
                return Unit
            }
            11 -> {
                val t = target as WalkThroughFragment
                return ViewModelProvider(t)[ConfigViewModel::class.java]
            }
            12 -> {
                val t = target as WebViewFragment
                return ViewModelProvider(t)[RepositoryViewModel::class.java]
            }
            13 -> {
                val t = target as unidentified.LazyHolder
                return t.t.value
            }
            14 -> {
                // Generic type arguments are erased, so this cast checks only that the target is a
                // Triple; wrong element types fail later where each element is used.
                val t = target as Triple<ImageSource, Options, ExifOrientationPolicy>

                val boundsOptions = BitmapFactory.Options()
                val pair = t.first
                val bytes = pair.source()
                // BitmapFactory hides read errors behind a null result, so reads go through this
                // wrapper and the recorded exception is rethrown after each decode step.
                val safeSource = ExceptionCatchingSource(bytes)
                val inputSource = safeSource.buffer()
                // Decode only the bounds.
                boundsOptions.inJustDecodeBounds = true
                // peek() reads ahead without consuming the buffered source, so the EXIF read and
                // the full decode still start from the first byte.
                BitmapFactory.decodeStream(inputSource.peek().inputStream(), null, boundsOptions)
                safeSource.d?.let { throw it }
                // Set bitmap options not related to the input source.
                boundsOptions.inJustDecodeBounds = false
                val outMimeType = boundsOptions.outMimeType

                // Policy ordinal 0 never reads EXIF, 1 reads it only for the MIME types in
                // EXIF_MIME_TYPES, and 2 always reads it; a null MIME type under 1 skips the read.
                val sampledOrigin = when (t.third.ordinal) {
                    0 -> false
                    1 -> outMimeType != null && EXIF_MIME_TYPES.contains(outMimeType)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }

                // Read the EXIF orientation.
                val exifData = if (sampledOrigin) {
                    val exifInterface = ExifInterface(inputSource.peek().inputStream())
                    val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // Orientations 2, 4, 5 and 7 include a mirror, so these mark the image as
                    // flipped.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // Maps 3 and 4 to 180, 5 and 8 to 270, and 6 and 7 to 90; 1, 2 and unknown
                    // values give 0. For example, orientation 7 is flipped and rotated 90 degrees.
                    val rotationDegrees = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(isFlipped, rotationDegrees)
                } else {
                    ExifData.NONE
                }
                // The EXIF read also pulls bytes through the wrapper, so its failure is surfaced
                // here.
                safeSource.d?.let { throw it }

                // Decode the bitmap.
                boundsOptions.inMutable = false

                val imageOptions = t.second
                // A color space is set only when the request names one; otherwise the platform
                // default stays.
                imageOptions.colorSpace?.let { boundsOptions.inPreferredColorSpace = it }
                boundsOptions.inPremultiplied = imageOptions.premultipliedAlpha

                var inputBitmapConfig: Bitmap.Config? = imageOptions.config
                val iconRotateDegrees = exifData.rotationDegrees
                val iconIsFlipped = exifData.isFlipped
                // Fallback to ARGB_8888 if we're rotating or transforming bitmaps.
                if (iconIsFlipped || iconRotateDegrees > 0) {
                    // Rotation draws into a new bitmap through a Canvas using the decoded bitmap's
                    // config, and a hardware bitmap cannot back a Canvas, so null and HARDWARE
                    // become ARGB_8888.
                    if (inputBitmapConfig == null || inputBitmapConfig == Bitmap.Config.HARDWARE) {
                        inputBitmapConfig = Bitmap.Config.ARGB_8888
                    }
                }

                // Use RGB_565 for JPEG images when the options allow it.
                if (imageOptions.allowRgb565 && inputBitmapConfig == Bitmap.Config.ARGB_8888 && outMimeType == "image/jpeg") {
                    inputBitmapConfig = Bitmap.Config.RGB_565
                }

                // Fallback to RGBA_F16 for wide color gamuts
                boundsOptions.inPreferredConfig =
                    if (boundsOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                        inputBitmapConfig != Bitmap.Config.HARDWARE
                    ) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        inputBitmapConfig
                    }

                val drawable = pair.metadata
                val context = imageOptions.context
                val size = imageOptions.size
                // For a resource at original size, BitmapFactory scales by density as resources
                // do: with drawable density 160 on a 480 dpi screen, the bitmap comes out three
                // times larger.
                if (drawable is ResourceMetadata && size.isOriginal) {
                    boundsOptions.inSampleSize = 1
                    boundsOptions.inScaled = true
                    boundsOptions.inDensity = drawable.density
                    boundsOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val srcWidth = boundsOptions.outWidth
                    val srcHeight = boundsOptions.outHeight
                    // A non-positive width or height from the bounds pass means the size is
                    // unknown, which the else branch handles.
                    if (srcWidth > 0 && srcHeight > 0) {
                        // At 90 or 270 degrees the stored width becomes the displayed height, so
                        // dimensions are swapped before being compared with the target.
                        val swap = iconRotateDegrees == 90 || iconRotateDegrees == 270
                        val inWidth = if (swap) srcHeight else srcWidth
                        val inHeight = if (swap) srcWidth else srcHeight
                        val dstWidth = if (size.isOriginal) {
                            inWidth
                        } else {
                            // An undefined target dimension becomes a sentinel: MIN_VALUE under
                            // FILL and MAX_VALUE under FIT. In both cases its scale ratio loses
                            // the max or min comparison below, so the other dimension decides.
                            size.width.pxOrElse { if (imageOptions.scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE }
                        }
                        val dstHeight = if (size.isOriginal) {
                            inHeight
                        } else {
                            size.height.pxOrElse { if (imageOptions.scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE }
                        }

                        // Calculate the image's sample size.
                        val widthDiv = Integer.highestOneBit(inWidth / dstWidth)
                        val heightDiv = Integer.highestOneBit(inHeight / dstHeight)
                        val sampleSize = when (imageOptions.scale.ordinal) {
                            0 -> min(widthDiv, heightDiv)
                            1 -> max(widthDiv, heightDiv)
                            else -> throw NoWhenBranchMatchedException()
                        }.coerceAtLeast(1) // Keep the sample size ≥ 1.
                        // Sampling only divides by powers of two; the finer scaling is left to the
                        // density pair below.
                        boundsOptions.inSampleSize = sampleSize

                        val sampledWidth = inWidth.toDouble() / sampleSize
                        val sampledHeight = inHeight.toDouble() / sampleSize

                        // Calculate the image's density scale.
                        val widthPx = dstWidth / sampledWidth
                        val heightPx = dstHeight / sampledHeight

                        var scale = when (imageOptions.scale.ordinal) {
                            // Fill the destination, potentially cropping the image.
                            0 -> max(widthPx, heightPx)
                            // Fit the destination entirely, without cropping the image.
                            1 -> min(widthPx, heightPx)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // With an inexact size allowed, a scale above 1 is clamped, so the bitmap
                        // is left at its sampled size.
                        if (imageOptions.allowInexactSize) {
                            // Don't upscale the image.
                            scale = scale.coerceAtMost(1.0)
                        }

                        // Flag the bitmap to be scaled if its size is different to the input.
                        boundsOptions.inScaled = scale != 1.0

                        // Set the target density to scale the image if inScaled is set to true.
                        if (boundsOptions.inScaled) {
                            // BitmapFactory scales by inTargetDensity / inDensity; pinning one
                            // side at Int.MAX_VALUE keeps that ratio close to scale with little
                            // rounding loss.
                            if (scale > 1) {
                                // Upscale the image.
                                boundsOptions.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                                boundsOptions.inTargetDensity = Int.MAX_VALUE
                            } else {
                                // Downscale the image.
                                boundsOptions.inDensity = Int.MAX_VALUE
                                boundsOptions.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                            }
                        }
                    } else {
                        // Unknown source size. Don't sample the input.
                        boundsOptions.inSampleSize = 1
                        boundsOptions.inScaled = false
                    }
                }

                // This decode consumes the source, and use closes it whether the decode returns or
                // throws.
                var decodedBitmap: Bitmap? = inputSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, boundsOptions)
                }
                safeSource.d?.let { throw it }

                // A null bitmap with no recorded read error means the bytes were not a decodable
                // image.
                if (decodedBitmap == null) {
                    error(
                        """
                    |BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.
                    """.trimMargin()
                    )
                }
                // Giving the bitmap the display density makes BitmapDrawable draw it without
                // scaling it again.
                decodedBitmap.density = context.resources.displayMetrics.densityDpi

                if (iconIsFlipped || iconRotateDegrees > 0) {
                    val matrix = Matrix()
                    val widthCenter = decodedBitmap.width / 2f
                    val heightCenter = decodedBitmap.height / 2f

                    if (iconIsFlipped) {
                        // The mirror is added before the rotation, so it is applied first,
                        // matching the flip-then-rotate EXIF orientations.
                        matrix.postScale(-1f, 1f, widthCenter, heightCenter)
                    }
                    if (iconRotateDegrees > 0) {
                        matrix.postRotate(iconRotateDegrees.toFloat(), widthCenter, heightCenter)
                    }

                    // Rotate/flipped bitmap might have negative values so we shift it to the origin,
                    // but only if it is essential. For this, map the bounds of the image using the matrix
                    // and adjust it to the ones we need.
                    var box = RectF(
                        0f,
                        0f,
                        decodedBitmap.width.toFloat(),
                        decodedBitmap.height.toFloat()
                    )

                    // Apply the matrix to the image bounds.
                    matrix.mapRect(box)

                    // Check top left boundaries, as they are the ones that might be negative.
                    box.left.let { left ->
                        box.top.let { top ->
                            if (left != 0f || top != 0f) {
                                // Example: a 200x100 bitmap rotated 90 degrees about (100, 50)
                                // maps to left 50, top -50, so shifting by (-50, 50) puts it
                                // exactly on a 100x200 canvas.
                                matrix.postTranslate(-box.left, -box.top)
                            }
                        }
                    }

                    // Draw into a new bitmap sized for the rotation.
                    val rotatedBitmap = if (iconRotateDegrees == 90 || iconRotateDegrees == 270) {
                        // Quarter turns swap the output dimensions; a missing config falls back to
                        // ARGB_8888.
                        Bitmap.createBitmap(
                            decodedBitmap.height,
                            decodedBitmap.width,
                            decodedBitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            decodedBitmap.width,
                            decodedBitmap.height,
                            decodedBitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }

                    // The filter flag smooths the pixels when drawing through the transform.
                    Canvas(rotatedBitmap).drawBitmap(decodedBitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                    // Release the original bitmap.
                    decodedBitmap.recycle()
                    // Reference with the rotated one to return it.
                    decodedBitmap = rotatedBitmap
                }

                val resources: Resources = context.resources

                val result = BitmapDrawable(resources, decodedBitmap)

                // The result counts as sampled when either the power-of-two sampling or the
                // density scaling changed the pixel size.
                val isSampled = boundsOptions.inSampleSize > 1 || boundsOptions.inScaled
                return DecodeResult(result, isSampled)
            }
            15 -> {
                val t = target as unidentified.ActionTarget
                return unidentified.BoundAction(t, 2)
            }
            16 -> {
                runAction()
                return Unit
            }
            17 -> {
                return getFlag()
            }
            18 -> {
                val f = target as com.moloco.sdk.internal.ortb.model.f_2
                val observer = f.d.c
                return observer
            }
            19 -> {
                val wrapper = target as unidentified.ValueWrapper
                // The wrapper's field d is expected to hold the same model type as kind 18's
                // target.
                val f = wrapper.d as com.moloco.sdk.internal.ortb.model.f_2

                // Returns null when that model's c field is null; otherwise returns a new
                // publisher object built from it.
                return f.c?.let { campaign ->
                    com.moloco.sdk.internal.publisher.e0_2(campaign)
                }
            }
            20 -> {
                val t = target as com.moloco.sdk.internal.publisher.nativead.model.n_2
                // Combines the four fields with + in the order a, b, c, d; the result has whatever
                // type their plus operators produce.
                val t1 = t.a + t.b
                val t2 = t1 + t.c
                val t3 = t2 + t.d
                return t3
            }
            21 -> {
                return getFlag()
            }
            22 -> {
                return buildFlow()
            }
            23 -> {
                runAction()
                return Unit
            }
            24 -> {
                runAction()
                return Unit
            }
            25 -> {
                runAction()
                return Unit
            }
            26 -> {
                runAction()
                return Unit
            }
            27 -> {
                return buildFlow()
            }
            28 -> {
                try {
                    // http.agent is the JVM property for the default HTTP user agent; a null or
                    // blank value falls through.
                    val userAgent = System.getProperty("http.agent")
                    if (!userAgent.isNullOrBlank()) {
                        return userAgent
                    }
                } catch (e: Exception) {
                    MolocoLogger.error("WebBrowserUserAgentService", e.toString())
                }
                // Both a blank property and a failed read end with an empty string.
                return ""
            }
            else -> {
                val t = target as Pair<String, CoroutineContext>
                // A SupervisorJob with no parent keeps one failing child from cancelling its
                // siblings, and the empty exception handler drops uncaught child exceptions.
                val job = SupervisorJob(null)
                val singleThreadContext = CoroutineExceptionHandler { _, _ -> }
                val context: CoroutineContext = job.plus(singleThreadContext)

                val contextName = CoroutineName("${t.first}-context")
                // In a CoroutineContext plus, the right side wins for a shared key, so elements in
                // t.second replace the job or handler above, and the name is added last so it
                // overrides any name t.second carries.
                return context.plus(t.second).plus(contextName)
            }
        }
    }
}

/** MIME types whose EXIF data is read under ExifOrientationPolicy.RESPECT_PERFORMANCE (coil's own list is internal). */
private val EXIF_MIME_TYPES = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")

/** Keeps the exception that a read threw, since BitmapFactory reports bad input only as a null result. */
private class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var d: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            d = e
            throw e
        }
    }
}
