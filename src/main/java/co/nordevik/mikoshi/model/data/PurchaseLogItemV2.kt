/*
 * Holds one purchased item with its point and feedback fields, and turns its subtotal string into
 * a yen amount for display.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PurchaseLogItemV2(
    var id: Long,
    var name: String?,
    var subtotal: String?,
    var image_url: String?,
    var earned_point: String?,
    var is_feedback_sendable: Boolean,
    var feedback_state: String?,
    var feedback_id: Long?,
) : Serializable {
    /**
     * A null or empty subtotal gives an empty string, while "12345" becomes "¥12,345".
     */
    fun subtotal(): String = if (subtotal.isNullOrEmpty()) {
        ""
    } else {
        "¥%,d".format(subtotal?.toInt())
    }
}
