/*
 * One purchase order that can stand in an OrderHistory list, with supplier, order time, total and
 * its items; isItemsOpen starts false unless passed.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PurchaseLogV2(
    var id: Long,
    var icon_url: String,
    var message_key: String,
    var supplier: String,
    var supplier_name: String,
    var order_at: String,
    var payment_total: String,
    var items: List<PurchaseLogItemV2>,
    var isItemsOpen: Boolean = false
) : OrderHistory(), Serializable
