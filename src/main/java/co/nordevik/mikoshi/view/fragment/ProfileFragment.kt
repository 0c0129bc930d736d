/*
 * Shows residence, birthday and gender rows, each a container holding a label and a value, which
 * start greyed out and not clickable. onCreateView inflates the layout and checks each required
 * view. It then builds ProfileBinding, hooks the three containers to one shared click listener,
 * adds a menu provider and launches a load in the view model's scope. onViewCreated styles the
 * rows through applyItemStyle and observes two LiveData values of StatusViewModel, whose handlers
 * receive the binding. onDestroyView removes those observers, nulls both values and drops the
 * binding.
 */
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
import androidx.viewbinding.ViewBindings
import app.ui.FragmentMenuHandler
import app.ui.ObserverFunctionWrapper
import app.ui.ProfileStatusHandler
import app.ui.ProfileStatusObserver
import app.ui.ViewModelInitializer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.ProfileLoadCoroutine
import app.viewmodel.StatusViewModel

class ProfileFragment : Fragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated and applyItemStyle read it
     * with !!, so they need a live view.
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
        // missingId is updated before each lookup, so an early return@run leaves it naming the
        // absent view. For example, a layout without gender_label stops there and the exception
        // names gender_label. Every view found here is passed on to ProfileBinding.
        run {
            val birthday = ViewBindings.findChildViewById<View>(view, R.id.birthday) as TextView? ?: return@run
            missingId = R.id.birthday_container
            val birthdayContainer =
                ViewBindings.findChildViewById<View>(view, R.id.birthday_container) as ConstraintLayout? ?: return@run
            missingId = R.id.birthday_label
            val birthdayLabel = ViewBindings.findChildViewById<View>(view, R.id.birthday_label) as TextView? ?: return@run
            missingId = R.id.gender
            val gender = ViewBindings.findChildViewById<View>(view, R.id.gender) as TextView? ?: return@run
            missingId = R.id.gender_container
            val genderContainer =
                ViewBindings.findChildViewById<View>(view, R.id.gender_container) as ConstraintLayout? ?: return@run
            missingId = R.id.gender_label
            val genderLabel = ViewBindings.findChildViewById<View>(view, R.id.gender_label) as TextView? ?: return@run
            missingId = R.id.guideline1
            val guideline1 = ViewBindings.findChildViewById<View>(view, R.id.guideline1) as Guideline? ?: return@run
            missingId = R.id.guideline2
            val guideline2 = ViewBindings.findChildViewById<View>(view, R.id.guideline2) as Guideline? ?: return@run
            missingId = R.id.guideline3
            val guideline3 = ViewBindings.findChildViewById<View>(view, R.id.guideline3) as Guideline? ?: return@run
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout? ?: return@run
            missingId = R.id.residence
            val residence = ViewBindings.findChildViewById<View>(view, R.id.residence) as TextView? ?: return@run
            missingId = R.id.residence_container
            val residenceContainer =
                ViewBindings.findChildViewById<View>(view, R.id.residence_container) as ConstraintLayout? ?: return@run
            missingId = R.id.residence_label
            val residenceLabel =
                ViewBindings.findChildViewById<View>(view, R.id.residence_label) as TextView? ?: return@run

            // The root cast assumes the inflated layout's top element is a ConstraintLayout.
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

            // Setting a listener also makes each container clickable. onViewCreated later calls
            // applyItemStyle with false, which turns clickability off again, so the rows start
            // disabled.
            binding.residenceContainer.setOnClickListener(itemClickListener)
            binding.birthdayContainer.setOnClickListener(itemClickListener)
            binding.genderContainer.setOnClickListener(itemClickListener)

            // Because it is bound to the view lifecycle owner at RESUMED, the menu provider is
            // active only while the view is resumed. It is removed when the view is destroyed, so
            // a recreated view adds a fresh one.
            requireActivity().addMenuProvider(FragmentMenuHandler(this, 4), viewLifecycleOwner, Lifecycle.State.RESUMED)

            val statusViewModel = viewModel
            // The load runs in viewModelScope, so it outlives this view and is cancelled only when
            // the view model is cleared; it is launched again each time the view is created.
            statusViewModel.viewModelScope.launch { ProfileLoadCoroutine(statusViewModel)() }
            return binding.root
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Property initializers run while the fragment is constructed, so this listener already exists
     * when onCreateView uses it, even though it is declared after it.
     */
    val itemClickListener = DispatchingClickListener(this, 20)

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData passes its current value to each new observer. Nulling both values as well as
        // unobserving them keeps a recreated view from receiving the previous status and result
        // straight away.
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

        // Starts every row light gray and not clickable, overriding the clickability that
        // setOnClickListener turned on in onCreateView.
        applyItemStyle(R.color.light_gray, false)

        val vb = binding!!
        // Both handlers capture this view's binding, so their observers are removed together with
        // the view in onDestroyView.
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
     * Applies one color and one clickability to all three rows, label and value alike, resolving
     * the color resource against the current theme. For example,
     * applyItemStyle(R.color.light_gray, false) greys and disables each row. Needs a live binding
     * and an attached context.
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
