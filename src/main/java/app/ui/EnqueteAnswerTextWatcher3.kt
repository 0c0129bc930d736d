/*
 * Watches an enquete answer field and writes each edit into the fragment's view model, in one of
 * two modes chosen by the constructor. Number answers enable the next button and replace the
 * matching answer inside a rebuilt answers view; radio free-text answers keep the text on the
 * fragment and pass it on with the radio's option id.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.RadioButton
import app.databinding.FragmentEnqueteAnswerBinding
import app.viewmodel.EnqueteAnswersView
import app.viewmodel.EnqueteQuestionAndAnswer
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment

class EnqueteAnswerTextWatcher3 : TextWatcher {
    private val fragment: EnqueteAnswerFragment
    /**
     * 0 means a number answer with target holding the binding, and 1 means free text with target
     * holding the radio button; afterTextChanged casts target according to this value.
     */
    private val mode: Int
    private val target: Any
    private val index: Int

    /** for radio free answers */
    constructor(fragment: EnqueteAnswerFragment, index: Int, radio: RadioButton) {
        this.fragment = fragment
        this.mode = 1
        this.target = radio
        this.index = index
    }

    /** for number answers */
    constructor(binding: FragmentEnqueteAnswerBinding, fragment: EnqueteAnswerFragment, index: Int) {
        this.fragment = fragment
        this.mode = 0
        this.target = binding
        this.index = index
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                val button = (target as FragmentEnqueteAnswerBinding).next as Button
                button.isEnabled = editable.isNotEmpty()

                val index = this@EnqueteAnswerTextWatcher3.index
                val viewModel = fragment.viewModel
                // index only locates the question by position; the answer to update is then found
                // by its order value.
                val questionId = viewModel.answers.value!!.questionAndAnswer[index].question.order
                // Text like "42" becomes 42, while empty or non-numeric text such as "4.5" is
                // stored as 0.
                val numberAnswer = editable.toString().toLongOrNull() ?: 0L
                val answers = viewModel.answers
                val currentAnswers = answers.value?.questionAndAnswer?.toMutableList()
                val targetAnswerPos = currentAnswers?.indexOfFirst { it.question.order == questionId }
                if (targetAnswerPos != null) {
                    val newAnswer = currentAnswers!![targetAnswerPos].answer.copy(is_unentered = false, value = numberAnswer)
                    currentAnswers[targetAnswerPos] = EnqueteQuestionAndAnswer(currentAnswers[targetAnswerPos].question, newAnswer)
                }
                val enqueteId = answers.value!!.enqueteId
                val point = answers.value!!.point
                // A new list and a new answers view are assigned rather than edited in place, and
                // enqueteId and point are carried over unchanged.
                answers.value = EnqueteAnswersView(currentAnswers!!, enqueteId, point)
                answers.value.toString()
            }
            else -> {
                fragment.answer = editable.toString()

                // Empty text is kept on the fragment but not sent to the view model.
                if (fragment.answer.isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    val index = this@EnqueteAnswerTextWatcher3.index
                    val questionId = viewModel.answers.value!!.questionAndAnswer[index].question.order
                    // The radio button's tag must hold a Long option id.
                    val optionId = (target as RadioButton).tag as Long
                    viewModel.setFreeTextAnswer(questionId, fragment.answer, optionId)
                }

            }
        }
    }
}
