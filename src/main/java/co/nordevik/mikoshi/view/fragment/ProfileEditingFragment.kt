/*
 * Builds and runs a profile form with three selectable rows, a complete button and a
 * frame-by-frame progress animation. onCreateView inflates the layout, checks that each required
 * view exists, wraps the needed ones in ProfileEditingBinding, resets the row texts to a
 * placeholder, attaches click listeners and starts the animation. onViewCreated then wires the
 * back press and two observers on the shared SessionViewModel2. Both binding and progressAnimation
 * are set in onCreateView and read later, so every later step relies on that call succeeding
 * first. onDestroyView removes the observers, stops the animation and drops the binding.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.app.Application
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import androidx.activity.addCallback
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.model.data.Status
import app.databinding.ProfileEditingBinding
import app.campaign.ViewClickListener
import app.ui.ObserverFunctionWrapper
import app.ui.ProfileEditingCallback
import app.ui.ProfileEditingClickListener
import app.ui.ProfileEditingStatusHandler
import app.ui.ViewModelInitializer
import app.viewmodel.SessionViewModel2

class ProfileEditingFragment : Fragment() {

    /**
     * Assigned in onCreateView from the flip view's background and stopped in onDestroyView;
     * reading it before onCreateView has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var progressAnimation: AnimationDrawable

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Non-null only between a successful onCreateView and onDestroyView; the !! reads elsewhere
     * throw outside that window.
     */
    var binding: ProfileEditingBinding? = null

    /**
     * The delegate creates its value on first access and reuses it afterwards; the viewModel
     * getter casts that value, so any other type would throw ClassCastException there.
     */
    val viewModelDelegate = lazy(ViewModelInitializer(this, 28))

    val viewModel: SessionViewModel2
        get() = viewModelDelegate.value as SessionViewModel2

    var lastSelection = 0
    var pendingSelection = 0
    var flipRepeatCount = 1
    var flipIntervalMs = 2000


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = requireActivity().intent
        intent.data?.also { data ->
            data.getQueryParameter("client_state")
            data.getQueryParameter("code")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_profile_editing, container, false)

        // Every required view is looked up in turn; the first missing one is reported below
        var missingId = R.id.accountRegisterComplete
        // Each lookup assigns missingId before it searches, so an early return@run leaves
        // missingId naming exactly the view that was absent. For example, a layout without
        // birthday_container exits at that lookup, and the exception below reports that name.
        // Views that only need to exist are checked and discarded. A view that is present but has
        // another type fails its cast with ClassCastException instead.
        run {
            if ((ViewBindings.findChildViewById<View>(view, R.id.accountRegisterComplete) as ImageView?) == null) return@run
            missingId = R.id.birthday
            val birthday = ViewBindings.findChildViewById<View>(view, R.id.birthday) as TextView? ?: return@run
            missingId = R.id.birthday_container
            val birthdayContainer =
                ViewBindings.findChildViewById<View>(view, R.id.birthday_container) as ConstraintLayout? ?: return@run
            missingId = R.id.complete
            val complete = ViewBindings.findChildViewById<View>(view, R.id.complete) as Button? ?: return@run
            missingId = R.id.flipMikoshiProgress
            val flipMikoshiProgress =
                ViewBindings.findChildViewById<View>(view, R.id.flipMikoshiProgress) as ImageView? ?: return@run
            missingId = R.id.gender
            val gender = ViewBindings.findChildViewById<View>(view, R.id.gender) as TextView? ?: return@run
            missingId = R.id.gender_container
            val genderContainer =
                ViewBindings.findChildViewById<View>(view, R.id.gender_container) as ConstraintLayout? ?: return@run
            missingId = R.id.guideline
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?) == null) return@run
            missingId = R.id.guideline2
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline2) as Guideline?) == null) return@run
            missingId = R.id.guideline3
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline3) as Guideline?) == null) return@run
            missingId = R.id.prefecture
            val prefecture = ViewBindings.findChildViewById<View>(view, R.id.prefecture) as TextView? ?: return@run
            missingId = R.id.prefecture_container
            val prefectureContainer =
                ViewBindings.findChildViewById<View>(view, R.id.prefecture_container) as ConstraintLayout? ?: return@run
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout? ?: return@run
            missingId = R.id.progressArrow
            if ((ViewBindings.findChildViewById<View>(view, R.id.progressArrow) as ImageView?) == null) return@run
            missingId = R.id.progressbar
            if ((ViewBindings.findChildViewById<View>(view, R.id.progressbar) as ImageView?) == null) return@run
            missingId = R.id.step
            if ((ViewBindings.findChildViewById<View>(view, R.id.step) as ConstraintLayout?) == null) return@run
            missingId = R.id.step3
            if ((ViewBindings.findChildViewById<View>(view, R.id.step3) as ConstraintLayout?) == null) return@run
            missingId = R.id.stepDivider
            val stepDivider = ViewBindings.findChildViewById<View>(view, R.id.stepDivider) ?: return@run
            missingId = R.id.stepLabel
            if ((ViewBindings.findChildViewById<View>(view, R.id.stepLabel) as TextView?) == null) return@run
            missingId = R.id.stepLabel1
            if ((ViewBindings.findChildViewById<View>(view, R.id.stepLabel1) as TextView?) == null) return@run
            missingId = R.id.stepLabel2
            if ((ViewBindings.findChildViewById<View>(view, R.id.stepLabel2) as TextView?) == null) return@run
            missingId = R.id.text_view_desc
            if ((ViewBindings.findChildViewById<View>(view, R.id.text_view_desc) as TextView?) == null) return@run
            missingId = R.id.text_view_exp
            if ((ViewBindings.findChildViewById<View>(view, R.id.text_view_exp) as TextView?) == null) return@run
            missingId = R.id.text_view_header
            if ((ViewBindings.findChildViewById<View>(view, R.id.text_view_header) as TextView?) == null) return@run
            missingId = R.id.view_separator
            val viewSeparator = ViewBindings.findChildViewById<View>(view, R.id.view_separator) ?: return@run

            // Only the views kept as vals go into the binding; the root cast assumes the inflated
            // layout's top element is a ConstraintLayout.
            val binding = ProfileEditingBinding(
                view as ConstraintLayout,
                birthday,
                birthdayContainer,
                complete,
                flipMikoshiProgress,
                gender,
                genderContainer,
                prefecture,
                prefectureContainer,
                progress,
                stepDivider,
                viewSeparator
            )
            this.binding = binding
            // All three rows start on the same placeholder text, which areAllSelectionsMade later
            // compares against to tell whether a choice was made.
            binding.prefecture.text = getString(R.string.profile_editing_select_none)
            binding.birthday.text = getString(R.string.profile_editing_select_none)
            binding.gender.text = getString(R.string.profile_editing_select_none)

            // The three rows share one listener class and differ only by the second argument, 0, 1
            // and 2 in turn.
            binding.prefectureContainer.setOnClickListener(ProfileEditingClickListener(this, 0))

            binding.birthdayContainer.setOnClickListener(ProfileEditingClickListener(this, 1))

            binding.genderContainer.setOnClickListener(ProfileEditingClickListener(this, 2))

            binding.complete.setOnClickListener(ViewClickListener(14, this, binding))

            // setBackgroundResource installs the animation-list drawable as the view's background,
            // and the cast exposes it as an AnimationDrawable so it can be started here and
            // stopped in onDestroyView.
            progressAnimation = with(binding.flipMikoshiProgress) {
                setBackgroundResource(R.drawable.flip_progress_step3_list)
                background as AnimationDrawable
            }

            progressAnimation.start()

            // Returning here skips the throw below, so the throw is reached only when some lookup
            // came back null.
            return binding.root
        }

        // getResourceName turns the numeric id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each observer is removed through the same view lifecycle owner it was registered with in
        // onViewCreated.
        viewModel.loginStatus.removeObservers(viewLifecycleOwner)
        viewModel.feedbackStatus.apply {
            removeObservers(viewLifecycleOwner)
            // LiveData hands its current value to every new observer. Clearing it stops a later
            // view, which observes the same view model again, from receiving the last feedback
            // status at once.
            value = null
        }

        // Stops the frame loop started in onCreateView so it does not keep running for a destroyed
        // view.
        progressAnimation.stop()

        binding = null
    }

    /**
     * Returns true only when none of the three row texts still equals the placeholder. For
     * example, if prefecture and gender are picked but birthday is untouched, the result is false.
     * Throws NullPointerException if called while binding is null.
     */
    fun areAllSelectionsMade() : Boolean {
        return  binding!!.prefecture.text != getString(R.string.profile_editing_select_none)
                && binding!!.birthday.text!= getString(R.string.profile_editing_select_none)
                && binding!!.gender.text != getString(R.string.profile_editing_select_none)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, so each return to this screen logs current_screen again;
        // the view model's Application serves as the context.
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "profile", "class" to "ProfileEditingFragment")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with the view lifecycle owner, so the back callback is removed when the view
        // is destroyed and added again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { ProfileEditingCallback(this@ProfileEditingFragment, 0)(this) }

        // Non-null here because onCreateView either set binding or threw.
        val vb = binding!!

        // For each emitted status, including null, the lambda builds a new ProfileEditingCallback
        // and invokes it with that value.
        viewModel.loginStatus.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper<Status<*>?>(4) { ProfileEditingCallback(this, 1)(it) }
        )

        // The handler captures this view's binding, so it must not outlive the view; onDestroyView
        // removes its observer.
        viewModel.feedbackStatus.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(4, ProfileEditingStatusHandler(vb, this))
        )

    }
}
