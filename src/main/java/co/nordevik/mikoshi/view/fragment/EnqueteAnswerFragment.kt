package co.nordevik.mikoshi.view.fragment

import adapter.FunctionAdapter
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.EnqueteQuestionChoice
import app.databinding.CrashSessionBuilder
import delegate.ViewModelDelegate
import app.dispatch2.l_2
import app.work.NavigationHelper
import app.ui.CheckBoxToggleClickListener
import ui.EnqueteAnswerArgs
import app.ui.EnqueteAnswerCheckListener
import app.ui.EnqueteAnswerClickListener
import app.ui.EnqueteAnswerTextWatcher
import app.ui.EnqueteAnswerTextWatcher2
import app.ui.EnqueteAnswerTextWatcher3
import ui.EnqueteAnswersObserver
import app.ui.EnqueteChoiceListener
import app.ui.EnqueteNextDirections
import app.ui.FragmentArgumentsProvider
import app.ui.ViewModelInitializer
import util.CoroutineLauncher
import app.viewmodel.EnqueteAnswerViewModel
import app.viewmodel.SubmitEnqueteAnswersJob

/**
 * Hosts one enquete question chosen by args.order; when no question has that order, it submits the
 * collected answers instead.
 */
class EnqueteAnswerFragment : Fragment() {
    val viewModelLazy = lazy(ViewModelInitializer(this, 9))
    var binding: CrashSessionBuilder? = null
    val argsLazy = ViewModelDelegate(
        EnqueteAnswerArgs::class, FragmentArgumentsProvider(this, 6)
    )

    val args: EnqueteAnswerArgs
        get() = argsLazy.value as EnqueteAnswerArgs

    val viewModel: EnqueteAnswerViewModel
        get() = viewModelLazy.value as EnqueteAnswerViewModel

    var answer: String = ""

