/*
 * Continues the in-app review flow once the ReviewInfo request completes. On success it launches
 * the review flow over the fragment's activity and attaches a ReviewFlowCompleteListener. Every
 * kind launches in the same way; kind only sets that listener's argument, with 0 to 3 passed
 * through and any other value mapped to 4. After a failed request nothing happens.
 */
package app.ui

import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewLaunchListener(private val reviewManager: ReviewManager, private val fragment: CampaignFragment, private val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        when(kind) {
            0 -> {
                if (task.isSuccessful) {
                    // task.result is read only after isSuccessful, because reading it from a
                    // failed task throws; requireActivity throws if the fragment is detached.
                    val task2 = reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
                    task2.addOnCompleteListener(ReviewFlowCompleteListener(0))
                }
            }
            1 -> {
                if (task.isSuccessful) {
                    val task2 = reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
                    task2.addOnCompleteListener(ReviewFlowCompleteListener(1))
                }
            }
            2 -> {
                if (task.isSuccessful) {
                    val task2 = reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
                    task2.addOnCompleteListener(ReviewFlowCompleteListener(2))
                }
            }
            3 -> {
                if (task.isSuccessful) {
                    val task2 = reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
                    task2.addOnCompleteListener(ReviewFlowCompleteListener(3))
                }
            }
            else -> {
                if (task.isSuccessful) {
                    val task2 = reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
                    task2.addOnCompleteListener(ReviewFlowCompleteListener(4))
                }
            }
        }
    }
}
