/*
 * Shows an enquete's detail. onCreateView binds the layout, onViewCreated observes
 * CampaignsViewModel's status through EnqueteDetailStateObserver, and onResume runs
 * EnqueteDetailLoader for navArgs.enqueteId. Loading runs in the view model's scope, and its
 * results reach the screen only through that status observer. The binding exists only between
 * onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import androidx.lifecycle.viewModelScope
import app.dispatch2.AndroidxHelpers
import kotlinx.coroutines.launch
import app.ui.EnqueteDetailFragmentArgs
import app.ui.EnqueteDetailStateObserver
import app.viewmodel.CampaignsViewModel
import app.viewmodel.EnqueteDetailLoader
import app.viewmodel.EnqueteAnswerViewModel
import app.databinding.FragmentEnqueteDetailBinding

/**
 * Enquete detail screen
 */

class EnqueteDetailFragment : Fragment() {

  /**
   * Scoped to this fragment, so the same instance is used by onResume and onViewCreated and
   * survives configuration changes, but not the fragment's removal.
   */
  val detailViewModelLazy = lazy {
    ViewModelProvider(this)[CampaignsViewModel::class.java]
  }
  /**
   * Scoped to the activity, so every fragment of that activity asking for EnqueteAnswerViewModel
   * gets the same instance.
   */
  val argumentsLazy = lazy {
    ViewModelProvider(requireActivity())[EnqueteAnswerViewModel::class.java]
  }

  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  var binding: FragmentEnqueteDetailBinding? = null
  val navArgs: EnqueteDetailFragmentArgs by navArgs()

  /**
   * Create View
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_enquete_detail, container, false)

    // every child view is required; the first missing one is reported by its id
    var viewId = R.id.capacity
    // return@bind leaves only this inline block and falls through to the throw; viewId then still
    // names the lookup that failed.
    run bind@{
      val capacity = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.capacityLabel
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.capacityUnit
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.constraint_layout
      AndroidxHelpers.findChildViewById(viewId, view) as ConstraintLayout? ?: return@bind
      viewId = R.id.description
      val description = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.descriptionLabel
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.divider
      val divider = AndroidxHelpers.findChildViewById(viewId, view) ?: return@bind
      viewId = R.id.logo
      AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
      viewId = R.id.point
      val point = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.pointLabel
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.pointUnit
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.progress
      val progress = AndroidxHelpers.findChildViewById(viewId, view) as FrameLayout? ?: return@bind
      viewId = R.id.registration
      val registration = AndroidxHelpers.findChildViewById(viewId, view) as Button? ?: return@bind
      viewId = R.id.subTitle
      val subTitle = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.terms
      val terms = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.termsLabel
      AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.termsUnit
      val termsUnit = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
      viewId = R.id.title
      val title = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      binding = FragmentEnqueteDetailBinding(view as ConstraintLayout, capacity, description, divider,
          point, progress, registration, subTitle, terms, termsUnit, title)

      return binding!!.root
    }

    val resourceName = view.resources.getResourceName(viewId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the destroyed view hierarchy; the binding stays null until onCreateView runs again.
    binding = null
  }

  override fun onResume() {
    // Runs on every resume, so the detail is loaded again each time the screen returns to the
    // foreground.
    super.onResume()
    val viewModel = detailViewModelLazy.value
    val args = navArgs

    // load the detail in the view model's scope
    viewModel.viewModelScope.launch {
        EnqueteDetailLoader(viewModel, args.enqueteId)() }
  }

  /**
   * View Create
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    detailViewModelLazy.value.run {
      // The observer is removed when the view is destroyed, so each recreated view registers a new
      // one; the method reference passes each status value to the observer's invoke.
      status.observe(viewLifecycleOwner, EnqueteDetailStateObserver(this@EnqueteDetailFragment)::invoke)
    }
  }
}
