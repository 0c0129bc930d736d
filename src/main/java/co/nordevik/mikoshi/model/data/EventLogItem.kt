/*
 * Holds one log entry, with a nested Place and an optional Info list.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

/**
 * Java serialization also writes place and infos, so their types must be serializable too or
 * writing throws.
 */
data class EventLogItem(
    var id: Long,
    var icon_url: String,
    var supplier_name: String,
    var event_name: String,
    var start_at: String,
    var event_type_code: String,
    var message_key: String,
    var place: Place,
    var infos: List<Info>?
): Serializable      // シリアライズ可能にする
