package co.nordevik.mikoshi

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.campaign.MailAddressHolder
import app.databinding.AbstractAccountBinding
import androidx.navigation.fragment.NavHostFragment
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.EnqueteAnswer
import co.nordevik.mikoshi.model.data.EnqueteAnswers
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UpdateProfile
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Leaving a screen and coming back to it through MainActivity: the screens reset their statuses to null in
 * onDestroyView, and the next view's observers must neither hand that null to their handlers (a crash) nor replay
 * what sent the user away (a loop). Then the enquete list when the server has no enquete left (404), and the linked
 * addresses: added from the settings, an OAuth one re-authorised, and the rows after one is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class BackAndReturnScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val nav get() = host.navController
    private fun screen(): Fragment = host.childFragmentManager.fragments.last()
    private fun <T : View> view(id: Int): T = screen().requireView().findViewById<T>(id)!!
    private fun tap(id: Int) { view<View>(id).performClick(); JobTestSupport.idle() }
    private fun awaitScreen(id: Int) = JobTestSupport.awaitMain { nav.currentDestination?.id == id && screen().isResumed }

    /** The system back: the screen under the one left must come back and stay. */
    private fun back(to: Int) {
        activity.onBackPressedDispatcher.onBackPressed()
        JobTestSupport.idle()
        assertEquals(activity.resources.getResourceEntryName(to), activity.resources.getResourceEntryName(nav.currentDestination!!.id))
        awaitScreen(to)
    }

    /** A fresh process: lifecycle's view-model factory would otherwise keep an earlier test's App. */
    @Before
    fun freshViewModelFactory() = JobTestSupport.freshViewModelFactory()

    private fun start(loginId: String) {
        runBlocking { JobTestSupport.register(loginId) }.preferences.saveStep("register_completed")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        JobTestSupport.idle()
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }   // the host's Play services notice
    }

    private fun newLoginId() = "br" + (100000..999999).random() + "x"

    @Test
    fun aScreenLeftAndComeBackToShowsWhatItShowedWithoutCrashingOrReopeningWhatWasLeft() {
        val loginId = newLoginId()
        val mail = "$loginId@i-mail.example"
        start(loginId)
        runBlocking { JobTestSupport.linkMail(JobTestSupport.app(), mail) }

        // linked addresses: re-authenticating the contact address opens its page once; back stays on the list
        nav.navigate(R.id.linkMailAddressFragment)
        awaitScreen(R.id.linkMailAddressFragment)
        val links = screen() as LinkMailAddressFragment
        JobTestSupport.awaitMain { links.account?.uid == mail && links.viewModel.postStatus.value is Status.Success<*> }
        tap(R.id.re_certification)
        awaitScreen(R.id.webViewFragment)
        back(R.id.linkMailAddressFragment)
        JobTestSupport.awaitMain { view<TextView>(R.id.link_mail_address).text.toString() == mail }
        assertEquals(R.id.linkMailAddressFragment, nav.currentDestination?.id)

        // registration -> terms (web view) -> back: the status left null must not reach its handler; the input stays
        nav.navigate(R.id.accountRegistrationFragment)
        awaitScreen(R.id.accountRegistrationFragment)
        view<EditText>(R.id.edit_text_user_id).setText("abcd1234")
        tap(R.id.text_view_term)
        awaitScreen(R.id.webViewFragment)
        back(R.id.accountRegistrationFragment)
        assertEquals("abcd1234", view<EditText>(R.id.edit_text_user_id).text.toString())

        // login -> password reminder -> back
        nav.navigate(R.id.loginFragment)
        awaitScreen(R.id.loginFragment)
        tap(R.id.text_view_password_reminder)
        awaitScreen(R.id.navigation_resetPassword)
        back(R.id.loginFragment)
    }

    /** Settings' add button: [provider]'s passcode screen verifies [mail], then its page (signed in as [mail]) answers. */
    private fun addFromSettings(provider: String, mail: String) {
        nav.navigate(R.id.linkMailAddressFragment)
        awaitScreen(R.id.linkMailAddressFragment)
        JobTestSupport.awaitMain { view<View>(R.id.add_link_mail_address).hasOnClickListeners() }   // once accounts and providers are in
        tap(R.id.add_link_mail_address)
        awaitScreen(R.id.selectProviderFragment)
        fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
        JobTestSupport.awaitMain { view<TextView>(R.id.provider_0_name).text.isNotEmpty() }
        tap(id("provider_" + (0..5).first { view<TextView>(id("provider_${it}_name")).text == provider }))
        view<EditText>(R.id.edit_text_email).setText(mail)
        tap(R.id.button_send_email)
        JobTestSupport.awaitMain { TestBackend.lastPasscode(mail) != null }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        view<EditText>(R.id.edit_text_verification_code).setText(TestBackend.lastPasscode(mail))
        tap(R.id.button_next)
        callback(mail)
        done("連携を完了しました")
    }

    /** The URL-scheme screen's dialog after a callback says [message]; OK returns to the settings. */
    private fun done(message: String) {
        JobTestSupport.awaitMain { ShadowDialog.getLatestDialog().let { it is android.app.AlertDialog && it.isShowing } }
        val done = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(message, done.findViewById<TextView>(android.R.id.message).text.toString())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitScreen(R.id.SettingFragment)
    }

    /** The provider's page that the web view opened, answered for [mail]: its redirect goes to the app. */
    private fun callback(mail: String) {
        awaitScreen(R.id.webViewFragment)
        val page = screen().requireArguments().getString("url")!!
        controller.newIntent(Intent(Intent.ACTION_VIEW, JobTestSupport.providerPage("$page&login_hint=$mail")))
        JobTestSupport.idle()
    }

    @Test
    fun linkedAddressesAddFromSettingsReauthAnOAuthAccountAndAfterADeletionEachRowShowsTheAddressItActsOn() {
        val loginId = newLoginId()
        start(loginId)
        val token = JobTestSupport.app().preferences.getToken()!!
        runBlocking {   // a user whose registration is complete: contact address and profile
            JobTestSupport.linkMail(JobTestSupport.app(), "$loginId@i-mail.example")
            assertTrue(ApiClient.getInstance().service.updateProfile(token, UpdateProfile(1990, 4, 1, 13)).isSuccessful)
        }
        val others = listOf("$loginId.a@o-mail.example", "$loginId.b@d-mail.example")
        addFromSettings("ウェブメールO", others[0])   // OAuth
        addFromSettings("キャリアメールD", others[1])   // IMAP, with the address verified on the passcode screen
        val linked = runBlocking { ApiClient.getInstance().service.getAccounts(token).body()!!.accounts }
        assertEquals(others.zip(listOf("outlook", "docomo")), linked.drop(1).map { it.uid to it.provider })

        fun rowsOnScreen(): Pair<LinkMailAddressFragment, (Int) -> AbstractAccountBinding> {
            nav.navigate(R.id.linkMailAddressFragment)
            awaitScreen(R.id.linkMailAddressFragment)
            val links = screen() as LinkMailAddressFragment
            val rows = view<RecyclerView>(R.id.other_link_mail_address_list)
            val row = { i: Int -> (rows.findViewHolderForAdapterPosition(i) as MailAddressHolder).binding }
            JobTestSupport.awaitMain { links.adapter.data.size == 2 && row(0).nameView.text.toString() == others[0] }
            shadowOf(activity).clickMenuItem(R.id.edit)
            JobTestSupport.idle()
            return links to row
        }
        // re-auth of the OAuth account: its page answers the app's state with a code for the account
        rowsOnScreen().second(0).subtitleView.performClick()
        JobTestSupport.idle()
        callback(others[0])
        done("再認証を完了しました")

        // deletion: the remaining row shows the address it acts on
        val (links, row) = rowsOnScreen()
        row(0).iconView.performClick()
        JobTestSupport.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        JobTestSupport.awaitMain({ "the remaining row shows ${others[1]}, not ${row(0).nameView.text}" }) {
            links.adapter.data.size == 1 && row(0).nameView.text.toString() == others[1]
        }
    }

    @Test
    fun theEnqueteListShowsItsEmptyPanelWhenTheServerHasNoEnqueteLeft() {
        val loginId = newLoginId()
        start(loginId)
        runBlocking {
            val service = ApiClient.getInstance().service
            val token = JobTestSupport.app().preferences.getToken()!!
            assertTrue(service.postEnqueteAnswers(token, EnqueteAnswers(2, listOf(EnqueteAnswer(11, 201, choices = listOf(22L))))).isSuccessful)
            assertTrue(service.postEnqueteAnswers(token, EnqueteAnswers(1, listOf(EnqueteAnswer(11, 101, choices = listOf(3L)),
                EnqueteAnswer(12, 103, choices = listOf(8L)), EnqueteAnswer(13, 104, value = 5)))).isSuccessful)
            assertEquals(404, service.getEnqueteList(token, 0).code())
        }

        nav.navigate(R.id.enqueteListFragment)
        awaitScreen(R.id.enqueteListFragment)
        val list = screen() as EnqueteListFragment
        JobTestSupport.awaitMain { view<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.progress).visibility)
        assertEquals(0, list.adapter.itemCount)
    }
}
