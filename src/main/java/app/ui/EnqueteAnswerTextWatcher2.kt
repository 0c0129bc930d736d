/*
 * Copies each edit of a choice's free-text field into the fragment's answer. When the text is
 * non-empty, it also passes the text to the view model's toggleAnswerChoice, together with the
 * question order at position, the checkbox's current state and the id of the choice at
 * choiceIndex.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import co.nordevik.mikoshi.model.data.EnqueteQuestionChoice
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment

class EnqueteAnswerTextWatcher2(
    private val fragment: EnqueteAnswerFragment,
    private val position: Int,
    private val choices: List<EnqueteQuestionChoice>,
    private val choiceIndex: Int,
    private val checkBox: CheckBox
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // The answer is stored even when empty, but empty text sends nothing to the view model.
        fragment.answer = editable.toString()
        if (fragment.answer.isNotEmpty()) {
            with(fragment) {
                // answers.value must be set and hold an entry at position, or this throws.
                viewModel.toggleAnswerChoice(
                    viewModel.answers.value!!.questionAndAnswer[position].question.order,
                    checkBox.isChecked,
                    fragment.answer,
                    choices[choiceIndex].choice_id
                )
            }
        }
    }
}
