/*
 * Holds one questionnaire answer with optional text, choice ids, value and unentered flag.
 */
package app.viewmodel

data class EnqueteAnswerView(
    val type: Long,
    val question_id: Long,
    val order: Long,
    val text: String?,
    val choices: List<Long>?,
    val value: Long?,
    val is_unentered: Boolean?,
)
