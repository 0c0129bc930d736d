/*
 * Reads the required news argument for the news detail screen out of a Bundle. fromBundle checks
 * three things in order: that the key is present, using CommonHelpers.hasBundleKey; that News can
 * be stored in a Bundle at all; and that the stored value is non-null. Each failure throws, so a
 * returned instance always holds a News.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.News
import java.io.Serializable

data class NewsDetailFragmentArgs(
    val news: News
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailFragmentArgs {
            val __news : News?
            if (CommonHelpers.hasBundleKey(bundle, "bundle", NewsDetailFragmentArgs::class.java, "news")) {
                // This tests the class, not the stored value, so it gives the same answer on every
                // call.
                if (Parcelable::class.java.isAssignableFrom(News::class.java) ||
                        Serializable::class.java.isAssignableFrom(News::class.java)) {
                    // A value of another type under "news" throws ClassCastException here.
                    __news = bundle.get("news") as News?
                } else {
                    throw UnsupportedOperationException(News::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__news == null) {
                    throw IllegalArgumentException("Argument \"news\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"news\" is missing and does not have an android:defaultValue")
            }
            return NewsDetailFragmentArgs(__news)
        }
    }
}
