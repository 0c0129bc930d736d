/*
 * Holds one point history entry: numeric ids, a Long point amount, state and type codes and a
 * mail-sent flag, with nullable text fields.
 */
package co.nordevik.mikoshi.model.data

data class PointHistory(
    var id: Long,
    var campaign_id: Long,
    var purchase_log_id: String?,
    var event_log_id: String?,
    var purchase_log_item_id: String?,
    var title: String?,
    var point: Long,
    var point_text: String?,
    var gift_code: String?,
    var state: Long,
    var type: Long,
    var is_mail_sent: Boolean,
    var created_at: String?,
    var updated_at: String?
)
