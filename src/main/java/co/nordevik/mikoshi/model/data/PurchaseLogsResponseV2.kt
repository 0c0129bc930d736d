/*
 * Wraps the purchase orders returned together as one list.
 */
package co.nordevik.mikoshi.model.data

data class PurchaseLogsResponseV2(
    var purchase_logs: List<PurchaseLogV2>
)
