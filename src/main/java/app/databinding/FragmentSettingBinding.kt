package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/**
 * View binding of fragment_setting (the settings menu): the root and its 19 rows, in the order
 * SettingFragment passes them.
 */
class FragmentSettingBinding(
    private val rootView: ConstraintLayout,
    val account: TextView,
    val data: TextView,
    val licenses: TextView,
    val security: TextView,
    val settingCalTodo: TextView,
    val settingChangeContactAccount: TextView,
    val settingFadeId: TextView,
    val settingLinkAmazon: TextView,
    val settingLinkMailAddress: TextView,
    val settingLogin: TextView,
    val settingNews: TextView,
    val settingPrivacyPolicy: TextView,
    val settingProfile: TextView,
    val settingQuestion: TextView,
    val settingReferral: TextView,
    val settingSchedule: TextView,
    val settingSmsLinkage: TextView,
    val settingUseTerms: TextView,
    val version: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingBinding {
            val root = inflater.inflate(R.layout.fragment_setting, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentSettingBinding {
            val ids = intArrayOf(
                R.id.account, R.id.data, R.id.licenses, R.id.security, R.id.setting_cal_todo,
                R.id.setting_change_contact_account, R.id.setting_fade_id, R.id.setting_link_amazon,
                R.id.setting_link_mail_address, R.id.setting_login, R.id.setting_news,
                R.id.setting_privacy_policy, R.id.setting_profile, R.id.setting_question,
                R.id.setting_referral, R.id.setting_schedule, R.id.setting_sms_linkage,
                R.id.setting_use_terms, R.id.version
            )
            val v = ids.map {
                ViewBindings.findChildViewById<TextView>(root, it)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(it))
            }
            return FragmentSettingBinding(
                root as ConstraintLayout, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18]
            )
        }
    }
}
