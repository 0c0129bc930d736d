package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.work.ProfileBinding
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import helper.JetpackHelpers
import app.ui.FragmentMenuHandler
import app.ui.ObserverFunctionWrapper
import app.ui.ProfileStatusHandler
import app.ui.ProfileStatusObserver
import app.ui.ViewModelInitializer
import util.CoroutineLauncher
import app.viewmodel.ProfileLoadCoroutine
import app.viewmodel.StatusViewModel

/**
 * Profile display screen with residence, birthday and gender rows. The rows start grey and not
 * clickable, and applyItemStyle changes both together.
 */
class ProfileFragment : Fragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: ProfileBinding? = null

    @ColorRes
    var defaultColor = 0

    @ColorRes
    var activeColor = 0

    @ColorRes
    var inactiveColor = 0

    @IdRes
    var selectedIndex = 0

    val viewModelDelegate = lazy(ViewModelInitializer(this, 29))

    val viewModel: StatusViewModel
        get() = viewModelDelegate.value as StatusViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        // Every required view is looked up in turn; the first missing one is reported below
        var missingId = R.id.birthday
        run {
            val birthday = JetpackHelpers.findChildViewById(R.id.birthday, view) as TextView? ?: return@run
            missingId = R.id.birthday_container
            val birthdayContainer =
                JetpackHelpers.findChildViewById(R.id.birthday_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.birthday_label
            val birthdayLabel = JetpackHelpers.findChildViewById(R.id.birthday_label, view) as TextView? ?: return@run
            missingId = R.id.gender
            val gender = JetpackHelpers.findChildViewById(R.id.gender, view) as TextView? ?: return@run
            missingId = R.id.gender_container
            val genderContainer =
                JetpackHelpers.findChildViewById(R.id.gender_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.gender_label
            val genderLabel = JetpackHelpers.findChildViewById(R.id.gender_label, view) as TextView? ?: return@run
            missingId = R.id.guideline1
            val guideline1 = JetpackHelpers.findChildViewById(R.id.guideline1, view) as Guideline? ?: return@run
            missingId = R.id.guideline2
            val guideline2 = JetpackHelpers.findChildViewById(R.id.guideline2, view) as Guideline? ?: return@run
            missingId = R.id.guideline3
            val guideline3 = JetpackHelpers.findChildViewById(R.id.guideline3, view) as Guideline? ?: return@run
            missingId = R.id.progress
            val progress = JetpackHelpers.findChildViewById(R.id.progress, view) as FrameLayout? ?: return@run
            missingId = R.id.residence
            val residence = JetpackHelpers.findChildViewById(R.id.residence, view) as TextView? ?: return@run
            missingId = R.id.residence_container
            val residenceContainer =
                JetpackHelpers.findChildViewById(R.id.residence_container, view) as ConstraintLayout? ?: return@run
            missingId = R.id.residence_label
            val residenceLabel =
                JetpackHelpers.findChildViewById(R.id.residence_label, view) as TextView? ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val binding = ProfileBinding(
                view as ConstraintLayout,
                birthday,
                birthdayContainer,
                birthdayLabel,
                gender,
                genderContainer,
                genderLabel,
                guideline1,
                guideline2,
                guideline3,
                progress,
                residence,
                residenceContainer,
                residenceLabel
            )
            this.binding = binding

            // One listener serves all three rows. Property initializers run at construction, so
            // itemClickListener is already set here even though it is declared below.
            binding.residenceContainer.setOnClickListener(itemClickListener)
            binding.birthdayContainer.setOnClickListener(itemClickListener)
            binding.genderContainer.setOnClickListener(itemClickListener)

            // Tied to viewLifecycleOwner and RESUMED. The menu provider is active only while the
            // view is resumed and is dropped when the view is destroyed.
            requireActivity().addMenuProvider(FragmentMenuHandler(this, 4), viewLifecycleOwner, Lifecycle.State.RESUMED)

            val statusViewModel = viewModel
            // Launched in the view model's scope, so the load outlives view recreation. It starts
            // again each time the view is created.
            CoroutineLauncher.launch(
                JetpackHelpers.viewModelScope(statusViewModel),
                null,
                0,
                ProfileLoadCoroutine(statusViewModel, null),
                3
            )
            return binding.root
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val itemClickListener = DispatchingClickListener(this, 20)

    override fun onDestroyView() {
        super.onDestroyView()
        // Both LiveData values are cleared so a re-created view does not replay stale status or
        // results to its new observers.
        viewModel.statusLiveData.removeObservers(viewLifecycleOwner)
        viewModel.resultLiveData.apply {
            removeObservers(viewLifecycleOwner)
            value = null
        }
        viewModel.statusLiveData.value = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rows start read-only: grey text, with containers not clickable.
        applyItemStyle(R.color.light_gray, false)

        val vb = binding!!
        viewModel.statusLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(5, ProfileStatusObserver(vb, this))
        )

        viewModel.resultLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(5, ProfileStatusHandler(vb, this))
        )

    }

    var editMenuItem: MenuItem? = null
    var saveMenuItem: MenuItem? = null

    /**
     * colorRes must be a color resource, resolved against the current theme. enable sets
     * clickability of all three rows at once. Needs a live binding.
     */
    fun applyItemStyle(@ColorRes colorRes: Int, enable: Boolean) {
        with(binding!!) {
            residenceContainer.isClickable = enable
            residenceLabel.setTextColor(resources.getColor(colorRes, requireContext().theme))
            residence.setTextColor(resources.getColor(colorRes, requireContext().theme))

            birthdayContainer.isClickable = enable
            birthdayLabel.setTextColor(resources.getColor(colorRes, requireContext().theme))
            birthday.setTextColor(resources.getColor(colorRes, requireContext().theme))

            genderContainer.isClickable = enable
            genderLabel.setTextColor(resources.getColor(colorRes, requireContext().theme))
            gender.setTextColor(resources.getColor(colorRes, requireContext().theme))
        }
    }

}
