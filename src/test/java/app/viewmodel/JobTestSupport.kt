package app.viewmodel

import android.net.Uri
import android.os.Looper
import app.data2.ApiClient
import app.support.SupportUtils
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.AccountImap
import co.nordevik.mikoshi.model.data.PostPassCodes
import co.nordevik.mikoshi.model.data.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Puts a session in place the way the app does (LoginJob / registration), and reads job results. */
object JobTestSupport {
    /**
     * lifecycle's AndroidViewModelFactory keeps the first Application in a static; under Robolectric each test has a
     * new App, so a later test's view models would read an earlier test's store. Screen tests clear it before each test.
     */
    fun freshViewModelFactory() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    fun app(): App = RuntimeEnvironment.getApplication() as App

    /** Delivers values that jobs post with postValue. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in through LoginJob (the login screen's job); the token lands in the app's store. */
    suspend fun login(loginId: String, password: String): App {
        TestBackend.start()
        val app = app()
        val vm = MainViewModel2(app)         // built first: its init may clear the store
        app.preferences.putString(app.preferences.uuidKey, "device-$loginId")
        LoginJob(vm, loginId, password)()
        assertTrue("login $loginId: ${vm.result.value}", vm.result.value is Status.Success<*>)
        return app
    }

    /** Registers through MainViewModel.signIn (the registration screen's job). */
    suspend fun register(loginId: String, password: String = "password123", referralCode: String = ""): App {
        TestBackend.start()
        val app = app()
        val vm = MainViewModel(app)          // its init clears the store, as on a fresh start
        app.preferences.putString(app.preferences.uuidKey, "device-$loginId")
        vm.signIn(loginId, password, password, referralCode)
        idle()
        assertEquals(Status.Success(null), vm.status.value)
        return app
    }

    /** Where a provider's page sends the browser back to for [url] (the user signed in on it as the URL's login_hint, if any). */
    fun providerPage(url: String): Uri = (URL(url).openConnection() as HttpURLConnection).run {
        instanceFollowRedirects = false
        Uri.parse(getHeaderField("Location"))
    }

    /** A code from the calendar provider's page for the PKCE [verifier], with the URL that the app opens for it. */
    suspend fun calendarCode(token: String, provider: String, verifier: String): String {
        val page = ApiClient.getInstance().service.getCalendarProviders(token).body()!!.calendar_providers.single { it.key == provider }.auth_url
        return providerPage("$page&code_challenge_method=S256&code_challenge=${SupportUtils.sha256Challenge(verifier)}").getQueryParameter("code")!!
    }

    /** Links a mail address by passcode + IMAP (the e-mail communication screens' endpoints). */
    suspend fun linkMail(app: App, uid: String): String {
        val service = ApiClient.getInstance().service
        val token = app.preferences.getToken()!!
        assertTrue(service.postAccountPasscodes(token, PostPassCodes(uid, null)).isSuccessful)
        assertTrue(service.verifyAccountPasscodes(token, PostPassCodes(uid, TestBackend.lastPasscode(uid))).isSuccessful)
        val provider = service.getMasterProviders(token).body()!!.providers.single { it.key == "icloud" }
        val linked = service.addImapAccount(token, AccountImap(uid, providerPage("${provider.auth_url}?redirect_uri=x&login_hint=$uid").getQueryParameter("auth_key")))
        assertTrue(linked.isSuccessful)
        return linked.body()!!.account.id!!
    }

    /** The one deadline for every wait on background work (generous: CI machines may be slow or loaded). */
    val WAIT_MILLIS = System.getProperty("test.wait.millis", "60000").toLong()

    /**
     * Runs the main looper until background work has delivered (cond true, an exception counts as false), or the deadline;
     * the looper's clock moves on with the time waited, so delayed posts run as they would. [what] names the wait in the failure.
     */
    fun awaitMain(what: () -> String = { "the awaited condition" }, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + WAIT_MILLIS
        while (System.currentTimeMillis() < deadline) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS) }
        throw AssertionError("${what()} did not hold within $WAIT_MILLIS ms")
    }

    /**
     * Play services' notice of the host (no Play services here): a framework dialog that MainActivity's provider check
     * shows once it has answered, on another thread. Screen tests wait for it and close it, so it is not taken for a
     * screen's dialog.
     */
    fun dismissPlayServicesNotice() {
        fun notices() = ShadowDialog.getShownDialogs().filter { it !is androidx.appcompat.app.AlertDialog }
        awaitMain({ "the Play services notice" }) { notices().any { it.isShowing } }
        notices().forEach { it.dismiss() }
        idle()
    }

    fun <T> success(status: Any?): T {
        assertTrue("expected Success, got $status", status is Status.Success<*>)
        @Suppress("UNCHECKED_CAST")
        return (status as Status.Success<*>).data as T
    }

    fun error(status: Any?): Status.Error {
        assertTrue("expected Error, got $status", status is Status.Error)
        return status as Status.Error
    }
}