    /**
     * The view tree is rebuilt from the view model on every call, so the widgets reflect answers
     * already stored for this question.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_enquete_answer, container, false) as View
        // Each required view that is missing from the layout throws a NullPointerException naming
        // the resource, so layout and code must keep the same ids.
        val answerContainer =
            l_2.n(R.id.answerContainer, rootView) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.answerContainer
                    )
            )
        val describingView =
            l_2.n(R.id.describing, rootView) as EditText? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.describing
                    )
            )
        val divider1View = l_2.n(R.id.divider1, rootView) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(
                    R.id.divider1
                )
        )
        val divider2View =
            l_2.n(R.id.divider2, rootView) ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.divider2
                    )
            )
        val maxPageCountView =
            l_2.n(R.id.maxPageCount, rootView) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.maxPageCount
                    )
            )
        val nextButton =
            l_2.n(R.id.next, rootView) as Button? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.next
                    )
            )
        val pageCountView =
            l_2.n(R.id.pageCount, rootView) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.pageCount
                    )
            )
        val pageDividerView =
            l_2.n(R.id.pageDivider, rootView) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.pageDivider
                    )
            )
        val questionTitleView =
            l_2.n(R.id.questionTitle, rootView) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.questionTitle
                    )
            )
        val radioGroupView =
            l_2.n(R.id.radioGroup, rootView) as RadioGroup? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.radioGroup
                    )
            )
        val requiredLabelView =
            l_2.n(R.id.requiredLabel, rootView) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.requiredLabel
                    )
            )
        binding = CrashSessionBuilder(
            rootView as ConstraintLayout,
            answerContainer,
            describingView,
            divider1View,
            divider2View,
            maxPageCountView,
            nextButton,
            pageCountView,
            pageDividerView,
            questionTitleView,
            radioGroupView,
            requiredLabelView
        )

        // Throws if answers has no value yet; it must be set before this fragment is created.
        val questionsAndAnswers =
            viewModel.answers.value!!.questionAndAnswers

        // Stays -1 when no question has this order, which is the signal that the last question has
        // been passed.
        val index =
            questionsAndAnswers.indexOfFirst { it.question.order == args.order }

        // No question with this order is left: submit the answers and wait for the result
        if (index == -1) {
            // Captured before the submit job is launched, so the observer below gets the point
            // from this snapshot.
            val answers = viewModel.answers.value!!
            CoroutineLauncher.launch(
                l_2.z(viewModel),
                null,
                0,
                SubmitEnqueteAnswersJob(viewModel, null),
                3
            )
            // Bound to viewLifecycleOwner so the observer is removed when this view is destroyed,
            // not when the fragment is.
            viewModel.status.observe(
                viewLifecycleOwner,
                FunctionAdapter(14, EnqueteAnswersObserver(this, answers.point))
            )

            return binding!!.rootLayout
        }

        // A question with allow/deny parents is shown only depending on the answers to those parents
        val shouldShowQuestion =
            questionsAndAnswers.indexOfFirst {
                it.question.order == args.order
            }.let shouldShow@{ i ->
                if (i == -1) {
                    false
                } else {
                    val q = questionsAndAnswers[i].question

                    // The first allow parent whose question exists decides alone. Example:
                    // parent_order 2 with parent_choices [7, 8]; if question 2 chose 8 the
                    // question is shown, if it chose only 9 it is hidden. Null parent_choices
                    // hides it.
                    q.allow_parents?.let { parents -> for (parent in parents) {
                        val resultIndex =
                            questionsAndAnswers.indexOfFirst { it.question.order == parent.parent_order }

                        // Parents whose order matches no question are ignored; if none match, only
                        // the deny check applies.
                        if (resultIndex == -1) {
                            continue
                        }

                        val selectedChoices =
                            questionsAndAnswers[resultIndex].answer.choices

                        val parentChoices = parent.parent_choices
                        return@shouldShow parentChoices != null && parentChoices.any {
                            selectedChoices?.contains(
                                it
                            ) ?: false
                        }
                    } }

                    // Any deny parent with a selected choice hides the question. Null
                    // parent_choices or null selected choices never deny.
                    q.deny_parents?.let { parents -> for (parent in parents) {
                        val resultIndex =
                            questionsAndAnswers.indexOfFirst { it.question.order == parent.parent_order }

                        if (resultIndex == -1) {
                            continue
                        }

                        val selectedChoices =
                            questionsAndAnswers[resultIndex].answer.choices

                        val parentChoices = parent.parent_choices
                        if (parentChoices != null && parentChoices.any {
                                selectedChoices?.contains(
                                    it
                                ) ?: false
                            }) {
                            return@shouldShow false
                        }
                    } }

                    true
                }
            }

        if (!shouldShowQuestion) {
            // The next question is addressed as order + 1. Example: skipping order 4 opens order
            // 5; if no question has order 5, that fragment submits.
            val directions = EnqueteNextDirections(args.order + 1L)
            // Popping first keeps the skipped question off the back stack, so going back does not
            // land on it again.
            NavigationHelper.findNavController(this).popBackStack()
            NavigationHelper.findNavController(this).navigate(directions)
        }

        (binding!!.app as TextView).text = questionsAndAnswers[index].question.order.toString()
        (binding!!.crashed as TextView).text = questionsAndAnswers.size.toString()

        (binding!!.operatingSystem as TextView).text = questionsAndAnswers[index].question.text
        if (questionsAndAnswers[index].question.is_required()) {
            (binding!!.user as TextView).visibility = View.VISIBLE
        }

        when (questionsAndAnswers[index].question.type) {
            3L -> {
                (binding!!.sdkVersion as EditText).visibility = View.VISIBLE
                (binding!!.sdkVersion as EditText).inputType = InputType.TYPE_CLASS_TEXT
                (binding!!.sdkVersion as EditText).addTextChangedListener(
                    EnqueteAnswerTextWatcher(
                        this,
                        index
                    )
                )
            }

            11L -> {
                // A single radio group is used only when both limits are exactly 1; any other pair
                // of limits gets checkboxes.
                if (questionsAndAnswers[index].question.choice_upper_limit == 1L && questionsAndAnswers[index].question.choice_lower_limit == 1L) {
                    for (choice in questionsAndAnswers[index].question.choices!!) {
                        val b: View = LayoutInflater.from(
                            requireContext()
                        ).inflate(
                            R.layout.answer_radio2,
                            null as ViewGroup?
                        )
                        (b.findViewById<TextView>(R.id.label))
                            .setText(choice.text)
                        val radioButton = b.findViewById<RadioButton>(R.id.radioBox)
                        // Every inflated row carries the same R.id.radioBox, so each button gets a
                        // fresh id; RadioGroup.check selects by id and would be ambiguous
                        // otherwise.
                        radioButton.setId(View.generateViewId())
                        // The choice id is kept as the tag so stored answers can be matched back
                        // to their button.
                        radioButton.setTag(choice.choice_id)
                        b.setOnClickListener(EnqueteAnswerClickListener(binding!!, radioButton, 0))
                        (binding!!.generatorType as RadioGroup).addView(b, ViewGroup.LayoutParams(-1, -2))
                    }

                    (binding!!.generatorType as RadioGroup).setOnCheckedChangeListener(EnqueteAnswerCheckListener(binding!!, this, index, 0))
                    // Runs after the change listener is set, so restoring a stored choice also
                    // goes through that listener.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            // Each stored choice must be a Long; any other type makes this cast
                            // throw.
                            val r = findRadioButtonByTag(binding!!.generatorType as RadioGroup, l as Long)
                            if (r != null) {
                                (binding!!.generatorType as RadioGroup).check(r.id)
                            }
                        }
                    }
                } else {
                    for (choice in questionsAndAnswers[index].question.choices!!) {
                        val b: View = LayoutInflater.from(
                            requireContext()
                        ).inflate(
                            R.layout.answer_check2,
                            null as ViewGroup?
                        )
                        val cb: CheckBox =
                            (b.findViewById<CheckBox>(R.id.checkBox))
                        val l: TextView =
                            (b.findViewById<TextView>(R.id.label))
                        // Generated ids keep the inflated checkboxes apart, since every row uses
                        // the same R.id.checkBox.
                        cb.setId(View.generateViewId())
                        cb.setTag(choice.choice_id)
                        l.setText(choice.text)
                        // A tap anywhere on the row toggles the checkbox.
                        b.setOnClickListener(CheckBoxToggleClickListener(cb, 0))
                        cb.setOnCheckedChangeListener(
                            EnqueteChoiceListener(this, index, choice, 0)
                        )
                        (binding!!.identifier as LinearLayout).addView(b)
                    }
                    // The listeners are already attached, so each restored check also goes through
                    // EnqueteChoiceListener.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            val r = findCheckBoxByTag(
                                binding!!.identifier as LinearLayout, l as Long
                            )
                            if (r != null) {
                                r.setChecked(true)
                            }
                        }
                    }
                }
            }

            12L -> {
                if (questionsAndAnswers[index].question.choice_upper_limit == 1L && questionsAndAnswers[index].question.choice_lower_limit == 1L) {
                    var i = 0
                    while (i < questionsAndAnswers[index].question.choices!!.size) {
                        val choice: EnqueteQuestionChoice =
                            questionsAndAnswers[index].question.choices!![i]

                        val b: View = LayoutInflater.from(
                            requireContext()
                        ).inflate(
                            R.layout.answer_radio2,
                            null as ViewGroup?
                        )
                        (b.findViewById<TextView>(R.id.label))
                            .setText(choice.text)
                        val describingView =
                            (b.findViewById<EditText>(R.id.withDescribing))

                        val radioButton =
                            (b.findViewById<RadioButton>(R.id.radioBox))
                        radioButton.setId(View.generateViewId())
                        radioButton.setTag(choice.choice_id)

                        // Only the last choice gets a visible free-text field; its watcher is
                        // given that row's radio button.
                        if (i == questionsAndAnswers[index].question.choices!!.size - 1) {
                            describingView.addTextChangedListener(
                                EnqueteAnswerTextWatcher3(
                                    this,
                                    index,
                                    radioButton
                                )
                            )
                            describingView.visibility = View.VISIBLE
                        }
                        // Passes 1 where the plain single-choice branch passes 0, which separates
                        // the two kinds of row for the listener.
                        b.setOnClickListener(EnqueteAnswerClickListener(binding!!, radioButton, 1))
                        (binding!!.generatorType as RadioGroup).addView(b, ViewGroup.LayoutParams(-1, -2))

                        i++
                    }

                    (binding!!.generatorType as RadioGroup).setOnCheckedChangeListener(EnqueteAnswerCheckListener(binding!!, this, index, 1))
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            val r = findRadioButtonByTag(binding!!.generatorType as RadioGroup, l as Long)
                            if (r != null) {
                                (binding!!.generatorType as RadioGroup).check(r.id)
                            }
                        }
                    }
                } else {
                    var i = 0
                    while (i < questionsAndAnswers[index].question.choices!!.size) {
                        val choice: EnqueteQuestionChoice =
                            questionsAndAnswers[index].question.choices!![i]

                        val b: View = LayoutInflater.from(
                            requireContext()
                        ).inflate(
                            R.layout.answer_check2,
                            null as ViewGroup?
                        )
                        b.findViewById<LinearLayout>(R.id.check)
                        val cb: CheckBox =
                            (b.findViewById<CheckBox>(R.id.checkBox))
                        val l: TextView =
                            (b.findViewById<TextView>(R.id.label))
                        val describingView =
                            (b.findViewById<EditText>(R.id.withDescribing))
                        cb.setId(View.generateViewId())
                        l.setText(choice.text)

                        // Only the last choice gets the free-text field; the watcher receives the
                        // choice list, its position and the checkbox.
                        if (i == questionsAndAnswers[index].question.choices!!.size - 1) {
                            describingView.addTextChangedListener(
                                EnqueteAnswerTextWatcher2(
                                    this,
                                    index,
                                    questionsAndAnswers[index].question.choices!!,
                                    i,
                                    cb
                                )
                            )
                            describingView.visibility = View.VISIBLE
                        }

                        b.setOnClickListener(CheckBoxToggleClickListener(cb, 1))
                        cb.setOnCheckedChangeListener(
                            EnqueteChoiceListener(this, index, choice, 1)
                        )
                        (binding!!.identifier as LinearLayout).addView(b)
                        i++
                    }
                }
            }

            13L -> {
                (binding!!.sdkVersion as EditText).visibility = View.VISIBLE
                (binding!!.sdkVersion as EditText).inputType = InputType.TYPE_CLASS_NUMBER
                (binding!!.sdkVersion as EditText).addTextChangedListener(
                    EnqueteAnswerTextWatcher3(
                        binding!!, this, index
                    )
                )
            }
        }

        (binding!!.events as Button).text = "次へ"
        (binding!!.events as Button).isEnabled = true
        (binding!!.events as Button).setOnClickListener(DispatchingClickListener(this, 8))

        return binding!!.rootLayout
    }

    /**
     * The fragment outlives its view, so the binding is dropped here to release the view tree; it
     * must not be used again until the next onCreateView.
     */
    override fun onDestroyView() {

        super.onDestroyView()
        binding = null
    }

