/*
 * Shows one page of a questionnaire: the question whose order equals the navigation argument,
 * taken from the answers held in a view model shared with the host activity. onCreateView binds
 * the layout's views and then takes one of three paths. If no question has that order, it starts
 * submitting the collected answers and passes status updates to a handler. If the question's
 * parent conditions hide it, it replaces itself with the page for the next order. Otherwise it
 * fills in the counter and title and builds an input from the question type, restoring earlier
 * answers by finding choice widgets through their tags with the two companion lookups. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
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
import app.databinding.FragmentEnqueteAnswerBinding
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.work.NavigationHelper
import app.ui.CheckBoxToggleClickListener
import app.ui.EnqueteAnswerArgs
import app.ui.EnqueteAnswerCheckListener
import app.ui.EnqueteAnswerClickListener
import app.ui.EnqueteAnswerTextWatcher
import app.ui.EnqueteAnswerTextWatcher2
import app.ui.EnqueteAnswerTextWatcher3
import app.ui.EnqueteAnswerStatusHandler
import app.ui.EnqueteChoiceListener
import app.ui.EnqueteNextDirections
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch
import app.viewmodel.EnqueteAnswerViewModel
import app.viewmodel.submitEnqueteAnswers

class EnqueteAnswerFragment : Fragment() {
    /**
     * Scoped to the activity rather than the fragment, so every question page in the same activity
     * reads and writes one answers object as the user moves forward.
     */
    val viewModelLazy = lazy { ViewModelProvider(requireActivity())[EnqueteAnswerViewModel::class.java] }
    /**
     * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView,
     * so reading it with !! outside that window throws.
     */
    var binding: FragmentEnqueteAnswerBinding? = null
    val argsLazy = navArgs<EnqueteAnswerArgs>(
    )

    /**
     * Reads the navigation arguments on first access; args.order chooses the question this page
     * shows.
     */
    val args: EnqueteAnswerArgs
        get() = argsLazy.value as EnqueteAnswerArgs

    /**
     * Resolved through viewModelLazy on first access, which needs the fragment attached to an
     * activity, or requireActivity throws.
     */
    val viewModel: EnqueteAnswerViewModel
        get() = viewModelLazy.value as EnqueteAnswerViewModel

    var answer: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager attaches a
        // fragment's view itself.
        val rootView =
            inflater.inflate(R.layout.fragment_enquete_answer, container, false) as View
        // Each required child is looked up by ID, and a missing one fails at once with a
        // NullPointerException naming the resource. A layout that drops a view therefore breaks
        // here rather than later at a cast.
        val answerContainer =
            ViewBindings.findChildViewById<View>(rootView, R.id.answerContainer) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.answerContainer
                    )
            )
        val describingView =
            ViewBindings.findChildViewById<View>(rootView, R.id.describing) as EditText? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.describing
                    )
            )
        val divider1View = ViewBindings.findChildViewById<View>(rootView, R.id.divider1) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(
                    R.id.divider1
                )
        )
        val divider2View =
            ViewBindings.findChildViewById<View>(rootView, R.id.divider2) ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.divider2
                    )
            )
        val maxPageCountView =
            ViewBindings.findChildViewById<View>(rootView, R.id.maxPageCount) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.maxPageCount
                    )
            )
        val nextButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.next) as Button? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.next
                    )
            )
        val pageCountView =
            ViewBindings.findChildViewById<View>(rootView, R.id.pageCount) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.pageCount
                    )
            )
        val pageDividerView =
            ViewBindings.findChildViewById<View>(rootView, R.id.pageDivider) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.pageDivider
                    )
            )
        val questionTitleView =
            ViewBindings.findChildViewById<View>(rootView, R.id.questionTitle) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.questionTitle
                    )
            )
        val radioGroupView =
            ViewBindings.findChildViewById<View>(rootView, R.id.radioGroup) as RadioGroup? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.radioGroup
                    )
            )
        val requiredLabelView =
            ViewBindings.findChildViewById<View>(rootView, R.id.requiredLabel) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.getResources().getResourceName(
                        R.id.requiredLabel
                    )
            )
        // The binding takes the root and the looked-up children in a fixed order; the root must be
        // a ConstraintLayout or the cast throws.
        binding = FragmentEnqueteAnswerBinding(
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

        // answers must already be set in the shared view model before this page is created; a null
        // value throws here.
        val questionsAndAnswers =
            viewModel.answers.value!!.questionAndAnswer

        // Matches on the question's order field, not its list position, so orders need not be
        // contiguous or start at zero.
        val index =
            questionsAndAnswers.indexOfFirst { it.question.order == args.order }

        // No question with this order is left: submit the answers and wait for the result
        if (index == -1) {
            // The answers object is captured before the launch, so the status handler gets the
            // point value of the set being submitted.
            val answers = viewModel.answers.value!!
            // Launched in the view model's scope, so the submission keeps running if this view is
            // destroyed while it waits.
            viewModel.viewModelScope.launch {
                viewModel.submitEnqueteAnswers()
            }
            // Observing with the view lifecycle owner stops updates once this view is destroyed.
            // Each emitted value is cast to Status and passed to a new handler that holds this
            // fragment and the captured point.
            viewModel.status.observe(
                viewLifecycleOwner,
                Observer<Any?> { EnqueteAnswerStatusHandler(this, answers.point)(it as Status<*>) }
            )

            // With no question to show, the page still returns its inflated root, since
            // onCreateView must return a view.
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

                    // Allow parents are read in order, and parents whose order has no question are
                    // skipped; the first parent that does exist decides the result alone. Example:
                    // a parent with parent_choices [5, 6] whose answer holds [6] lets the check
                    // continue, while one whose answer holds [7] or no choices hides the question.
                    // Later allow parents are never read.
                    q.allow_parents?.let { parents -> for (parent in parents) {
                        val resultIndex =
                            questionsAndAnswers.indexOfFirst { it.question.order == parent.parent_order }

                        if (resultIndex == -1) {
                            continue
                        }

                        val selectedChoices =
                            questionsAndAnswers[resultIndex].answer.choices

                        val parentChoices = parent.parent_choices
                        // A null parent_choices list, or a parent answer with null choices, counts
                        // as no match.
                        return@shouldShow parentChoices != null && parentChoices.any {
                            selectedChoices?.contains(
                                it
                            ) ?: false
                        }
                    } }

                    // Deny parents are read only when no allow parent was found or the found one
                    // matched. Any existing deny parent whose answer contains one of its
                    // parent_choices hides the question; otherwise the check falls through to
                    // visible.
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

                    // Reached when the question has no parents, when none of its parents exist, or
                    // when an allow parent matched and no deny parent did.
                    true
                }
            }

        if (!shouldShowQuestion) {
            // Example: a hidden question with order 4 leads to the page for order 5; if no
            // question has order 5, that page takes the submit path above.
            val directions = EnqueteNextDirections(args.order + 1L)
            // The hidden page is popped before navigating, so Back from the next page does not
            // return to a question that would skip itself again.
            NavigationHelper.findNavController(this).popBackStack()
            NavigationHelper.findNavController(this).navigate(directions)
            return binding!!.rootLayout
        }

        (binding!!.pageCount as TextView).text = questionsAndAnswers[index].question.order.toString()
        (binding!!.maxPageCount as TextView).text = questionsAndAnswers.size.toString()

        (binding!!.questionTitle as TextView).text = questionsAndAnswers[index].question.text
        // The counter set above shows the question's order, not its list position, beside the
        // total count of questions. The required label keeps its layout visibility unless the
        // question is required.
        if (questionsAndAnswers[index].question.is_required) {
            (binding!!.requiredLabel as TextView).visibility = View.VISIBLE
        }

        // The question type selects the input. Types 3 and 13 use the shared describing field for
        // text and numbers, 11 and 12 build one row per choice, and 12 also shows a free-text
        // field on the last choice. Any other type gets no input besides the Next button.
        when (questionsAndAnswers[index].question.type) {
            3L -> {
                (binding!!.describing as EditText).visibility = View.VISIBLE
                (binding!!.describing as EditText).inputType = InputType.TYPE_CLASS_TEXT
                (binding!!.describing as EditText).addTextChangedListener(
                    EnqueteAnswerTextWatcher(
                        this,
                        index
                    )
                )
            }

            11L -> {
                // When both choice limits equal 1, the choices become single-select radio rows in
                // radioGroup; any other pair of limits gives checkbox rows in answerContainer.
                if (questionsAndAnswers[index].question.choice_upper_limit == 1L && questionsAndAnswers[index].question.choice_lower_limit == 1L) {
                    for (choice in questionsAndAnswers[index].question.choices!!) {
                        // Rows are inflated with no parent, so layout parameters are passed to
                        // addView: -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the
                        // height.
                        val b: View = LayoutInflater.from(
                            requireContext()
                        ).inflate(
                            R.layout.answer_radio2,
                            null as ViewGroup?
                        )
                        (b.findViewById<TextView>(R.id.label))
                            .setText(choice.text)
                        val radioButton = b.findViewById<RadioButton>(R.id.radioBox)
                        // Every row inflates the same radioBox ID, so each button gets a fresh
                        // unique ID; the restore step below checks the group by that ID.
                        radioButton.setId(View.generateViewId())
                        // The choice ID is stored as the tag so that saved answers can be mapped
                        // back to their button.
                        radioButton.setTag(choice.choice_id)
                        // Row clicks go to a listener given the binding and this row's button, not
                        // only clicks on the button itself.
                        b.setOnClickListener(EnqueteAnswerClickListener(binding!!, radioButton, 0))
                        (binding!!.radioGroup as RadioGroup).addView(b, ViewGroup.LayoutParams(-1, -2))
                    }

                    (binding!!.radioGroup as RadioGroup).setOnCheckedChangeListener(EnqueteAnswerCheckListener(binding!!, this, index, 0))
                    // The checked-change listener is attached before restoring, so checking a
                    // saved choice passes through it as if the user had picked it.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            // Each stored choice is cast to Long to match the tag type; a saved
                            // choice with no matching row is skipped.
                            val r = findRadioButtonByTag(binding!!.radioGroup as RadioGroup, l as Long)
                            if (r != null) {
                                (binding!!.radioGroup as RadioGroup).check(r.id)
                            }
                        }
                    }
                } else {
                    // Each checkbox row gets a unique ID on its box and the choice ID as its tag,
                    // and clicks on the whole row go to a listener holding the box.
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
                        cb.setId(View.generateViewId())
                        cb.setTag(choice.choice_id)
                        l.setText(choice.text)
                        b.setOnClickListener(CheckBoxToggleClickListener(cb, 0))
                        // The choice listener is attached to each box before the restore step
                        // below, so setChecked on saved choices reports through it.
                        cb.setOnCheckedChangeListener(
                            EnqueteChoiceListener(this, index, choice, 0)
                        )
                        (binding!!.answerContainer as LinearLayout).addView(b)
                    }
                    // This step only ticks boxes and never unticks any, so the restored state is
                    // the saved choices on top of freshly built, unchecked rows.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            val r = findCheckBoxByTag(
                                binding!!.answerContainer as LinearLayout, l as Long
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
                    // An index loop is used because the last choice must be told apart to show its
                    // free-text field.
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

                        // Only the final choice gets a visible describing field, and its watcher
                        // is given that choice's radio button. Example: with choices [A, B,
                        // Other], only Other shows the field.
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
                        // Listeners here get 1 where type 11 passes 0, and are otherwise built the
                        // same way.
                        b.setOnClickListener(EnqueteAnswerClickListener(binding!!, radioButton, 1))
                        (binding!!.radioGroup as RadioGroup).addView(b, ViewGroup.LayoutParams(-1, -2))

                        i++
                    }

                    (binding!!.radioGroup as RadioGroup).setOnCheckedChangeListener(EnqueteAnswerCheckListener(binding!!, this, index, 1))
                    // Same restore step as type 11, run after the group listener is set.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            val r = findRadioButtonByTag(binding!!.radioGroup as RadioGroup, l as Long)
                            if (r != null) {
                                (binding!!.radioGroup as RadioGroup).check(r.id)
                            }
                        }
                    }
                } else {
                    var i = 0
                    // Multi-select form of type 12: the last checkbox row also gets a visible
                    // describing field.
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
                        cb.setTag(choice.choice_id)
                        l.setText(choice.text)

                        // The watcher gets the full choice list, the position of the last choice
                        // and its checkbox; with three choices, i is 2 here.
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

                        // Toggle and choice listeners are built as in type 11, but with 1 instead
                        // of 0.
                        b.setOnClickListener(CheckBoxToggleClickListener(cb, 1))
                        cb.setOnCheckedChangeListener(
                            EnqueteChoiceListener(this, index, choice, 1)
                        )
                        (binding!!.answerContainer as LinearLayout).addView(b)
                        i++
                    }
                    // Saved choices are ticked only after every row and listener exists, so each
                    // tick reaches its row's listener.
                    if (questionsAndAnswers[index].answer.choices != null) {
                        for (l in questionsAndAnswers[index].answer.choices!!) {
                            val r = findCheckBoxByTag(
                                binding!!.answerContainer as LinearLayout, l as Long
                            )
                            if (r != null) {
                                r.setChecked(true)
                            }
                        }
                    }
                }
            }

            // Numeric input on the shared describing field; the watcher here receives the binding
            // first, unlike the text question's watcher.
            13L -> {
                (binding!!.describing as EditText).visibility = View.VISIBLE
                (binding!!.describing as EditText).inputType = InputType.TYPE_CLASS_NUMBER
                (binding!!.describing as EditText).addTextChangedListener(
                    EnqueteAnswerTextWatcher3(
                        binding!!, this, index
                    )
                )
            }
        }

        (binding!!.next as Button).text = "次へ"
        (binding!!.next as Button).isEnabled = true
        (binding!!.next as Button).setOnClickListener(DispatchingClickListener(this, 8))

        // Just before this, the Next button gets its label, is enabled and passes clicks to a
        // dispatching listener that holds this fragment.
        return binding!!.rootLayout
    }

    /**
     * The fragment can outlive its view, so the binding is dropped here to release the old view
     * tree; a later onCreateView builds a new one.
     */
    override fun onDestroyView() {

        super.onDestroyView()
        binding = null
    }

    companion object {

        const val defaultIndex: Int = 0

        /**
         * Searches exactly three levels: a LinearLayout child of the group, a LinearLayout inside
         * it, then a RadioButton inside that; buttons at any other depth are not found. Tags are
         * compared with ==, which calls equals, so a boxed Long tag matches a Long of equal value.
         * Returns the first match, or null.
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
                                    if (radioButton.tag == tag) {
                                        return radioButton
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * Same three-level walk as findRadioButtonByTag, but for AppCompatCheckBox children of any
         * ViewGroup. Returns the first box whose tag equals the given ID, or null when none does.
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
            return null
        }
    }
}
