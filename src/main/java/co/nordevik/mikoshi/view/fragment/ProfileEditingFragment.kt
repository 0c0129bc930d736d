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
import com.bumptech.glide.c_2
import app.databinding.ProfileEditingBinding
import helper.JetpackHelpers
import listener.BindingClickListener
import app.ui.ObserverFunctionWrapper
import app.ui.ProfileEditingCallback
import app.ui.ProfileEditingClickListener
import app.ui.ProfileEditingStatusHandler
import app.ui.ViewModelInitializer
import viewmodel.ProfileEditingViewModel

/**
 * Screen for choosing prefecture, birthday and gender. All three rows start showing the "none"
 * placeholder, and a progress animation runs while the view exists.
 */
class ProfileEditingFragment : Fragment() {

    /**
     * Assigned only in onCreateView once every view is found, and stopped in onDestroyView.
     * Reading it before a successful onCreateView throws.
     */
    lateinit var progressAnimation: AnimationDrawable

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Non-null only between a successful onCreateView and onDestroyView. The `!!` uses elsewhere
     * throw outside that window.
     */
    var binding: ProfileEditingBinding? = null

    val viewModelDelegate = lazy(ViewModelInitializer(this, 28))

    val viewModel: ProfileEditingViewModel
        get() = viewModelDelegate.value as ProfileEditingViewModel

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

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_profile_editing, container, false)

        // Every required view is looked up in turn; the first missing one is reported below
        var missingId = R.id.accountRegisterComplete
        // Any `return@run` leaves the block early and falls through to the throw below. The block
        // itself only ever ends in `return binding.root`.
        run {
            if ((JetpackHelpers.findChildViewById(R.id.accountRegisterComplete, view) as ImageView?) == null) return@run
            missingId = R.id.birthday
            val birthday = JetpackHelpers.findChildViewById(R.id.birthday, view) as TextView? ?: return@run
            missingId = R.id.birthday_container
            val birthdayContainer =
                JetpackHelpers.findChildViewById(R.id.birthday_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.complete
            val complete = JetpackHelpers.findChildViewById(R.id.complete, view) as Button? ?: return@run
            missingId = R.id.flipMikoshiProgress
            val flipMikoshiProgress =
                JetpackHelpers.findChildViewById(R.id.flipMikoshiProgress, view) as ImageView? ?: return@run
            missingId = R.id.gender
            val gender = JetpackHelpers.findChildViewById(R.id.gender, view) as TextView? ?: return@run
            missingId = R.id.gender_container
            val genderContainer =
                JetpackHelpers.findChildViewById(R.id.gender_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.guideline
            if ((JetpackHelpers.findChildViewById(R.id.guideline, view) as Guideline?) == null) return@run
            missingId = R.id.guideline2
            if ((JetpackHelpers.findChildViewById(R.id.guideline2, view) as Guideline?) == null) return@run
            missingId = R.id.guideline3
            if ((JetpackHelpers.findChildViewById(R.id.guideline3, view) as Guideline?) == null) return@run
            missingId = R.id.prefecture
            val prefecture = JetpackHelpers.findChildViewById(R.id.prefecture, view) as TextView? ?: return@run
            missingId = R.id.prefecture_container
            val prefectureContainer =
                JetpackHelpers.findChildViewById(R.id.prefecture_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.progress
            val progress = JetpackHelpers.findChildViewById(R.id.progress, view) as FrameLayout? ?: return@run
            missingId = R.id.progressArrow
            if ((JetpackHelpers.findChildViewById(R.id.progressArrow, view) as ImageView?) == null) return@run
            missingId = R.id.progressbar
            if ((JetpackHelpers.findChildViewById(R.id.progressbar, view) as ImageView?) == null) return@run
            missingId = R.id.step
            if ((JetpackHelpers.findChildViewById(R.id.step, view) as ConstraintLayout?) == null) return@run
            missingId = R.id.step3
            if ((JetpackHelpers.findChildViewById(R.id.step3, view) as ConstraintLayout?) == null) return@run
            missingId = R.id.stepDivider
            val stepDivider = JetpackHelpers.findChildViewById(R.id.stepDivider, view) ?: return@run
            missingId = R.id.stepLabel
            if ((JetpackHelpers.findChildViewById(R.id.stepLabel, view) as TextView?) == null) return@run
            missingId = R.id.stepLabel1
            if ((JetpackHelpers.findChildViewById(R.id.stepLabel1, view) as TextView?) == null) return@run
            missingId = R.id.stepLabel2
            if ((JetpackHelpers.findChildViewById(R.id.stepLabel2, view) as TextView?) == null) return@run
            missingId = R.id.text_view_desc
            if ((JetpackHelpers.findChildViewById(R.id.text_view_desc, view) as TextView?) == null) return@run
            missingId = R.id.text_view_exp
            if ((JetpackHelpers.findChildViewById(R.id.text_view_exp, view) as TextView?) == null) return@run
            missingId = R.id.text_view_header
            if ((JetpackHelpers.findChildViewById(R.id.text_view_header, view) as TextView?) == null) return@run
            missingId = R.id.view_separator
            val viewSeparator = JetpackHelpers.findChildViewById(R.id.view_separator, view) ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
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
            // areAllSelectionsMade compares against this same placeholder, so a row counts as
            // unset while it still shows this string.
            binding.prefecture.text = getString(R.string.profile_editing_select_none)
            binding.birthday.text = getString(R.string.profile_editing_select_none)
            binding.gender.text = getString(R.string.profile_editing_select_none)

            // The second argument (0, 1, 2) is what separates the prefecture, birthday and gender
            // rows for the shared listener type.
            binding.prefectureContainer.setOnClickListener(ProfileEditingClickListener(this, 0))

            binding.birthdayContainer.setOnClickListener(ProfileEditingClickListener(this, 1))

            binding.genderContainer.setOnClickListener(ProfileEditingClickListener(this, 2))

            binding.complete.setOnClickListener(BindingClickListener(14, this, binding))

            // The cast only holds if flip_progress_step3_list inflates to an AnimationDrawable.
            // Any other drawable type throws here.
            progressAnimation = with(binding.flipMikoshiProgress) {
                setBackgroundResource(R.drawable.flip_progress_step3_list)
                background as AnimationDrawable
            }

            progressAnimation.start()

            return binding.root
        }

        // Reached only when a lookup returned null. missingId then holds the first absent view's
        // ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Observers are tied to viewLifecycleOwner, which is still available during onDestroyView.
        viewModel.loginStatus.removeObservers(viewLifecycleOwner)
        viewModel.feedbackStatus.apply {
            removeObservers(viewLifecycleOwner)
            // Clearing the value stops a re-created view from receiving the old feedback result
            // when it observes again.
            value = null
        }

        // Stopped before binding is released so the animation does not keep running on a detached
        // view.
        progressAnimation.stop()

        binding = null
    }

    /**
     * True only when none of the three rows still shows the "none" placeholder. Needs a live
     * binding.
     */
    fun areAllSelectionsMade() : Boolean {
        return  binding!!.prefecture.text != getString(R.string.profile_editing_select_none)
                && binding!!.birthday.text!= getString(R.string.profile_editing_select_none)
                && binding!!.gender.text != getString(R.string.profile_editing_select_none)
    }

    override fun onStart() {
        super.onStart()
        // Logged on every onStart, so returning to this screen logs it again.
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "profile", "class" to "ProfileEditingFragment")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        c_2.q(
            requireActivity().onBackPressedDispatcher,
            this,
            ProfileEditingCallback(this, 0)
        )

        // Safe to unwrap here: onViewCreated runs only after onCreateView returned, which set
        // binding.
        val vb = binding!!

        viewModel.loginStatus.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(4, ProfileEditingCallback(this, 1))
        )

        viewModel.feedbackStatus.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(4, ProfileEditingStatusHandler(vb, this))
        )

    }
}