    companion object {

        const val defaultIndex: Int = 0

        /**
         * Searches exactly three levels: a LinearLayout child of the group, a LinearLayout inside
         * it, then a RadioButton. A button at any other depth is never found.
         */
        fun findRadioButtonByTag(group: RadioGroup, tag: Long?): RadioButton? {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is LinearLayout) {
                    val linearLayout = child
                    for (j in 0 until linearLayout.childCount) {
                        val nestedChild = linearLayout.getChildAt(j)
                        if (nestedChild is LinearLayout) {
                            val innerLinearLayout = nestedChild
                            for (k in 0 until innerLinearLayout.childCount) {
                                val nestedNestedChild =
                                    innerLinearLayout.getChildAt(k)
                                if (nestedNestedChild is RadioButton) {
                                    val radioButton = nestedNestedChild
                                    // Matches by equals, so the stored tag and tag must be the
                                    // same boxed type; a Long tag never equals an Int.
                                    if (radioButton.tag == tag) {
                                        return radioButton
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Null when no button carries the tag, and the caller then leaves the group unchanged.
            return null
        }

        /**
         * Uses the same three-level layout as findRadioButtonByTag, and matches only
         * AppCompatCheckBox instances.
         */
        private fun findCheckBoxByTag(
            enqueteContainer: ViewGroup,
            tag: Long,
        ): AppCompatCheckBox? {
            for (i in 0 until enqueteContainer.childCount) {
                val child = enqueteContainer.getChildAt(i)
                if (child is LinearLayout) {
                    val linearLayout = child
                    for (j in 0 until linearLayout.childCount) {
                        val nestedChild = linearLayout.getChildAt(j)
                        if (nestedChild is LinearLayout) {
                            val innerLinearLayout = nestedChild
                            for (k in 0 until innerLinearLayout.childCount) {
                                val nestedNestedChild =
                                    innerLinearLayout.getChildAt(k)
                                if (nestedNestedChild is AppCompatCheckBox) {
                                    val checkBox = nestedNestedChild
                                    if (checkBox.tag == tag) {
                                        return checkBox
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Null when no checkbox carries the tag, and that stored choice is then not restored.
            return null
        }
    }
}
