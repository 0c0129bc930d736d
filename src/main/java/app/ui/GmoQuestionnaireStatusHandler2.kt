package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.QuestionnaireBaseBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.GmorSubscriptionStatus
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

/**
 * Observer for the questionnaire-mail subscription (GET and POST of the email upload consent).
 * Loading shows the progress frame; Success hides it and shows the consent on the checkbox (the
 * row background follows it, as GmoQuestionnaireClickListener2 sets it) and the unsubscribe link
 * only while mail is received; Error shows a dialog (a 401 goes to MainActivity's error dialog).
 */
class GmoQuestionnaireStatusHandler2(
    private val binding: QuestionnaireBaseBinding,
    private val fragment: GmoQuestionnaireExplanationFragment
) : Function1<Status<*>, Unit> {

    override fun invoke(status: Status<*>) {
        if (status == Status.Loading) {
            binding.progressFrame.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.progressFrame.visibility = View.GONE
            val subscription = status.data as GmorSubscriptionStatus
            binding.checkBox.isChecked = subscription.can_upload_email_to_gmor
            binding.selectorLayout.background = if (binding.checkBox.isChecked) {
                fragment.requireContext().getDrawable(R.drawable.shape_rectangle_corners_selected2)
            } else {
                fragment.requireContext().getDrawable(R.drawable.shape_rectangle_edit_text_gray_border2)
            }
            binding.unsubscribeLayout.visibility =
                if (subscription.can_upload_email_to_gmor) View.VISIBLE else View.GONE
        } else if (status is Status.Error) {
            binding.progressFrame.visibility = View.GONE
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                return
            }
            val text = status.message ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(text)
                .setPositiveButton("OK", GmoQuestionnaireClickListener(fragment, 1))
                .setCancelable(false)
                .show()
        }
    }
}
