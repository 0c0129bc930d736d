/*
 * Pairs one enquete question with the answer view shown for it.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.EnqueteQuestion

data class EnqueteQuestionAndAnswer(
    val question: EnqueteQuestion,
    val answer: EnqueteAnswerView,
)
