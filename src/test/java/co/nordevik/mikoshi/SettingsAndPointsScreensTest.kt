package co.nordevik.mikoshi

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data2.ApiClient
import app.viewmodel.EnqueteLocalViewModel
import app.viewmodel.JobTestSupport
import app.viewmodel.SendSmsAuthcode
import app.viewmodel.SmsVerificationViewModel
import app.viewmodel.verifySmsCodeCoroutine
import co.nordevik.mikoshi.model.data.PointProgram
import co.nordevik.mikoshi.view.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Settings and points screens through the running app (App + MainActivity, replacement backend, real taps):
 * passbook, login account and password change, exchanges, settings rows, referral, SMS.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndPointsScreensTest {
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun screen(): Fragment = host.childFragmentManager.fragments.last()
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()
    private fun await(what: String, cond: () -> Boolean) = JobTestSupport.awaitMain(
        { "not reached: $what (screen ${screen().javaClass.simpleName}, dialog ${message(ShadowDialog.getLatestDialog())})" }, cond)
    private fun <T : View> v(id: Int): T = screen().requireView().findViewById<T>(id)!!
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun click(id: Int) { v<View>(id).performClick(); settle() }
    private fun message(d: Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun token() = JobTestSupport.app().preferences.getToken()!!
    private val service get() = ApiClient.getInstance().service

    /** Waits for a dialog newer than [before], returns its message; [button] (if any) is then pressed. */
    private fun dialog(before: Dialog?, button: Int? = DialogInterface.BUTTON_POSITIVE): String {
        await("a dialog") { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val m = message(d).orEmpty()
        if (button != null) { d.getButton(button).performClick(); settle() }
        return m
    }

    /** Starts the app with the stored session on its home screen, then opens [destination]. */
    private fun open(destination: Int) {
        JobTestSupport.app().preferences.saveStep("register_completed")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        JobTestSupport.dismissPlayServicesNotice()
        host.navController.navigate(destination)
        settle()
        assertEquals(destination, host.navController.currentDestination?.id)
    }

    /**
     * lifecycle's AndroidViewModelFactory keeps the first Application in a static; under Robolectric each test has a new
     * App, so a view model of a later test would read an earlier test's store. Cleared before each test.
     */
    @Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun passbookShowsThePointsAndTheHistoryFromRoomAndAnErrorPanelWithRetry() {
        val app = runBlocking { JobTestSupport.login("demouser01", "password123") }
        val good = token()
        // a session the server no longer knows: the history load fails into the error panel
        app.preferences.saveAuthToken("expired-token")
        open(R.id.pointPassBookFragment)
        await("error panel") { v<View>(R.id.error_display).visibility == View.VISIBLE }
        assertEquals("ログインの有効期限が切れました。もう一度ログインしてください", text(R.id.error_text))
        assertEquals(activity.getString(R.string.db_retry_button), text(R.id.retry_button))
        ShadowDialog.getLatestDialog()?.dismiss()

        // retry with a valid session: points and history are shown, the panel goes away
        app.preferences.saveAuthToken(good)
        click(R.id.retry_button)
        val points = runBlocking { service.getPoints(good).body()!!.point }
        await("points shown") { text(R.id.total_point_text) == points.total.toString() }
        assertEquals(activity.getString(R.string.point_pass_book_temporary_point, points.temp), text(R.id.temp_point_text))
        assertTrue(text(R.id.expired_text).matches(Regex(".*\\d{4}年\\d{1,2}月\\d{1,2}日\\(.\\).*")))
        await("history rows") { v<RecyclerView>(R.id.history_list).childCount > 0 }
        assertEquals(View.GONE, v<View>(R.id.error_display).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.history_list).visibility)
        // the rows come from the Room table (newest first); the first one is drawn
        val rows = (screen() as co.nordevik.mikoshi.view.fragment.PointPassBookFragment).adapter.items!!.map { it.title }
        assertTrue(rows.toString(), "初回特典" in rows && "キャンペーン (判定中)" in rows)
        assertTrue(texts(v(R.id.history_list)).any { it.startsWith(rows.first()!!) })
    }

    @Test
    fun loginAccountShowsTheIdAndLogoutOrDeletionClearTheStoreAndReturnToTheWalkthrough() {
        // logout
        val app = runBlocking { JobTestSupport.register("setuilog01") }
        open(R.id.login_account)
        await("login id shown") { text(R.id.user_id) == "setuilog01" }
        assertEquals(View.GONE, v<View>(R.id.account_delete).visibility)
        click(R.id.logout)
        var before = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.login_account_logout_message), dialog(null))
        assertEquals("ログアウトしました", dialog(before))
        await("walkthrough") { host.navController.currentDestination?.id == R.id.walkThroughFragment }
        assertNull(app.preferences.getToken())
        assertEquals("device-setuilog01", app.preferences.getString(app.preferences.uuidKey))

        // deletion: the edit menu shows the row; the account is gone afterwards
        runBlocking { JobTestSupport.register("setuidel01") }
        open(R.id.login_account)
        shadowOf(activity).clickMenuItem(R.id.edit)
        settle()
        assertEquals(View.VISIBLE, v<View>(R.id.account_delete).visibility)
        assertEquals(View.GONE, v<View>(R.id.logout).visibility)
        click(R.id.account_delete)
        before = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.login_account_delete_message), dialog(null))
        assertEquals(activity.getString(R.string.login_account_delete_fix), dialog(before))
        await("walkthrough") { host.navController.currentDestination?.id == R.id.walkThroughFragment }
        assertNull(app.preferences.getToken())
        val again = runBlocking { service.login("device-setuidel01", co.nordevik.mikoshi.model.data.Login("setuidel01", "password123", "android")) }
        assertFalse(again.isSuccessful)
    }

    @Test
    fun pointProgramsOpenTheirExchangeScreensLinePayChecksTheDigitsAndDigicoShowsTheBalance() {
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        open(R.id.selectPointsFragment)
        val list = v<RecyclerView>(R.id.recycler_view)
        await("programs listed") { list.childCount == 4 }
        val programs = (screen() as co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment).adapter.accounts!!.map { (it as PointProgram).code }
        val row = (list.findViewHolderForAdapterPosition(programs.indexOf("line_pay_deposit")) as app.campaign.PointProgramViewHolder).binding.rootLayout
        assertTrue(row.isEnabled)                                       // enough points: the row can be tapped
        row.performClick()
        settle()
        assertEquals(R.id.exchangeLinePayFragment, host.navController.currentDestination?.id)

        // the button needs exactly 11 digits and 4 digits
        val before = runBlocking { service.getPoints(token()).body()!!.point.total }
        v<EditText>(R.id.edit_text_lp_number).setText("1234567890")
        v<EditText>(R.id.edit_text_phone).setText("0000")
        assertFalse(v<Button>(R.id.button_exchange).isEnabled)
        v<EditText>(R.id.edit_text_lp_number).setText("123456789012")   // capped at 11
        assertEquals("12345678901", text(R.id.edit_text_lp_number))
        assertTrue(v<Button>(R.id.button_exchange).isEnabled)
        v<EditText>(R.id.edit_text_phone).setText("000")
        assertFalse(v<Button>(R.id.button_exchange).isEnabled)
        v<EditText>(R.id.edit_text_phone).setText("0000")

        // wrong last digits: the server's refusal is shown, nothing is taken
        click(R.id.button_exchange)
        var last = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.exchange_point_request_confirm), dialog(null))
        assertEquals("電話番号の下4桁が一致しません", dialog(last))
        // the right ones: the exchange is done
        v<EditText>(R.id.edit_text_phone).setText("5678")
        click(R.id.button_exchange)
        last = ShadowDialog.getLatestDialog()
        dialog(null)
        await("done dialog") { ShadowDialog.getLatestDialog() !== last }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString() ==
            activity.getString(R.string.exchange_point_request_done_title))
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(before - 500, runBlocking { service.getPoints(token()).body()!!.point.total })

        // Digico: a new user with a linked phone and no points sees its balance, and the request is refused by the server
        val app = runBlocking { JobTestSupport.register("setuidgc01") }
        runBlocking<Unit> {
            SendSmsAuthcode(EnqueteLocalViewModel(app), "08055556666")()
            SmsVerificationViewModel(app).verifySmsCodeCoroutine("08055556666", TestBackend.lastPasscode("08055556666")!!)
        }
        open(R.id.exchangePointsFragment)
        await("balance") { text(R.id.exchange_degice_announce) == activity.getString(R.string.exchange_point_announce, 0L) }
        click(R.id.exchange_request)
        last = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.exchange_point_request_confirm), dialog(null))
        assertEquals("ポイントが足りません", dialog(last))
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        open(R.id.SettingFragment)
        assertTrue(text(R.id.version).startsWith("version "))
        val failures = mutableListOf<String>()
        for ((row, destination) in listOf(
            R.id.setting_link_mail_address to R.id.linkMailAddressFragment, R.id.setting_change_contact_account to R.id.change_contact_select,
            R.id.setting_cal_todo to R.id.link_cal_todo, R.id.setting_schedule to R.id.schedule_account,
            R.id.setting_profile to R.id.profile, R.id.setting_referral to R.id.referral, R.id.setting_login to R.id.login_account,
            R.id.setting_sms_linkage to R.id.smsLinkageFragment, R.id.setting_news to R.id.newsFragment,
            R.id.setting_link_amazon to R.id.amazon_explanation,
            R.id.setting_question to R.id.webViewFragment, R.id.setting_use_terms to R.id.webViewFragment, R.id.setting_privacy_policy to R.id.webViewFragment
        )) {
            click(row)
            val name = activity.resources.getResourceEntryName(row)
            if (host.navController.currentDestination?.id != destination) failures += "$name -> ${host.navController.currentDestination?.label}"
            else if (destination == R.id.webViewFragment) failures += listOfNotNull(host.navController.currentBackStackEntry?.arguments?.getString("url")
                ?.takeUnless { it.startsWith("https://service.example/") }?.let { "$name url $it" })
            while (host.navController.currentDestination?.id != R.id.SettingFragment && host.navController.popBackStack()) settle()
            settle()
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // OSS licences open their own activity, which the manifest declares (as a device requires)
        shadowOf(activity.application).checkActivities(true)
        click(R.id.licenses)
        assertEquals("OssLicensesMenuActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun changePasswordNeedsEightCharactersAndTheSameConfirmationAndTheCurrentPassword() {
        runBlocking { JobTestSupport.register("setuipwd01") }
        open(R.id.login_account)
        shadowOf(activity).clickMenuItem(R.id.edit)
        settle()
        click(R.id.edit_password)
        assertEquals(R.id.change_password, host.navController.currentDestination?.id)
        val fix = v<Button>(R.id.change_password_fix)
        fun enter(current: String, new: String, confirm: String) {
            v<EditText>(R.id.password).setText(current); v<EditText>(R.id.password_new).setText(new); v<EditText>(R.id.password_confirmation).setText(confirm)
        }
        enter("password123", "short12", "short12")
        assertFalse(fix.isEnabled)
        enter("password123", "newpassword1", "newpassword2")
        assertFalse(fix.isEnabled)
        enter("", "newpassword1", "newpassword1")
        assertFalse(fix.isEnabled)
        enter("password123", "x".repeat(60), "x".repeat(60))
        assertEquals(50, text(R.id.password_new).length)        // capped at 50
        assertTrue(fix.isEnabled)

        enter("wrongpass1", "newpassword1", "newpassword1")
        var last = ShadowDialog.getLatestDialog()
        click(R.id.change_password_fix)
        assertEquals("現在のパスワードが正しくありません", dialog(last))
        enter("password123", "newpassword1", "newpassword1")
        last = ShadowDialog.getLatestDialog()
        click(R.id.change_password_fix)
        assertEquals(activity.getString(R.string.change_password_fix_message), dialog(last))
        assertTrue(runBlocking { service.getPoints(token()).isSuccessful })   // the session goes on with the new token
        val login = runBlocking { service.login("device-setuipwd01", co.nordevik.mikoshi.model.data.Login("setuipwd01", "newpassword1", "android")) }
        assertTrue(login.isSuccessful)
    }

    @Test
    fun referralShowsTheCodeWhichCopiesToTheClipboard() {
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        open(R.id.referral)
        await("code shown") { text(R.id.introduction_code_text) == "DEMO2024" }
        click(R.id.text_copy_code)
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("DEMO2024", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.referral_copy_code_done), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun smsLinkageSendsACodeWhichVerifiesThePhoneAndResendWaitsForTheCountdown() {
        runBlocking { JobTestSupport.register("setuisms01") }
        open(R.id.smsLinkageFragment)
        v<EditText>(R.id.edit_text_phone_number).setText("08077778888")
        click(R.id.button_send_sms)
        assertEquals(activity.getString(R.string.sms_linkage_sms_succeed), dialog(null))   // OK opens the code screen
        await("verification screen") { host.navController.currentDestination?.id == R.id.smsVerificationFragment }

        // resend: a new code, then the resend link waits 30 s with a countdown
        val first = TestBackend.lastPasscode("08077778888")
        var last = ShadowDialog.getLatestDialog()
        click(R.id.text_view_resend)
        assertEquals(activity.getString(R.string.sms_linkage_sms_succeed), dialog(last))
        assertTrue(first != null && TestBackend.lastPasscode("08077778888") != null)
        assertFalse(v<View>(R.id.text_view_resend).isEnabled)
        assertEquals(View.VISIBLE, v<View>(R.id.text_view_time_count).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        assertEquals(activity.getString(R.string.sms_verification_resend_interval, "20"), text(R.id.text_view_time_count))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        assertTrue(v<View>(R.id.text_view_resend).isEnabled)
        assertEquals(View.INVISIBLE, v<View>(R.id.text_view_time_count).visibility)

        // a wrong code is refused; the sent one links the phone
        v<EditText>(R.id.edit_text_verification_code).setText("000000")
        last = ShadowDialog.getLatestDialog()
        click(R.id.button_identity_verification)
        assertEquals("認証コードが正しくありません", dialog(last))
        v<EditText>(R.id.edit_text_verification_code).setText(TestBackend.lastPasscode("08077778888"))
        last = ShadowDialog.getLatestDialog()
        click(R.id.button_identity_verification)
        assertEquals(activity.getString(R.string.sms_verification_complete), dialog(last))
        assertTrue(runBlocking { service.getSmsLinkageCheck(token()).body()!!.is_linked })
    }
}
