/*
 * Shows up to six provider tiles, built from the provider set passed in navigation arguments, plus
 * links to the terms and privacy pages. onCreateView inflates the layout, checks that each
 * required child exists, builds the binding by hand, routes clicks to this fragment and fills the
 * tiles for either a master or a calendar provider set. Tapping a master tile navigates to
 * authentication with that provider, while a calendar tile starts authentication through the view
 * model. onViewCreated observes that view model, toggling the progress overlay and restarting
 * MainActivity in a fresh task once authentication reports true.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.navigation.fragment.navArgs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import app.ui.SelectProviderFragmentArgs

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.Resource
import app.viewmodel.SelectProviderViewModel

import app.databinding.FragmentSelectProviderBinding

import app.work.NavigationHelper

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.view.MainActivity

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.launch

class SelectProviderFragment : Fragment(), View.OnClickListener {

	/**
	 * Holds the binding only between onCreateView and onDestroyView, where it is cleared so the
	 * destroyed view hierarchy is not kept alive.
	 */
	private var _binding: FragmentSelectProviderBinding? = null

	/**
	 * Throws if read outside that window, for example from a click delivered after onDestroyView.
	 */
	private val binding get() = _binding!!

	/**
	 * Scoped to this fragment, so its state and any work launched in its scope survive view
	 * recreation but not the fragment itself.
	 */
	private val selectProviderViewModel: SelectProviderViewModel by lazy {
		ViewModelProvider(this)[SelectProviderViewModel::class.java]
	}

	/**
	 * If providers is null, every tile keeps its layout defaults and onClick returns before
	 * handling any tile tap.
	 */
	private val providersViewModel: SelectProviderFragmentArgs by navArgs()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		// Inflated without attaching, because the fragment manager adds the returned root to
		// container itself.
		val view = inflater.inflate(R.layout.fragment_select_provider, container, false)

		// Fails on the first view missing from the layout, naming its resource
		fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		// Required by the layout but not kept in the binding
		requireChild(R.id.link_mail_address_title) as TextView
		val privacyPolicy = requireChild(R.id.privacy_policy) as TextView
		val progress = requireChild(R.id.progress) as FrameLayout
		val providerComponent0 = requireChild(R.id.provider_0) as ConstraintLayout
		val providerIcon0 = requireChild(R.id.provider_0_icon) as ImageView
		val providerText0 = requireChild(R.id.provider_0_name) as TextView
		val providerComponent1 = requireChild(R.id.provider_1) as ConstraintLayout
		val providerIcon1 = requireChild(R.id.provider_1_icon) as ImageView
		val providerText1 = requireChild(R.id.provider_1_name) as TextView
		val providerComponent2 = requireChild(R.id.provider_2) as ConstraintLayout
		val providerIcon2 = requireChild(R.id.provider_2_icon) as ImageView
		val providerText2 = requireChild(R.id.provider_2_name) as TextView
		val providerComponent3 = requireChild(R.id.provider_3) as ConstraintLayout
		val providerIcon3 = requireChild(R.id.provider_3_icon) as ImageView
		val providerText3 = requireChild(R.id.provider_3_name) as TextView
		val providerComponent4 = requireChild(R.id.provider_4) as ConstraintLayout
		val providerIcon4 = requireChild(R.id.provider_4_icon) as ImageView
		val providerText4 = requireChild(R.id.provider_4_name) as TextView
		val providerComponent5 = requireChild(R.id.provider_5) as ConstraintLayout
		val providerIcon5 = requireChild(R.id.provider_5_icon) as ImageView
		val providerText5 = requireChild(R.id.provider_5_name) as TextView
		// Required by the layout but not kept in the binding
		requireChild(R.id.providers_container) as ConstraintLayout
		val useTerms = requireChild(R.id.use_terms) as TextView

		// The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
		_binding = FragmentSelectProviderBinding(
			view as ConstraintLayout,
			privacyPolicy, progress,
			providerComponent0, providerIcon0, providerText0,
			providerComponent1, providerIcon1, providerText1,
			providerComponent2, providerIcon2, providerText2,
			providerComponent3, providerIcon3, providerText3,
			providerComponent4, providerIcon4, providerText4,
			providerComponent5, providerIcon5, providerText5,
			useTerms
		)

		// Inside apply the names resolve to binding properties, so this@SelectProviderFragment is
		// needed to pass the fragment as the listener.
		return binding.apply {

			providerComponent0.setOnClickListener(this@SelectProviderFragment)
			providerComponent1.setOnClickListener(this@SelectProviderFragment)
			providerComponent2.setOnClickListener(this@SelectProviderFragment)
			providerComponent3.setOnClickListener(this@SelectProviderFragment)
			providerComponent4.setOnClickListener(this@SelectProviderFragment)
			providerComponent5.setOnClickListener(this@SelectProviderFragment)
			useTerms.setOnClickListener(this@SelectProviderFragment)
			privacyPolicy.setOnClickListener(this@SelectProviderFragment)

			providersViewModel.providers?.let {

				val providers = when (it) {

					is MasterProviders -> it.providers

					is CalendarProviders -> it.calendar_providers
				}

				// An empty list leaves all six tiles unfilled and visible.
				if (providers.isNotEmpty()) {

					// Master sets fill all six tiles: tile 0 shows entry 8 and tiles 1 to 5 show
					// entries 1 to 5. The list therefore needs at least nine entries, or indexing
					// throws IndexOutOfBoundsException, and onClick relies on the same mapping.
					if (it is MasterProviders) {

						Glide.with(providerIcon0.context).load(providers[8].icon_url).into(providerIcon0)
						Glide.with(providerIcon1.context).load(providers[1].icon_url).into(providerIcon1)
						Glide.with(providerIcon2.context).load(providers[2].icon_url).into(providerIcon2)
						Glide.with(providerIcon3.context).load(providers[3].icon_url).into(providerIcon3)
						Glide.with(providerIcon4.context).load(providers[4].icon_url).into(providerIcon4)
						Glide.with(providerIcon5.context).load(providers[5].icon_url).into(providerIcon5)

						providerText0.text = providers[8].name
						providerText1.text = providers[1].name
						providerText2.text = providers[2].name
						providerText3.text = providers[3].name
						providerText4.text = providers[4].name
						providerText5.text = providers[5].name

					} else { // CalendarProviders

						// Calendar sets use only tile 0, showing entry 0. Tiles 1 to 5 are hidden,
						// but because they are INVISIBLE rather than GONE they still hold their
						// constrained positions.
						Glide.with(providerIcon0.context).load(providers[0].icon_url).into(providerIcon0)

						providerText0.text = providers[0].name

						providerComponent1.visibility = View.INVISIBLE
						(providerComponent1.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "0:0"
						// Reassigning the same params object requests a new layout so the edited
						// ratio takes effect, because editing the object alone does not trigger
						// one.
						providerComponent1.layoutParams = providerComponent1.layoutParams

						providerComponent2.visibility = View.INVISIBLE
						(providerComponent2.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "0:0"
						providerComponent2.layoutParams = providerComponent2.layoutParams

						providerComponent3.visibility = View.INVISIBLE
						(providerComponent3.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "0:0"
						providerComponent3.layoutParams = providerComponent3.layoutParams

						providerComponent4.visibility = View.INVISIBLE
						(providerComponent4.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "0:0"
						providerComponent4.layoutParams = providerComponent4.layoutParams

						providerComponent5.visibility = View.INVISIBLE
						(providerComponent5.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "0:0"
						providerComponent5.layoutParams = providerComponent5.layoutParams
					}
				}
			}
		}.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		// Observed with the view lifecycle owner, so updates stop at onDestroyView before binding
		// becomes null.
		selectProviderViewModel.liveData.observe(viewLifecycleOwner) {

			if (it is Resource.Loading) {

				binding.progress.visibility = View.VISIBLE

			} else { // Resource.Complete

				binding.progress.visibility = View.GONE

				// Any state other than Loading is treated as complete, and its data must be
				// non-null. A value of true means authentication succeeded.
				if (it.data!!) {

					startActivity(Intent(requireActivity(), MainActivity::class.java).apply {

						// NEW_TASK with CLEAR_TASK discards the current task so Back cannot return
						// here, and finish then ends this activity explicitly.
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
					})

					requireActivity().finish()
				}
			}
		}
	}

	override fun onDestroyView() {

		super.onDestroyView()

		_binding = null
	}

	override fun onClick(view: View) {

		// Read once up front, so a click on a destroyed view fails here rather than partway
		// through.
		val binding = this.binding

		// Ignores clicks arriving while the fragment is below STARTED, so a stopped screen never
		// navigates.
		if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

			return
		}

		// Clicks have no effect unless the host activity is MainActivity.
		if (activity is MainActivity) {

			if (view == binding.useTerms || view == binding.privacyPolicy) {

				if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {

					return
				}

				if (activity is MainActivity) {

					// The two link views choose between the terms page and the privacy page. Any
					// other view falls through to the tile handling below.
					val action = SelectProviderFragmentDirections.selectProviderToWebView(if (view == binding.useTerms) "https://app.example/terms/" else "https://app.example/privacy/")

					// If navigation throws IllegalArgumentException, the trace is printed and the
					// user stays on this screen.
					try {

						NavigationHelper.findNavController(this).navigate(action)

					} catch (e: IllegalArgumentException) {

						e.printStackTrace()
					}
				}

				return
			}

			val providers = providersViewModel.providers ?: return

			when (providers) {

				is MasterProviders -> {

					// Uses the same tile-to-index mapping as onCreateView, so the tapped tile
					// opens the provider it displays, and clicks on any other view end here.
					val provider = when (view) {

						binding.providerComponent0 -> {

							providers.providers[8]
						}

						binding.providerComponent1 -> {

							providers.providers[1]
						}

						binding.providerComponent2 -> {

							providers.providers[2]
						}

						binding.providerComponent3 -> {

							providers.providers[3]
						}

						binding.providerComponent4 -> {

							providers.providers[4]
						}

						binding.providerComponent5 -> {

							providers.providers[5]
						}

						else -> {

							return
						}
					}

					val action = SelectProviderFragmentDirections.selectProviderToAuth(provider)

					try {

						NavigationHelper.findNavController(this).navigate(action)

					} catch (e: IllegalArgumentException) {

						e.printStackTrace()
					}
				}

				is CalendarProviders -> {

					// Only tile 0 is active for calendar sets, so any other view yields null and
					// the click is dropped.
					val selectedProvider = when (view) {

						binding.providerComponent0 -> {

							providers.calendar_providers[0]
						}

						else -> {

							null
						}
					}

					if (selectedProvider == null) {

						return
					}

					val viewModel = selectProviderViewModel

					// Launched in the view model's scope, so the coroutine is not cancelled when
					// the view is destroyed, and its outcome reaches the screen through the
					// liveData observed in onViewCreated.
					viewModel.viewModelScope.launch {

						viewModel.authenticate(selectedProvider)
					}
				}
			}
		}
	}
}
