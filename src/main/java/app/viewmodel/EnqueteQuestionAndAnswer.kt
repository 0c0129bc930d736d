package app.viewmodel

import co.nordevik.mikoshi.model.data.EnqueteQuestion

data class EnqueteQuestionAndAnswer(
    val answer: EnqueteAnswerView,
    val question: EnqueteQuestion,
)
