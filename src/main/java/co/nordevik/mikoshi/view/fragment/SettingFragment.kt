/*
 * Builds the settings screen. onCreateView inflates fragment_setting, looks up nineteen TextView
 * rows by ID, wraps them with the root in a FragmentSettingBinding and wires click handling, and
 * onDestroyView drops that binding. Fourteen rows each get a SettingClickListener holding this
 * fragment and a distinct code from 0 to 13. One row gets a SettingNoOpClickListener, and the
 * account, data, security and version rows get no listener. The binding field is non-null only
 * between onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import app.databinding.FragmentSettingBinding
import app.ui.SettingClickListener
import app.ui.SettingNoOpClickListener
import androidx.viewbinding.ViewBindings

class SettingFragment : Fragment() {
    /**
     * Holds the views of the current view hierarchy. It is set in onCreateView and cleared in
     * onDestroyView, because the fragment can outlive its view and must not keep destroyed views
     * reachable; outside that window it reads null.
     */
    var binding: FragmentSettingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // Error raised for the first required child view that is not in the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the inflated tree for the ID and casts the result to TextView. A
        // missing ID fails at once with the error above, naming the resource, so a layout edit
        // that drops a row crashes here rather than at a later click. A view with the ID but of
        // another type fails the cast with ClassCastException instead.
        val account = ViewBindings.findChildViewById<View>(view, R.id.account) as TextView?
            ?: throw missingView(R.id.account)
        val data = ViewBindings.findChildViewById<View>(view, R.id.data) as TextView?
            ?: throw missingView(R.id.data)
        val licenses = ViewBindings.findChildViewById<View>(view, R.id.licenses) as TextView?
            ?: throw missingView(R.id.licenses)
        val security = ViewBindings.findChildViewById<View>(view, R.id.security) as TextView?
            ?: throw missingView(R.id.security)
        val settingCalendarTodo = ViewBindings.findChildViewById<View>(view, R.id.setting_cal_todo) as TextView?
            ?: throw missingView(R.id.setting_cal_todo)
        val settingChangeContactAccount = ViewBindings.findChildViewById<View>(view, R.id.setting_change_contact_account) as TextView?
            ?: throw missingView(R.id.setting_change_contact_account)
        val settingFadeId = ViewBindings.findChildViewById<View>(view, R.id.setting_fade_id) as TextView?
            ?: throw missingView(R.id.setting_fade_id)
        val settingLinkAmazon = ViewBindings.findChildViewById<View>(view, R.id.setting_link_amazon) as TextView?
            ?: throw missingView(R.id.setting_link_amazon)
        val settingLinkMailAddress = ViewBindings.findChildViewById<View>(view, R.id.setting_link_mail_address) as TextView?
            ?: throw missingView(R.id.setting_link_mail_address)
        val settingLogin = ViewBindings.findChildViewById<View>(view, R.id.setting_login) as TextView?
            ?: throw missingView(R.id.setting_login)
        val settingNews = ViewBindings.findChildViewById<View>(view, R.id.setting_news) as TextView?
            ?: throw missingView(R.id.setting_news)
        val settingPrivacyPolicy = ViewBindings.findChildViewById<View>(view, R.id.setting_privacy_policy) as TextView?
            ?: throw missingView(R.id.setting_privacy_policy)
        val settingProfile = ViewBindings.findChildViewById<View>(view, R.id.setting_profile) as TextView?
            ?: throw missingView(R.id.setting_profile)
        val settingQuestion = ViewBindings.findChildViewById<View>(view, R.id.setting_question) as TextView?
            ?: throw missingView(R.id.setting_question)
        val settingReferral = ViewBindings.findChildViewById<View>(view, R.id.setting_referral) as TextView?
            ?: throw missingView(R.id.setting_referral)
        val settingSchedule = ViewBindings.findChildViewById<View>(view, R.id.setting_schedule) as TextView?
            ?: throw missingView(R.id.setting_schedule)
        val settingSmsLinkage = ViewBindings.findChildViewById<View>(view, R.id.setting_sms_linkage) as TextView?
            ?: throw missingView(R.id.setting_sms_linkage)
        val settingUseTerms = ViewBindings.findChildViewById<View>(view, R.id.setting_use_terms) as TextView?
            ?: throw missingView(R.id.setting_use_terms)
        val version = ViewBindings.findChildViewById<View>(view, R.id.version) as TextView?
            ?: throw missingView(R.id.version)

        // The arguments are positional and must follow FragmentSettingBinding's parameter order. The
        // layout root must be a ConstraintLayout, or this cast throws.
        binding = FragmentSettingBinding(
            view as ConstraintLayout,
            account,
            data,
            licenses,
            security,
            settingCalendarTodo,
            settingChangeContactAccount,
            settingFadeId,
            settingLinkAmazon,
            settingLinkMailAddress,
            settingLogin,
            settingNews,
            settingPrivacyPolicy,
            settingProfile,
            settingQuestion,
            settingReferral,
            settingSchedule,
            settingSmsLinkage,
            settingUseTerms,
            version
        )

        // The integer passed with this fragment is the only per-row difference between these
        // listeners. Codes 0 through 13 are each used exactly once below, so reusing one would
        // give two rows identical listeners.
        settingLinkMailAddress.setOnClickListener(
            SettingClickListener(this, 0)
        )
        settingChangeContactAccount.setOnClickListener(
            SettingClickListener(this, 6)
        )
        settingCalendarTodo.setOnClickListener(
            SettingClickListener(this, 7)
        )
        settingSchedule.setOnClickListener(
            SettingClickListener(this, 8)
        )
        settingProfile.setOnClickListener(
            SettingClickListener(this, 9)
        )
        settingReferral.setOnClickListener(
            SettingClickListener(this, 10)
        )
        settingLogin.setOnClickListener(
            SettingClickListener(this, 11)
        )
        settingSmsLinkage.setOnClickListener(
            SettingClickListener(this, 12)
        )
        // This is the only wired row whose listener is not given the fragment.
        settingFadeId.setOnClickListener(
            SettingNoOpClickListener()
        )
        settingNews.setOnClickListener(
            SettingClickListener(this, 13)
        )
        settingQuestion.setOnClickListener(
            SettingClickListener(
                this, 1
            )
        )
        settingUseTerms.setOnClickListener(
            SettingClickListener(
                this, 2
            )
        )
        settingPrivacyPolicy.setOnClickListener(
            SettingClickListener(this, 3)
        )
        settingLinkAmazon.setOnClickListener(
            SettingClickListener(this, 4)
        )
        licenses.setOnClickListener(
            SettingClickListener(this, 5)
        )
        // This fixed string replaces whatever text the layout gives this row, so a change to the
        // shown version has to be made here.
        version.text = "version v1.26.2"
        // binding was assigned just above, so the assertion cannot fail; root is the
        // ConstraintLayout passed first.
        return binding!!.root
    }

    /**
     * Runs when the view hierarchy is torn down while the fragment instance may stay alive, for
     * example on the back stack; the next onCreateView builds a fresh binding.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val initialPosition = 0
    }
}
