/*
 * Keeps questionnaire answers in LiveData and rebuilds the whole view whenever one answer changes,
 * so observers always receive a new object. Each edit copies the list, finds the question by its
 * order number, replaces that entry, and then publishes the copy. toEnqueteAnswers turns the
 * current state into a request body, so it needs answers to be set first.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.EnqueteAnswer
import co.nordevik.mikoshi.model.data.EnqueteAnswers

class EnqueteAnswerViewModel(application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    val sessionStore = (application as App).preferences


    /**
     * Both edit methods and toEnqueteAnswers use !! on this value, so it must be set before any of
     * them runs.
     */
    val answers = MutableLiveData<EnqueteAnswersView>()

    val status = MutableLiveData<Any?>()

    /**
     * Adds or removes one choice id, then sorts the result. For example, choices [3, 1] with
     * choiced 2 and checked true become [1, 2, 3]. Unchecking 1 afterwards leaves [2, 3]. Adding
     * an id that is already present, or removing one that is absent, changes nothing.
     */
    fun toggleAnswerChoice(order: Long, checked: Boolean, text: String?, choiced: Long) {
        val newQuestionAndAnswers = answers.value?.questionAndAnswer?.toMutableList()
        if (newQuestionAndAnswers != null) {
            val orderIndex = newQuestionAndAnswers.indexOfFirst {
                it.question.order == order
            }
            // When the answer has no choices yet, the method starts from an empty list.
            val lastChoices = newQuestionAndAnswers[orderIndex].answer.choices?.toMutableList() ?: mutableListOf<Long>()
            if (checked && !lastChoices.contains(choiced)) {
                lastChoices.add(choiced)
            }
            if (!checked && lastChoices.contains(choiced)) {
                lastChoices.remove(choiced)
            }
            lastChoices.sort()
            val lastAnswer = newQuestionAndAnswers[orderIndex].answer
                .copy(
                    text = text,
                    choices = lastChoices,
                    is_unentered = false
                )
            newQuestionAndAnswers[orderIndex] =
                EnqueteQuestionAndAnswer(newQuestionAndAnswers[orderIndex].question, lastAnswer)
        }
        // The enquete id and point are carried over unchanged. Only the question list is replaced.
        answers.value = EnqueteAnswersView(
            newQuestionAndAnswers!!,
            answers.value!!.enqueteId,
            answers.value!!.point
        )
        answers.value.toString()

    }

    /**
     * Unlike toggleAnswerChoice, this replaces every choice with the single id choiced. A null
     * text is stored as an empty string.
     */
    fun setFreeTextAnswer(order: Long, text: String?, choiced: Long) {
        val newQuestionAndAnswers = answers.value?.questionAndAnswer?.toMutableList()
        if (newQuestionAndAnswers != null) {
            val orderIndex = newQuestionAndAnswers.indexOfFirst {
                it.question.order == order
            }

            val lastAnswer = newQuestionAndAnswers[orderIndex].answer
                .copy(
                    text = text ?: "",
                    choices = listOf(choiced),
                    is_unentered = false
                )
            newQuestionAndAnswers[orderIndex] =
                EnqueteQuestionAndAnswer(newQuestionAndAnswers[orderIndex].question, lastAnswer)
        }
        answers.value = EnqueteAnswersView(
            newQuestionAndAnswers!!,
            answers.value!!.enqueteId,
            answers.value!!.point
        )
        answers.value.toString()
    }

    /**
     * Builds one request entry per question, in list order. answer.value is sent as value.
     */
    fun EnqueteAnswerViewModel.toEnqueteAnswers(): EnqueteAnswers {
        val newEnqueteAnswer = mutableListOf<EnqueteAnswer>()
        answers.value!!.questionAndAnswer
            .forEach {
                newEnqueteAnswer.add(
                    EnqueteAnswer(
                        type = it.answer.type,
                        question_id = it.answer.question_id,
                        text = it.answer.text,
                        choices = it.answer.choices,
                        value = it.answer.value,
                        is_unentered = it.answer.is_unentered
                    )
                )
            }
        return EnqueteAnswers(answers.value!!.enqueteId, newEnqueteAnswer)
    }
}
