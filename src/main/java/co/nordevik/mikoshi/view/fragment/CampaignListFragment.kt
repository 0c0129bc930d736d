/*
 * Shows a refreshable list of campaigns with a back button. onCreateView inflates the binding and
 * sets up the adapter, divider and pull-to-refresh. onViewCreated attaches the status observer and
 * starts loading. onDestroyView detaches that observer and clears its value. The navigation
 * arguments come from navArgs, and the list ViewModel comes from a separate lazy initializer.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.CampaignAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.wrapper.MultiCallback
import co.nordevik.mikoshi.R
import app.databinding.AbstractCampaignListBinding
import kotlin.jvm.internal.Reflection
import kotlinx.coroutines.launch
import app.click.DispatchingClickListener
import observer.ObserverAdapter
import app.ui.CampaignListStatusHandler
import app.ui.FragmentCallbacks
import app.ui.ViewModelInitializer
import app.viewmodel.AuthTypeViewModel
import app.viewmodel.CampaignsLoader
import ui.CampaignListState

class CampaignListFragment : Fragment() {

    /** The list's navigation arguments; campaignId picks the campaign type to load. */
    val viewModel = navArgs<CampaignListState>()

    /**
     * Built on first access; the cast throws if the initializer returns another type.
     */
    val listViewModel by lazy { ViewModelInitializer(this, 4).invoke() as AuthTypeViewModel }

    val campaignAdapter = CampaignAdapter(
        FragmentCallbacks(this, 1)
    )

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated relies on it being non-null.
     */
    var binding: AbstractCampaignListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<AbstractCampaignListBinding>(
            inflater, R.layout.fragment_campaign_list, container, false
        )
        this.binding = binding
        val context = requireContext()


        binding.campaignRecyclerView.adapter = campaignAdapter
        // The divider is added only when the drawable resource resolves.
        val drawable = ContextCompat.getDrawable(context, R.drawable.recycler_view_divider_style)
        if (drawable != null) {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(drawable)
            binding.campaignRecyclerView.addItemDecoration(decoration)
        }

        val accentColor = ContextCompat.getColor(context, R.color.mikoshi_button_orange)
        binding.swipeRefreshLayout.let {
            it.setColorSchemeColors(accentColor)
            it.setOnRefreshListener(MultiCallback(this, 6))
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observer and resetting the value to null keeps a recreated view from
        // receiving the last status again.
        listViewModel.statusLiveData.removeObservers(viewLifecycleOwner)

        listViewModel.statusLiveData.value = null


        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        (b.backButton).setOnClickListener(DispatchingClickListener(this, 6))
        listViewModel.statusLiveData.observe(viewLifecycleOwner, ObserverAdapter(9, CampaignListStatusHandler(b, this)))
        val m = listViewModel
        // Loading starts after the observer is attached and runs in the ViewModel's scope, so it
        // is not cancelled with the view; each new view starts another load.
        m.viewModelScope.launch { CampaignsLoader(m, false).load() }
    }
}
