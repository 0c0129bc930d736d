/*
 * Records the radio choice for the question at `index` in the fragment's answers. In mode 0 it
 * rebuilds the question-and-answer list with the checked choice and writes a new
 * EnqueteAnswersView back to the answers holder. Any other mode passes the question order, the
 * fragment's answer and the choice to setFreeTextAnswer. In both modes the choice id is the
 * checked RadioButton's tag, which must be a Long.
 */
package app.ui

import android.widget.RadioButton
import android.widget.RadioGroup

import co.nordevik.mikoshi.model.data.EnqueteQuestion
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment

import app.databinding.FragmentEnqueteAnswerBinding
import app.viewmodel.EnqueteAnswersView
import app.viewmodel.EnqueteQuestionAndAnswer

import java.util.Objects

class EnqueteAnswerCheckListener(
    private val binding: FragmentEnqueteAnswerBinding,
    private val fragment: EnqueteAnswerFragment,
    private val index: Int,
    private val mode : Int
) : RadioGroup.OnCheckedChangeListener {

  override fun onCheckedChanged(radioGroup: RadioGroup, rid: Int) {
      when(mode){
          0 -> {
              val view = (binding.radioGroup as RadioGroup).findViewById<RadioButton>(rid)
              // The question is reached by index here and then located again in the list by its
              // order.
              val order = fragment.viewModel.answers.value!!.questionAndAnswer[index].question.order
              val tag = (view.tag as Long)
              val answers = fragment.viewModel.answers
              // Replaces the answer of the question with this order by the checked choice
              val list = answers.value?.questionAndAnswer?.toMutableList()
              val position = list?.indexOfFirst { it.question.order == order }
              if (position != null) {
                  // The choices become a one-element list, so a new check replaces the old one:
                  // checking a button tagged 7 gives choices [7] and clears the unentered flag.
                  val answer = list!![position].answer.copy(choices = listOf(tag), is_unentered = false)
                  val question: EnqueteQuestion = list[position].question
                  list[position] = EnqueteQuestionAndAnswer(question, answer)
              }
              val enqueteId = answers.value!!.enqueteId
              val answerId = answers.value!!.point
              // The enquete id and point are copied from the current value so only the answer list
              // changes.
              answers.setValue(EnqueteAnswersView(list!!, enqueteId, answerId))
              Objects.toString(answers.value)
          }
          else -> {
              val view = (binding.radioGroup as RadioGroup).findViewById<RadioButton>(rid)
              val order = fragment.viewModel.answers.value!!.questionAndAnswer[index].question.order
              val tag = (view.tag as Long)
              // The free-text answer is delegated together with the choice so the view model
              // combines them.
              fragment.viewModel.setFreeTextAnswer(order,fragment.answer,tag)
          }
      }
  }

}
