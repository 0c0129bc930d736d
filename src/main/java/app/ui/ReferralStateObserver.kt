/*
 * Applies each loading status of the referral screen to its views. Loading and Refreshing show the
 * loading layout; Success hides it, fills the texts from a ReferralInfoResponse and reveals the
 * content scroll; Error hides it and shows a dialog. Every branch reads fragment.binding with !!,
 * so it throws if binding is null.
 */
package app.ui

import android.text.Html
import android.view.View
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ReferralInfoResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ReferralFragment
import app.click.DialogClickAction
import androidx.appcompat.app.AlertDialog

class ReferralStateObserver(
        private val fragment: ReferralFragment
) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        // Compared with ==, so a null status gives false here and also fails both is checks below,
        // leaving the views unchanged.
        val flg = status == Status.Loading || status == Status.Refreshing
        when {
            flg -> {
                    fragment.binding!!.loadingLayout.visibility = View.VISIBLE

            }
            status is Status.Success<*> -> {
                fragment.binding!!.loadingLayout.visibility = View.GONE
                // Throws if the Success data is null or not a ReferralInfoResponse.
                val it = status.data as ReferralInfoResponse
                fragment.binding!!.pointsText.text =
                    fragment.getString(R.string.referral_top2, it.introducer_point.toString())
                fragment.binding!!.introductionCodeText.text =
                    it.introduction_code

                // The count is inserted into a font tag parsed as HTML, so for remains 3 the text
                // shows 3 in the tag's highlight color.
                fragment.binding!!.remainsText.text =
                    Html.fromHtml("あと <font color=\"#DBA316\">${it.remains}</font> 回、紹介によりポイント獲得できます。",
                        Html.FROM_HTML_MODE_COMPACT)
                // When is_influencer is true the text is hidden with INVISIBLE, which keeps its
                // space in the layout.
                fragment.binding!!.remainsText.visibility =
                    if (it.is_influencer) View.INVISIBLE else View.VISIBLE
                fragment.binding!!.requirementText.text =
                    Html.fromHtml(
                        "紹介された人が<font color=\"#DBA316\">${it.requirement_point}pt以上</font>を獲得する",
                        Html.FROM_HTML_MODE_COMPACT)
                fragment.binding!!.introducerPointText.text =
                    Html.fromHtml(
                        "紹介した方、された方両方に<font color=\"#DBA316\">${it.introducer_point}ptGet!!</font>",
                        Html.FROM_HTML_MODE_COMPACT)
                fragment.binding!!.descText.text =
                    fragment.getString(R.string.referral_desc, it.max.toString())
                fragment.binding!!.contentScroll.visibility = View.VISIBLE


            }
            status is Status.Error -> {
                fragment.binding!!.loadingLayout.visibility = View.GONE
                // A 401 skips this dialog and passes the raw message, which may be null, to
                // MainActivity's showErrorDialog; nothing happens if the activity is not a
                // MainActivity.
                if (status.errorCode != 401) {
                    val message = status.message
                            ?: fragment.requireContext().getString(status.resourceId)
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(message)
                    // Here the OK press goes to DialogClickAction with code 15 instead of only
                    // dismissing the dialog.
                    builder.setPositiveButton("OK", DialogClickAction(fragment, 15))
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                }
            }
        }
    }
}
