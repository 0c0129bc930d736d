/*
 * Keeps one questionnaire answer in step with its text field, with one watcher for each field and
 * position indexing questionAndAnswer. After each edit it takes the question order at that
 * position and copies the list. It then replaces that entry's answer text, marks the answer as
 * entered, and publishes a new answers value.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment

class EnqueteAnswerTextWatcher(
    val fragment: EnqueteAnswerFragment,
    val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val viewModel = fragment.viewModel
        // This throws if answers has no value or if position is outside the list.
        val questionNo= fragment.viewModel.answers.value!!.questionAndAnswer[position].question.order
        val text = editable.toString()
        val newList =  viewModel.answers.value.let { currentAnswer ->
            currentAnswer?.questionAndAnswer?.toMutableList()
        }
        // The match is by order, so it updates the first entry with that order number.
        newList?.indexOfFirst { it.question.order == questionNo }
            ?.let { index ->
                newList[index].let { currentQuestion ->
                    newList[index] =
                        currentQuestion.copy(answer = currentQuestion.answer.copy(text = text, is_unentered = false))
                }
            }
        // Assigning a new copy instead of mutating the old one gives observers a changed value,
        // while point and enqueteId are carried over unchanged.
        viewModel.answers.value = viewModel.answers.value!!.copy(
            questionAndAnswer = newList!!,
            point = viewModel.answers.value!!.point,
            enqueteId = viewModel.answers.value!!.enqueteId
        )
        viewModel.answers.value.toString()
    }
  }
