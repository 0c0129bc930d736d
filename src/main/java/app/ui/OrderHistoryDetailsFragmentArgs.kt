/*
 * Reads the order history detail screen's required purchaseLog argument out of a navigation
 * Bundle. fromBundle fails fast: it raises an exception instead of producing arguments when the
 * helper reports no purchaseLog entry, when PurchaseLogV2 is neither Parcelable nor Serializable,
 * or when the value is null.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import java.io.Serializable

/**
 * 注文履歴詳細
 */
data class OrderHistoryDetailsFragmentArgs(
    val purchaseLog: PurchaseLogV2
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderHistoryDetailsFragmentArgs {
            val __purchaseLog : PurchaseLogV2?
            if (CommonHelpers.hasBundleKey(bundle, "bundle", OrderHistoryDetailsFragmentArgs::class.java, "purchaseLog")) {
                // The check is made on the class, not on the stored value, so it gives the same
                // answer on every call.
                if (Parcelable::class.java.isAssignableFrom(PurchaseLogV2::class.java) ||
                        Serializable::class.java.isAssignableFrom(PurchaseLogV2::class.java)) {
                    __purchaseLog = bundle.get("purchaseLog") as PurchaseLogV2?
                } else {
                    throw UnsupportedOperationException(PurchaseLogV2::class.java.name + " must" +
                            " implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"purchaseLog\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // A present key that holds null still fails here, because the property is non-null.
            if (__purchaseLog == null) {
                throw IllegalArgumentException("Argument \"purchaseLog\" is marked as non-null but" +
                        " was passed a null value.")
            }
            return OrderHistoryDetailsFragmentArgs(__purchaseLog)
        }
    }
}
