/*
 * One news item with mutable fields, Serializable, and marked @Keep so code shrinking preserves
 * it.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class News(
    var id: Long,
    var title: String,
    var text: String,
    var published_at: String
) : Serializable
