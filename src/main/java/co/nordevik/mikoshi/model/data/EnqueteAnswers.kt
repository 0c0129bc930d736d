/*
 * Groups the answers given for one enquete under its id.
 */
package co.nordevik.mikoshi.model.data

data class EnqueteAnswers (
    val enquete_id: Long,
    val answer: List<EnqueteAnswer>
)
