/*
 * Turns a loaded list of point histories into a one-time reward notice on the campaign screen. A
 * single pass adds points from the listed earning types into sumOfPoints and builds a short list
 * of titles, while every entry adds to sumOfPoints2. If any earning entry was found, it reloads
 * points through the view model, shows a non-cancelable dialog with the sum and titles, and
 * invalidates the options menu. Separately, it requests an in-app review when the overall total
 * reaches 10.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.TransactionMethodType
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import androidx.lifecycle.viewModelScope
import app.viewmodel.PointsLoad
import kotlinx.coroutines.launch
import com.google.android.play.core.review.ReviewManagerFactory

class PointHistoryStatusCallback(private val fragment: CampaignFragment) : (Status<*>) -> Unit {
    override fun invoke(histories: Status<*>) {
        when(histories) {
            is Status.Success<*> -> {
                // message collects at most three titles in 「」 brackets plus one ellipsis line.
                // lineCounts keeps counting past that, but later code only checks whether it is
                // above zero.
                var message = ""
                var lineCounts = 0
                var sumOfPoints = 0L
                var sumOfPoints2 = 0L

                for(history in histories.data as List<PointHistory>) {
                    val type = TransactionMethodType.fromTypeNum(history.type)
                    when(type) {
                        TransactionMethodType.AutoPresent,
                        TransactionMethodType.Apology,
                        TransactionMethodType.Reservation,
                        TransactionMethodType.Feedback,
                        TransactionMethodType.Video,
                        TransactionMethodType.GMOResearch,
                        TransactionMethodType.EstlierGame,
                        TransactionMethodType.APPDriverOW,
                        TransactionMethodType.AffiliateA8,
                        TransactionMethodType.OwSkyflag,
                        TransactionMethodType.OwIntimateMerger,
                        TransactionMethodType.Referrer,
                        TransactionMethodType.Referred,
                        TransactionMethodType.OwSmaad,
                        TransactionMethodType.Campaign,
                        TransactionMethodType.CPXResearch,
                        TransactionMethodType.Ibridge,
                        TransactionMethodType.MyChipsOW,
                        TransactionMethodType.Reward,
                        TransactionMethodType.Questionnaire -> {
                            sumOfPoints += history.point
                            // Example: with five earning entries, titles one to three are added,
                            // the fourth adds the ellipsis line and the fifth adds nothing.
                            if(lineCounts < 3) message += "「${history.title}」\n"
                            else if(lineCounts == 3) message += "…\n"
                            ++lineCounts
                        }
                        // Welcome counts exactly like the types above and also requests an in-app
                        // review each time it appears in the list.
                        TransactionMethodType.Welcome -> {
                            sumOfPoints += history.point
                            if(lineCounts < 3) message += "「${history.title}」\n"
                            else if(lineCounts == 3) message += "…\n"
                            ++lineCounts

                            // レビュー依頼を必ず出す
                            val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
                            // The review flow launches only after the request task succeeds, and a
                            // failed task is ignored. Whether a review form actually appears is
                            // decided by the review library.
                            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                                if(task.isSuccessful) {
                                    val reviewInfo = task.result
                                    reviewManager.launchReviewFlow(fragment.requireActivity(), reviewInfo)
                                }
                            }
                        }
                        else -> { }
                    }
                    // This runs for every entry, so unlisted types count toward the review
                    // threshold but not toward the dialog's sum. Example: Campaign 5, Welcome 3
                    // and an unlisted 4 give sumOfPoints 8 and sumOfPoints2 12.
                    sumOfPoints2 += history.point
                }

                if(lineCounts > 0) { // 新しいポイント取引があれば
                    // The reload is launched on viewModelScope, so it is tied to the view model's
                    // lifetime rather than to the dialog.
                    fragment.viewModel.viewModelScope.launch { PointsLoad(fragment.viewModel) } // ポイントを更新

                    val pointMessage = sumOfPoints.toString()
                    val inflater = LayoutInflater.from(fragment.requireContext())
                    val view = inflater.inflate(R.layout.dialog_get_point, null)
                    view.findViewById<TextView>(R.id.get_point).text =
                        fragment.requireContext().getString(R.string.dialog_get_point, pointMessage)
                    view.findViewById<TextView>(R.id.message_text).text =
                        fragment.requireContext().getString(R.string.dialog_get_point_message, message)

                    // The dialog has a single OK button and cannot be cancelled. Right after it is
                    // shown, the activity's options menu is invalidated so that it is built again.
                    AlertDialog.Builder(fragment.requireContext())
                        .setView(view)
                        .setPositiveButton("OK", NoOpDialogClickListener(13))
                        .setCancelable(false)
                        .show()

                    // サブメニューを更新
                    fragment.requireActivity().invalidateOptionsMenu()
                }

                // ポイントの合計が10以上ならレビュー依頼を出す
                if(sumOfPoints2 >= 10L) {
                    // The threshold uses the total of all entries. When a Welcome entry is present
                    // and the total is 10 or more, one call makes two review requests.
                    val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
                    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                        if(task.isSuccessful) {
                            val reviewInfo = task.result
                            reviewManager.launchReviewFlow(fragment.requireActivity(), reviewInfo)
                        }
                    }

                }
            }
            else -> {}
        }
    }
}
