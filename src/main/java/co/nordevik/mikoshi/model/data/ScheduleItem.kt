/*
 * Holds one schedule entry as a mutable, Serializable data class, so equality, hashCode and copy
 * cover every constructor field.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

/**
 * The nullable fields, such as calendar_id, summary, date, place and infos, may be absent, but
 * location, icon_url and order_key must always be set.
 */
data class ScheduleItem(
    var sort_key: Long,
    var type: String,
    var source_id: Long,
    var calendar_id: Long?,
    var source_name: String,
    var summary: String?,
    var description: String?,
    var location: String,
    var date: String?,
    var duration_top: String,
    var duration_detail: String,
    var supplier_name: String?,
    var event_type_code: String?,
    var icon_url: String,
    var message_key: String,
    var place: Place?,
    var infos: List<Info>?,
    var order_key: String
) : Serializable
