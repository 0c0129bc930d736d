package co.nordevik.mikoshi

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.data2.ApiClient
import app.ui.AppPasswordWebViewClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.view.MainActivity
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The onboarding screens driven through MainActivity: real input in the screens' views, their
 * listeners, handlers and jobs against the replacement backend. The view-model jobs have their own tests
 * (app/viewmodel); these check what the screens add: input rules, button enabling, dialogs and routing.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val app get() = JobTestSupport.app()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val destination get() = host.navController.currentDestination?.id
    private val screen: Fragment get() = host.childFragmentManager.fragments.last()

    /**
     * One process has one Application, but each test here gets a new App: the view-model factory that androidx keeps
     * in a static field would hand the screens' view models the first test's App (and its preferences).
     */
    @Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    private fun start(): MainActivity {
        TestBackend.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // the Play services notice of the host (no Play services here) is not part of these screens
        JobTestSupport.dismissPlayServicesNotice()
        ShadowDialog.getShownDialogs().forEach { it.dismiss(); handled += it }
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until cond holds (jobs answer from the backend on other threads). */
    private fun await(what: String, cond: () -> Boolean) = JobTestSupport.awaitMain({
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.message() }
        "timed out: $what (screen ${activity.resources.getResourceEntryName(destination ?: 0)}, dialogs $shown)"
    }, cond)

    private fun awaitScreen(id: Int) = await("screen ${activity.resources.getResourceEntryName(id)}") {
        destination == id && host.childFragmentManager.fragments.lastOrNull()?.isResumed == true
    }

    private fun <T : View> view(id: Int): T = screen.requireView().findViewById<T>(id)!!
    private fun type(id: Int, text: String) { view<EditText>(id).setText(text); idle() }
    private fun tap(id: Int) { view<View>(id).performClick(); idle() }

    private val handled = mutableSetOf<Dialog>()

    /** The newest dialog that is showing and not yet handled: its message, then pressing OK closes it. */
    private fun dialog(): Dialog {
        fun fresh() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !in handled }
        await("a dialog") { fresh() != null }
        return fresh()!!.also { handled += it }
    }

    private fun Dialog.message(): String = findViewById<TextView>(android.R.id.message)?.text.toString()
    private fun Dialog.title(): String = when (this) {
        is androidx.appcompat.app.AlertDialog -> findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()
        else -> findViewById<TextView>(android.R.id.title)?.text.toString()
    }
    private fun Dialog.press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        when (this) {
            is androidx.appcompat.app.AlertDialog -> getButton(which).performClick()
            is android.app.AlertDialog -> getButton(which).performClick()
        }
        idle()
    }

    private fun newLoginId() = "ob" + (100000..999999).random() + "x"

    @Test
    fun walkthroughNextRunsFivePagesThenOpensRegistrationAndTheLoginLinkOpensLogin() {
        app.preferences.clearUser()
        start()
        awaitScreen(R.id.walkThroughFragment)
        val pager = view<ViewPager2>(R.id.view_pager)
        val next = view<Button>(R.id.button_next)
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.walk_through_registration), next.text.toString())
        for (page in 1..4) {
            next.performClick(); idle()
            assertEquals(page, pager.currentItem)
            assertEquals(R.id.walkThroughFragment, destination)
        }
        assertEquals(activity.getString(R.string.walk_through_try), next.text.toString())
        next.performClick()
        awaitScreen(R.id.accountRegistrationFragment)

        host.navController.popBackStack(); idle()
        awaitScreen(R.id.walkThroughFragment)
        tap(R.id.text_view_login)
        awaitScreen(R.id.loginFragment)
    }

    @Test
    fun registrationEnablesItsButtonOnlyWhenEveryRuleHoldsThenRegistersAndOpensProviderSelection() {
        app.preferences.clearUser()
        start()
        host.navController.navigate(R.id.accountRegistrationFragment)
        awaitScreen(R.id.accountRegistrationFragment)
        val button = view<Button>(R.id.button_doregister)
        val loginId = newLoginId()

        // the id keeps only half-width letters and digits, at most 15
        type(R.id.edit_text_user_id, "ab-c_d12345678901234")
        assertEquals("abcd12345678901", view<EditText>(R.id.edit_text_user_id).text.toString())
        type(R.id.edit_text_user_id, "abc1234")                  // 7 characters
        type(R.id.edit_text_password, "password1")
        type(R.id.edit_text_password_confirm, "password1")
        view<CheckBox>(R.id.checkBox_agree).isChecked = true; idle()
        assertFalse("id shorter than 8", button.isEnabled)
        assertEquals(View.VISIBLE, view<View>(R.id.text_view_user_id_length).visibility)
        type(R.id.edit_text_user_id, loginId)
        assertTrue(button.isEnabled)
        type(R.id.edit_text_password_confirm, "password2")
        assertFalse("confirmation differs", button.isEnabled)
        assertEquals(View.VISIBLE, view<View>(R.id.text_view_password_deffer).visibility)
        type(R.id.edit_text_password_confirm, "password1")
        type(R.id.edit_text_password, "pass123")
        type(R.id.edit_text_password_confirm, "pass123")
        assertFalse("password shorter than 8", button.isEnabled)
        type(R.id.edit_text_password, "p".repeat(60))
        assertEquals(50, view<EditText>(R.id.edit_text_password).text.length)
        type(R.id.edit_text_password, "password1")
        type(R.id.edit_text_password_confirm, "password1")
        view<CheckBox>(R.id.checkBox_agree).isChecked = false; idle()
        assertFalse("terms not agreed", button.isEnabled)
        view<CheckBox>(R.id.checkBox_agree).isChecked = true; idle()
        assertTrue(button.isEnabled)

        button.performClick()
        val done = dialog()
        assertEquals(activity.getString(R.string.registration_done), done.message())
        assertEquals(loginId, app.preferences.getString(app.preferences.loginIdKey))
        assertEquals("login_id_registered", app.preferences.getRegistrationState())
        done.press()
        awaitScreen(R.id.providerSelectionFragment)
    }

    @Test
    fun loginFiltersTheIdAndRoutesOnTheUsersStepAndAWrongPasswordStaysWithTheServersMessage() {
        val fresh = newLoginId()
        runBlocking { JobTestSupport.register(fresh) }
        app.preferences.clearUser()
        start()
        tap(R.id.text_view_login)
        awaitScreen(R.id.loginFragment)
        val button = view<Button>(R.id.button_dologin)
        assertFalse(button.isEnabled)
        type(R.id.idEditText, "$fresh-!")
        assertEquals("only letters and digits", fresh, view<EditText>(R.id.idEditText).text.toString())
        assertFalse("no password yet", button.isEnabled)
        type(R.id.passEditText, "x".repeat(60))
        assertEquals(50, view<EditText>(R.id.passEditText).text.length)
        assertTrue(button.isEnabled)
        button.performClick()
        val wrong = dialog()
        assertEquals("ログインIDまたはパスワードが正しくありません", wrong.message())
        wrong.press()
        assertEquals(R.id.loginFragment, destination)

        // a user who has only registered an id goes on to provider selection
        type(R.id.passEditText, "password123")
        tap(R.id.button_dologin)
        awaitScreen(R.id.providerSelectionFragment)
        assertNotNull(app.preferences.token)

        // a user past that step goes to the verification screen, with the contact address shown
        host.navController.navigate(R.id.loginFragment); idle()
        awaitScreen(R.id.loginFragment)
        type(R.id.idEditText, "demouser01")
        type(R.id.passEditText, "password123")
        tap(R.id.button_dologin)
        awaitScreen(R.id.navigation_loginVerification)
        assertEquals("demo@g-mail.example", view<TextView>(R.id.text_view_email_domain).text.toString())
    }

    @Test
    fun loginVerificationSendsTheCodeAndTheRightCodeOpensTheScreenOfTheStoredStep() {
        app.preferences.clearUser()
        start()
        tap(R.id.text_view_login)
        awaitScreen(R.id.loginFragment)
        type(R.id.idEditText, "demouser01")
        type(R.id.passEditText, "password123")
        tap(R.id.button_dologin)
        awaitScreen(R.id.navigation_loginVerification)
        val verify = view<Button>(R.id.button_verify_email)

        tap(R.id.button_send_email)
        val sent = dialog()
        assertEquals("メールを送信しました", sent.message())
        sent.press()
        val code = TestBackend.lastPasscode("demo@g-mail.example")!!
        type(R.id.edit_text_verification_code, if (code == "000000") "111111" else "000000")
        assertTrue(verify.isEnabled)
        verify.performClick()
        val wrong = dialog()
        assertEquals("認証コードが正しくありません", wrong.message())
        wrong.press()
        assertEquals(R.id.navigation_loginVerification, destination)

        type(R.id.edit_text_verification_code, code)
        verify.performClick()
        val done = dialog()
        assertEquals("ログインに成功しました。", done.message())
        assertEquals("register_completed", app.preferences.getRegistrationState())
        done.press()
        awaitScreen(R.id.campaignFragment)
    }

    @Test
    fun resetPasswordNeedsBothFieldsAndTellsWhetherTheContactAddressMatched() {
        val loginId = newLoginId()
        val mail = "$loginId@i-mail.example"
        runBlocking { JobTestSupport.linkMail(JobTestSupport.register(loginId), mail) }
        app.preferences.clearUser()
        start()
        tap(R.id.text_view_login)
        awaitScreen(R.id.loginFragment)
        tap(R.id.text_view_password_reminder)
        awaitScreen(R.id.navigation_resetPassword)
        val send = view<Button>(R.id.button_send_email)
        assertFalse(send.isEnabled)
        type(R.id.edit_text_id, loginId)
        assertFalse("no contact address yet", send.isEnabled)
        type(R.id.edit_text_email, "other@i-mail.example")
        assertTrue(send.isEnabled)
        send.performClick()
        val mismatch = dialog()
        assertEquals("ログインIDと連絡先メールアドレスが一致しません", mismatch.message())
        mismatch.press()

        type(R.id.edit_text_email, mail)
        send.performClick()
        val sent = dialog()
        assertEquals("パスワードリセットのためのメールをお送りしました", sent.message())
        sent.press()
        assertEquals(R.id.navigation_resetPassword, destination)
    }

    @Test
    fun providerSelectionOpensEMailCommunicationForTheTappedMasterProvider() {
        runBlocking { JobTestSupport.register(newLoginId()) }
        start()
        awaitScreen(R.id.providerSelectionFragment)
        await("master providers") { (screen as co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment).viewModel.status.value is co.nordevik.mikoshi.model.data.Status.Success<*> }
        for ((button, key) in listOf(R.id.provider_google to "google_imap", R.id.provider_yahoo to "yahoo_jp",
                R.id.provider_outlook to "outlook", R.id.provider_icloud to "icloud", R.id.provider_docomo to "docomo", R.id.provider_ymobile to "ymobile")) {
            tap(button)
            awaitScreen(R.id.EMailCommunicationFragment)
            val provider = screen.requireArguments().getSerializable("provider") as Provider
            assertEquals(key, provider.key)
            // the provider comes from the server's list, with its domains
            assertTrue(key, provider.domains.isNotEmpty() && provider.domains.none { it.endsWith(".com") })
            assertEquals(key, if (key == "docomo") View.VISIBLE else View.GONE, view<View>(R.id.text_view_desc_docomo).visibility)
            host.navController.popBackStack(); idle()
            awaitScreen(R.id.providerSelectionFragment)
            // the rebuilt screen loads the list again; a tap counts once it is there
            await("master providers") { (screen as co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment).viewModel.status.value is co.nordevik.mikoshi.model.data.Status.Success<*> }
        }
        tap(R.id.text_view_term)
        awaitScreen(R.id.webViewFragment)
        assertEquals("https://app.example/terms/", screen.requireArguments().getString("url"))
    }

    /** The address is checked against the provider's domains, verified by passcode, then the provider's
     * consent page (in the web view) answers with a code that the URL-scheme screen links with the PKCE verifier. */
    @Test
    fun eMailCommunicationVerifiesTheAddressOpensTheAuthPageWithPkceAndTheCallbackLinksTheAccount() {
        val loginId = newLoginId()
        runBlocking { JobTestSupport.register(loginId) }
        start()
        awaitScreen(R.id.providerSelectionFragment)
        await("master providers") { (screen as co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment).viewModel.status.value is co.nordevik.mikoshi.model.data.Status.Success<*> }
        tap(R.id.provider_outlook)
        awaitScreen(R.id.EMailCommunicationFragment)
        val send = view<Button>(R.id.button_send_email)
        val next = view<Button>(R.id.button_next)

        type(R.id.edit_text_email, "$loginId@gmail.com")
        assertTrue(send.isEnabled)
        send.performClick()
        val invalid = dialog()
        assertEquals(activity.getString(R.string.email_communication_invalid_domain), invalid.title())
        assertTrue(invalid.message(), invalid.message().contains("@o-mail.example"))
        invalid.press()
        assertEquals(null, TestBackend.lastPasscode("$loginId@gmail.com"))

        val mail = "$loginId@o-mail.example"
        type(R.id.edit_text_email, mail)
        send.performClick()
        val sent = dialog()
        assertEquals("メールを送信しました", sent.message())
        sent.press()
        val code = TestBackend.lastPasscode(mail)!!
        type(R.id.edit_text_verification_code, code.take(5))
        assertFalse("the code has 6 digits", next.isEnabled)
        type(R.id.edit_text_verification_code, code)
        assertTrue(next.isEnabled)
        next.performClick()

        // outlook is an OAuth provider: its auth URL with state and the S256 challenge of the stored verifier
        awaitScreen(R.id.webViewFragment)
        val authUrl = screen.requireArguments().getString("url")!!
        val auth = Uri.parse(authUrl)
        val prefs = app.preferences
        assertEquals("outlook", auth.getQueryParameter("provider"))
        assertEquals(prefs.getString(prefs.stateKey), auth.getQueryParameter("state"))
        assertEquals("S256", auth.getQueryParameter("code_challenge_method"))
        val verifier = prefs.getString("code_verifier")!!
        val challenge = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        assertEquals(challenge, auth.getQueryParameter("code_challenge"))

        // the consent page sends the browser back to the app's /success link with the code
        val callback = JobTestSupport.providerPage(authUrl)
        assertEquals("app.example", callback.host)
        controller.newIntent(Intent(Intent.ACTION_VIEW, callback))
        idle()
        awaitScreen(R.id.urlSchemeFragment)
        val linked = dialog()
        assertEquals("連携を完了しました", linked.message())
        val token = prefs.token!!
        val accounts = runBlocking { ApiClient.getInstance().service.getAccounts(token).body()!!.accounts }
        assertEquals(listOf(mail to "outlook"), accounts.map { it.uid to it.provider })
        assertEquals("email_registered", prefs.getRegistrationState())
        assertEquals(null, prefs.getString("code_verifier"))
        // a user linking a first address during registration goes on to the profile
        linked.press()
        awaitScreen(R.id.profileEditingFragment)
    }

    /** A callback that answers another state than the one the app sent links nothing, and the URL-scheme screen says so. */
    @Test
    fun aCallbackWithAnotherStateLinksNoAccount() {
        verifiedOnEMailCommunication(R.id.provider_outlook, "o-mail.example")
        awaitScreen(R.id.webViewFragment)
        val callback = JobTestSupport.providerPage(screen.requireArguments().getString("url")!!)
        val state = app.preferences.getString(app.preferences.stateKey)!!
        assertEquals(state, callback.getQueryParameter("client_state"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback.toString().replace("client_state=$state", "client_state=other"))))
        idle()
        awaitScreen(R.id.urlSchemeFragment)
        assertEquals(activity.getString(R.string.state_invalid), dialog().message())
        val accounts = runBlocking { ApiClient.getInstance().service.getAccounts(app.preferences.token!!).body()!!.accounts }
        assertEquals(emptyList<String>(), accounts.map { it.uid })
    }

    /** A new user on provider selection taps [provider], then verifies a new address of [domain] by passcode. */
    private fun verifiedOnEMailCommunication(provider: Int, domain: String): String {
        val loginId = newLoginId()
        runBlocking { JobTestSupport.register(loginId) }
        start()
        awaitScreen(R.id.providerSelectionFragment)
        await("master providers") { (screen as co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment).viewModel.status.value is co.nordevik.mikoshi.model.data.Status.Success<*> }
        tap(provider)
        awaitScreen(R.id.EMailCommunicationFragment)
        val mail = "$loginId@$domain"
        type(R.id.edit_text_email, mail)
        view<Button>(R.id.button_send_email).performClick()
        dialog().press()
        type(R.id.edit_text_verification_code, TestBackend.lastPasscode(mail)!!)
        view<Button>(R.id.button_next).performClick()
        return mail
    }

    /** The URL-scheme screen reports the link of [mail] by [provider] (as the backend holds it), then opens the profile. */
    private fun linkedThenProfile(mail: String, provider: String) {
        awaitScreen(R.id.urlSchemeFragment)
        val linked = dialog()
        assertEquals("連携を完了しました", linked.message())
        val accounts = runBlocking { ApiClient.getInstance().service.getAccounts(app.preferences.token!!).body()!!.accounts }
        assertEquals(listOf(mail to provider), accounts.map { it.uid to it.provider })
        linked.press()
        awaitScreen(R.id.profileEditingFragment)
    }

    /** For a mail service without OAuth (IMAP): its page answers the app's mail callback (with the
     * provider's key appended) with the mailbox key, and the URL-scheme screen links the verified address by IMAP. */
    @Test
    fun anImapProvidersPageAnswersTheMailCallbackAndTheVerifiedAddressIsLinkedByImap() {
        val mail = verifiedOnEMailCommunication(R.id.provider_icloud, "i-mail.example")

        awaitScreen(R.id.webViewFragment)
        // the user signs in on the service's page with the verified address
        val callback = JobTestSupport.providerPage(screen.requireArguments().getString("url")!! + "&login_hint=$mail")
        assertEquals("icloud", callback.getQueryParameter("provider"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, callback))
        idle()
        linkedThenProfile(mail, "icloud")
    }

    /** Each state of Google's pages evaluates its script with the first commit's callback (the pages and
     * their scripts can't run here: each callback gets what the page would return); the password goes on to the
     * URL-scheme screen, which links the verified address by IMAP with it. */
    @Test
    fun theGmailAppPasswordPagesRunTheirCallbacksAndThePasswordLinksTheVerifiedAddress() {
        val mail = verifiedOnEMailCommunication(R.id.provider_google, "g-mail.example")
        awaitScreen(R.id.GmailAppPasswordStartFragment)
        tap(R.id.button_create_app_password)
        awaitScreen(R.id.GmailAppPasswordWebViewFragment)
        dialog().press()

        val web = view<android.webkit.WebView>(R.id.web_view)
        val shadow = shadowOf(web)
        fun page(url: String, script: String, answer: String) {
            web.webViewClient.onPageFinished(web, url)
            assertEquals(script, shadow.lastEvaluatedJavascript)
            shadow.lastEvaluatedJavascriptCallback.onReceiveValue(answer)
            idle()
        }
        val passwords = "https://myaccount.google.com/apppasswords"
        page(passwords, AppPasswordWebViewClient.SCRIPT_TWO_STEP_OFF, "true")
        assertTrue(shadow.lastLoadedUrl.contains("two-step-verification"))
        page(shadow.lastLoadedUrl, AppPasswordWebViewClient.SCRIPT_TWO_STEP_ON, "true")
        assertEquals(passwords, shadow.lastLoadedUrl)
        page(passwords, AppPasswordWebViewClient.SCRIPT_CREATE, "\"success\"")
        page(passwords, AppPasswordWebViewClient.SCRIPT_READ, "\"abcdefghijklmnop\"")

        linkedThenProfile(mail, "google_imap")
    }

    @Test
    fun profileEditingEnablesCompleteOnlyWhenAllThreeArePickedThenSavesAndOpensCampaigns() {
        val loginId = newLoginId()
        runBlocking { JobTestSupport.linkMail(JobTestSupport.register(loginId, referralCode = "DEMO2024"), "$loginId@i-mail.example") }
        app.preferences.saveStep("email_registered")
        start()
        awaitScreen(R.id.profileEditingFragment)
        val complete = view<Button>(R.id.complete)
        assertFalse(complete.isEnabled)

        tap(R.id.prefecture_container)
        val prefecture = dialog() as androidx.appcompat.app.AlertDialog
        prefecture.listView.performItemClick(null, 12, 12L)
        prefecture.press()
        assertEquals("東京都", view<TextView>(R.id.prefecture).text.toString())
        assertFalse(complete.isEnabled)

        tap(R.id.birthday_container)
        val birthday = dialog()
        birthday.findViewById<NumberPicker>(R.id.year)!!.value = 1990
        birthday.findViewById<NumberPicker>(R.id.month)!!.value = 4
        birthday.press()
        assertEquals("1990年4月", view<TextView>(R.id.birthday).text.toString())
        assertFalse(complete.isEnabled)

        tap(R.id.gender_container)
        val gender = dialog() as androidx.appcompat.app.AlertDialog
        gender.listView.performItemClick(null, 1, 1L)
        gender.press()
        assertEquals("女性", view<TextView>(R.id.gender).text.toString())
        assertTrue(complete.isEnabled)

        complete.performClick()
        awaitScreen(R.id.campaignFragment)
        assertEquals("register_completed", app.preferences.getRegistrationState())
        // the welcome and referral points' dialogs come back with their counts when the screen turns
        fun points() = activity.supportFragmentManager.fragments.filter { it is app.ui.CampaignDialogFragment || it is app.ui.ReferralGetPointDialogFragment }.map { f ->
            listOf(R.id.point_container, R.id.mail_count, R.id.point, R.id.text_point).mapNotNull { f.view?.findViewById<View>(it) }
                .joinToString { "${it.visibility} ${(it as? TextView)?.text}" }
        }.sorted()
        await("the points' dialogs") { points().size == 2 && points().none { it.isEmpty() } }
        val shown = points()
        controller.recreate()
        idle()
        await("the points' dialogs after the turn ($shown)") { points() == shown }
        val profile = runBlocking { ApiClient.getInstance().service.getProfile(app.preferences.token!!).body()!!.profile }
        assertEquals(listOf(1990L, 4L, 2L, 13L), listOf(profile.birth_year, profile.birth_month, profile.gender.id, profile.prefecture.id))
    }
}
