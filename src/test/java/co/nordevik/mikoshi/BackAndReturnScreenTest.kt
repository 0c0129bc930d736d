package co.nordevik.mikoshi

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.campaign.MailAddressHolder
import androidx.navigation.fragment.NavHostFragment
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.EnqueteAnswer
import co.nordevik.mikoshi.model.data.EnqueteAnswers
import co.nordevik.mikoshi.model.data.Status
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
import org.robolectric.shadows.ShadowDialog

/**
 * Leaving a screen and coming back to it through MainActivity: the screens reset their statuses to null in
 * onDestroyView, and the next view's observers must neither hand that null to their handlers (a crash) nor replay
 * what sent the user away (a loop). Then the enquete list when the server has no enquete left (404), and the linked
 * addresses' rows after one is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class BackAndReturnScreenTest {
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
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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

    @Test
    fun afterADeletionEachRemainingLinkedAddressRowShowsTheAddressItActsOn() {
        val loginId = newLoginId()
        start(loginId)
        val others = listOf("$loginId.a@i-mail.example", "$loginId.b@i-mail.example")
        runBlocking { (listOf("$loginId@i-mail.example") + others).forEach { JobTestSupport.linkMail(JobTestSupport.app(), it) } }
        nav.navigate(R.id.linkMailAddressFragment)
        awaitScreen(R.id.linkMailAddressFragment)
        val links = screen() as LinkMailAddressFragment
        val rows = view<RecyclerView>(R.id.other_link_mail_address_list)
        fun row(i: Int) = (rows.findViewHolderForAdapterPosition(i) as MailAddressHolder).binding
        JobTestSupport.awaitMain { links.adapter.data.size == 2 && row(0).nameView.text.toString() == others[0] }
        shadowOf(activity).clickMenuItem(R.id.edit)
        JobTestSupport.idle()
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
