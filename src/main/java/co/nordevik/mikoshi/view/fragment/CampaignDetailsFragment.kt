package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.campaign.ViewClickListener
import app.databinding.CampaignDetailsBinding
import app.ui.CampaignDetailsArgs
import app.ui.CampaignStatusObserver2
import app.ui.ViewModelInitializer
import app.viewmodel.MailViewModel
import co.nordevik.mikoshi.R

/**
 * A campaign's details (destination navigation_campaign_details, argument "campaign"). The registration
 * button asks before leaving for the campaign's site (ViewClickListener 5); once the visit is recorded
 * (CampaignStatusObserver2) the first item's URL opens outside the app.
 */
class CampaignDetailsFragment : Fragment() {

    val args: CampaignDetailsArgs by navArgs()

    // DialogButtonClickListener reads .value to record the visit
    val detailsViewModel: Lazy<MailViewModel> = lazy { ViewModelInitializer(this, 2)() as MailViewModel }

    var binding: CampaignDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CampaignDetailsBinding>(inflater, R.layout.fragment_campaign_details, container, false)
        this.binding = binding
        binding.campaign = args.campaign
        binding.invalidateAll()
        binding.registrationButton.setOnClickListener(ViewClickListener(5, this, binding))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsViewModel.value.statusData.observe(viewLifecycleOwner, Observer(CampaignStatusObserver2(binding!!, this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val defaultValue = 0
    }
}
