/*
 * On a successful referral point response, shows a non-cancelable ReferralGetPointDialogFragment
 * with the earned and required points, then asks the Play In-App Review API for a review flow.
 * Every status other than Success is ignored, so loading and errors leave the screen unchanged.
 */
package app.ui

import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class CampaignStateObserver(private val fragment: CampaignFragment): (Status<*>) -> Unit {
    
    override fun invoke(status: Status<*>) {
        if (status is Status.Success<*>) {
            // Unchecked cast: a Success carrying any other data type throws ClassCastException
            // here.
            val response = status.data as ReferralPointResponse
            val referralGetPointDialogFragment =
                ReferralGetPointDialogFragment(
                    true,
                    response.point,
                    response.requirement_point
                )
            referralGetPointDialogFragment.isCancelable = false
            referralGetPointDialogFragment.show(
                fragment.requireActivity().supportFragmentManager, ""
            )
            val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
            val reviewInfoTask: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            // The review request runs asynchronously, and its completed task is handed to a new
            // ReviewLaunchListener whether or not it succeeded.
            reviewInfoTask.addOnCompleteListener { result -> ReviewLaunchListener(reviewManager, fragment, 4).onComplete(result) }
        }
    }
}
