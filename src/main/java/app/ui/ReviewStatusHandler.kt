/*
 * Reacts to a referral point result: on success it shows a non-cancelable dialog with the earned
 * and required points over the campaign fragment's activity, then requests a Play in-app review
 * flow and hands its completion to a listener.
 */
package app.ui

import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewStatusHandler(private val fragment: CampaignFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // A non-Status argument throws ClassCastException here.
        val status = p1 as Status<ReferralPointResponse>

        if (status is Status.Success) {
            val dialog = ReferralGetPointDialogFragment(
                false,
                status.data.point,
                status.data.requirement_point)
            dialog.isCancelable = false
            dialog.show(fragment.requireActivity().supportFragmentManager, "")
            val manager = ReviewManagerFactory.create(fragment.requireContext())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewLaunchListener(manager, fragment, 3))
        }
    }
}
