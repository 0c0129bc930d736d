/*
 * Applies each status of a questionnaire URL request to the explanation fragment. Loading shows
 * the progress frame. Success hides it and copies the two returned URLs onto the fragment. An
 * error hides it and either passes a 401 to the main activity or shows a local non-cancelable
 * alert.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.QuestionnaireBaseBinding
import co.nordevik.mikoshi.model.data.GmorUrls
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

class GmoQuestionnaireStatusHandler(
    private val binding: QuestionnaireBaseBinding,
    private val fragment: GmoQuestionnaireExplanationFragment
) : Function1<Status<*>, Unit> {

    override fun invoke(status: Status<*>) {
        if (status == Status.Loading) {
            binding.progressFrame.setVisibility(View.VISIBLE)
        } else if (status is Status.Success) {
            binding.progressFrame.setVisibility(View.GONE)
            // The inquiry URL goes into explanationTitle and the survey wall URL into
            // explanationText; the data must be a GmorUrls or the cast throws ClassCastException.
            this.fragment.explanationTitle = (status.data as GmorUrls).inquiry_url
            this.fragment.explanationText = (status.data as GmorUrls).survey_wall_url
        } else if (status is Status.Error) {
            binding.progressFrame.setVisibility(View.GONE)
            val errorCode = status.errorCode
            if (errorCode != null && errorCode == 401) {
                // Session expired: let the main activity handle it
                val mainActivity = fragment.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorDialog(status.message)
                    return
                }
                // Without a MainActivity host, a 401 ends here and no dialog is shown.
                return
            }
            val message = status.message
            val text = if (message != null) {
                message
            } else {
                // The string resource is read only when the error carries no message text.
                fragment.requireContext().getString(status.resourceId)
            }
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(text)
                .setPositiveButton("OK", GmoQuestionnaireClickListener(fragment, 1))
                .setCancelable(false)
                .show()
        }
    }
}
