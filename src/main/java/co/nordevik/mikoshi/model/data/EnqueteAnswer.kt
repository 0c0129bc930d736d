/*
 * One answer to a question: text, chosen ids, or a number, by type.
 */
package co.nordevik.mikoshi.model.data

data class EnqueteAnswer (
    val type: Long,
    val question_id: Long,
    val text: String? = null,
    val choices: List<Long>? = null,
    val value: Long? = null,
    val is_unentered: Boolean? = true
)
