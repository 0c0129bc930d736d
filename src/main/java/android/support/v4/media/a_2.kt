/*
 * Builds one of many Parcelable types from a Parcel, picking the type by the int code `a` fixed at
 * construction. `createFromParcel` and `newArray` switch on the same code, so the arrays a caller
 * gets hold the same class that `createFromParcel` returns. Codes 0–25, 27 and 28 have their own
 * branches. Every other value, including 26 and negatives, reads an `AppInfoTable`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl

import coil.memory.MemoryCache

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.WebViewLoginMethodHandler
import com.github.mikephil.charting.data.Entry
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import android.support.v4.media.session.MediaSessionCompat

import java.util.LinkedHashMap

/**
 * One instance serves one type: each call to `createFromParcel` or `newArray` reads `a` again and
 * takes the same branch, so the object code and the array code stay matched.
 */
class a_2(@JvmField val a: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(source: Parcel): Any? {
        return when (a) {
            0 -> MediaBrowserCompat.MediaItem(source)
            1 -> {
                // The framework description is read first. If its creator yields null, the whole
                // result is null and nothing further is read.
                val mediaDesc = MediaDescription.CREATOR.createFromParcel(source) ?: return null

                // `ensureClassLoader` runs on the extras bundle before `getParcelable` reads a
                // `Uri` out of it. With no extras, the bundle is null and so is `mediaUri`.
                val bundle = mediaDesc.extras?.let { MediaSessionCompat.ensureClassLoader(it); it }

                val mediaUri = if (bundle != null) {
                    bundle.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else {
                    null
                }

                // The flag key is honoured only when a URI was found. Example: extras {MEDIA_URI,
                // NULL_BUNDLE_FLAG} have size 2, so extras become null. Extras {MEDIA_URI, "k"}
                // have both keys removed, which leaves {"k"}. With no URI, the bundle passes
                // through unchanged, flag key included.
                val extras: Bundle? = if (bundle != null && mediaUri != null) {
                    if (bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
                        null
                    } else {
                        // `remove` changes the same `Bundle` object that `mediaDesc.extras`
                        // returned, so the framework description sees the stripped bundle too.
                        bundle.apply {
                            remove("android.support.v4.media.description.MEDIA_URI")
                            remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                } else {
                    bundle
                }

                // A URI taken from the extras wins over the description's own `mediaUri`.
                val desc = MediaDescriptionCompat(
                    mediaDesc.mediaId,
                    mediaDesc.title,
                    mediaDesc.subtitle,
                    mediaDesc.description,
                    mediaDesc.iconBitmap,
                    mediaDesc.iconUri,
                    extras,
                    mediaUri ?: mediaDesc.mediaUri
                )
                // Reflection stores the framework object just read in the private
                // `mDescriptionObj` field, so the compat object keeps a reference to the source
                // description.
                MediaDescriptionCompat::class.java.getDeclaredField("mDescriptionObj").apply { isAccessible = true }.set(desc, mediaDesc)
                desc
            }

            2 -> MediaMetadataCompat(source)
            3 -> {
                // The read order is an int type, then a float value. The writer must use the same
                // order.
                val type = source.readInt()
                val value = source.readFloat()
                RatingCompat(type, value)
            }
            4 -> ResultReceiver.CREATOR.createFromParcel(source)
            5 -> ActivityResult.CREATOR.createFromParcel(source)
            6 -> {
                // A null `IntentSender` makes `!!` throw `NullPointerException`. The `Intent` may
                // be null. Two ints follow: flags, then extra flags.
                val tag = source.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val data = source.readParcelable<Intent>(Intent::class.java.classLoader)
                val flags = source.readInt()
                val extraFlags = source.readInt()
                IntentSenderRequest(tag, data, flags, extraFlags)
            }
            7 -> NavBackStackEntryState(source)
            8 -> ParcelImpl.CREATOR.createFromParcel(source)
            9 -> {
                // The layout is the key, a count n, then n key/value string pairs. `LinkedHashMap`
                // keeps the read order. A repeated key keeps its later value, so the map ends up
                // smaller than n. A negative n makes the `LinkedHashMap` constructor throw
                // `IllegalArgumentException`.
                val key = source.readString()!!
                val extrasSize = source.readInt()

                val extras = LinkedHashMap<String, String>(extrasSize).apply {
                    repeat(extrasSize) {
                        put(source.readString()!!, source.readString()!!)
                    }
                }

                MemoryCache.Key(key, extras)
            }
            10 -> AccessToken(source)
            11 -> AuthenticationToken(source)
            12 -> AuthenticationTokenClaims(source)
            13 -> AuthenticationTokenHeader(source)
            // Reads the three ints and four strings that the error was written with.
            14 -> FacebookRequestError.CREATOR.createFromParcel(source)
            15 -> GraphRequest.ParcelableResourceWithMimeType.CREATOR.createFromParcel(source)
            16 -> Profile.CREATOR.createFromParcel(source)
            17 -> WrappedParcelable(source)
            18 -> CustomTabLoginMethodHandler(source)
            19 -> DeviceAuthMethodHandler.CREATOR.createFromParcel(source)
            20 -> GetTokenLoginMethodHandler(source)
            21 -> InstagramAppLoginMethodHandler(source)
            22 -> KatanaProxyLoginMethodHandler(source)
            23 -> LoginClient(source)
            24 -> WebViewLoginMethodHandler(source)
            25 -> Entry(source)
            // There is no branch for 26, so a creator built with 26 falls through to the `else`
            // case.
            27 -> DrmInitData.CREATOR.createFromParcel(source)
            28 -> Metadata.CREATOR.createFromParcel(source)
            else -> {
                // The string is read before the int, but the constructor takes them the other way
                // round: code first, then value.
                val value = source.readString()!!
                val code = source.readInt()
                AppInfoTable(code, value)
            }
        }
    }

    /**
     * The cast is unchecked but holds on the JVM. For example, `arrayOfNulls<Profile>` is a
     * `Profile[]`, which passes as `Object[]`. Storing any other class in it throws
     * `ArrayStoreException`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        val array: Array<*> = when (a) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<ResultReceiver>(size)
            5 -> arrayOfNulls<ActivityResult>(size)
            6 -> arrayOfNulls<IntentSenderRequest>(size)
            7 -> arrayOfNulls<NavBackStackEntryState>(size)
            8 -> arrayOfNulls<ParcelImpl>(size)
            9 -> arrayOfNulls<MemoryCache.Key>(size)
            10 -> arrayOfNulls<AccessToken>(size)
            11 -> arrayOfNulls<AuthenticationToken>(size)
            12 -> arrayOfNulls<AuthenticationTokenClaims>(size)
            13 -> arrayOfNulls<AuthenticationTokenHeader>(size)
            14 -> arrayOfNulls<FacebookRequestError>(size)
            // A star projection is needed here because `ParcelableResourceWithMimeType` is
            // generic.
            15 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size)
            16 -> arrayOfNulls<Profile>(size)
            17 -> arrayOfNulls<WrappedParcelable>(size)
            18 -> arrayOfNulls<CustomTabLoginMethodHandler>(size)
            19 -> arrayOfNulls<DeviceAuthMethodHandler>(size)
            20 -> arrayOfNulls<GetTokenLoginMethodHandler>(size)
            21 -> arrayOfNulls<InstagramAppLoginMethodHandler>(size)
            22 -> arrayOfNulls<KatanaProxyLoginMethodHandler>(size)
            23 -> arrayOfNulls<LoginClient>(size)
            24 -> arrayOfNulls<WebViewLoginMethodHandler>(size)
            25 -> arrayOfNulls<Entry>(size)
            27 -> arrayOfNulls<DrmInitData>(size)
            28 -> arrayOfNulls<Metadata>(size)
            else -> arrayOfNulls<AppInfoTable>(size)
        }
        return array as Array<Any?>
    }

}
