package app.ui

import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.WelcomePoint
import co.nordevik.mikoshi.view.fragment.CampaignFragment

/**
 * Welcome points granted (passcodeStatus of the campaign view model): shows the mail count and
 * points in CampaignDialogFragment.
 */
class WelcomePointStatusHandler(private val fragment: CampaignFragment) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        if (status is Status.Success<*>) {
            val wp = status.data as WelcomePoint
            CampaignDialogFragment(wp.mails_count, wp.point).show(fragment.requireActivity().supportFragmentManager, "")
        }
    }
}
