/*
 * Click handler for the GMO questionnaire explanation screen, where the action chooses the
 * behavior. Action 0 opens the fragment's explanationTitle as a URL through an ACTION_VIEW intent.
 * Any other action asks the user to confirm stopping the subscription before anything happens.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment

class GmoQuestionnaireClickListener3(
    val fragment: GmoQuestionnaireExplanationFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val it = GmoQuestionnaireExplanationFragment.DEFAULT_VALUE
                val url = fragment.explanationTitle
                // The string read just above is parsed as a URI unchanged, and the activity
                // started is whatever the system resolves for a VIEW of that URI.
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse(url))
                fragment.startActivity(intent)
                return
            }
            else -> {
                val it = GmoQuestionnaireExplanationFragment.DEFAULT_VALUE
                // The confirmation dialog is built with setCancelable(false), so back presses and
                // outside taps do not close it. Cancel is handled by
                // FragmentDismissClickListener(16), and OK hands control to
                // GmoQuestionnaireClickListener with this fragment and action 0.
                val builder = AlertDialog.Builder(fragment.requireContext())
                val string = fragment.getString(R.string.gmo_questionnaire_stop_subscription)
                builder.setMessage(string)
                builder.setNegativeButton(fragment.getString(R.string.app_cancel), FragmentDismissClickListener(16))
                builder.setPositiveButton(fragment.getString(R.string.app_ok), GmoQuestionnaireClickListener(fragment, 0))
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
