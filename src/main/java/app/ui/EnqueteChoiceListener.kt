package app.ui

import android.widget.CompoundButton
import app.viewmodel.EnqueteAnswersView
import app.viewmodel.EnqueteQuestionAndAnswer
import co.nordevik.mikoshi.model.data.EnqueteQuestionChoice
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment
import java.util.Objects

/**
 * Mode 0 rewrites the answers live data here. Any other mode delegates to
 * viewModel.toggleAnswerChoice.
 */
class EnqueteChoiceListener(
    val fragment: EnqueteAnswerFragment,
    val position: Int,
    val choice: EnqueteQuestionChoice,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val mode = this.mode
        val position = this.position
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                // position picks the row in the current list. The question is then located again
                // by its order, not by position.
                val order = viewModel.answers.value!!.questionAndAnswer[position].question.order
                val choiceId = choice.choice_id
                val answers = viewModel.answers
                val current = answers.value
                val list = current?.questionAndAnswer?.toMutableList()
                var index: Int? = null
                if (list != null) {
                    index = list.indexOfFirst { it.question.order == order }
                }
                if (index != null) {
                    // 選択肢のチェック状態を回答に反映する
                    val choices = list!![index].answer.choices?.toMutableList() ?: ArrayList()
                    // These checks keep the choice list free of duplicates. Checking twice adds
                    // the choice once, and unchecking an absent choice changes nothing.
                    if (isChecked && !choices.contains(choiceId)) {
                        choices.add(choiceId)
                    }
                    if (!isChecked && choices.contains(choiceId)) {
                        choices.remove(choiceId)
                    }
                    choices.sort()
                    // Any toggle marks the question as entered, even unchecking its last choice.
                    val answer = list[index].answer.copy(choices = choices, is_unentered = false)
                    val question = list[index].question
                    list[index] = EnqueteQuestionAndAnswer(question, answer)
                }
                val enqueteId = answers.value!!.enqueteId
                val point = answers.value!!.point
                // A new EnqueteAnswersView with the same enqueteId and point replaces the old one,
                // so observers receive a fresh value.
                answers.setValue(EnqueteAnswersView(list!!, enqueteId, point))
                Objects.toString(answers.value)
            }
            else -> {
                val viewModel = fragment.viewModel
                val order = viewModel.answers.value!!.questionAndAnswer[position].question.order
                val choiceId = choice.choice_id
                viewModel.toggleAnswerChoice(order, isChecked, fragment.answer, choiceId)
            }
        }
    }
}
