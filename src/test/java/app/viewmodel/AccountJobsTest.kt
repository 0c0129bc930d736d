package app.viewmodel

import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.linkMail
import app.viewmodel.JobTestSupport.register
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.PointResponse
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9 registration, J11 login verification, J12 reset password, J37 password / logout / deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Test
    fun registrationChecksTheRulesStoresTheSessionAndRefusesATakenId() = runBlocking {
        TestBackend.start()
        val app = JobTestSupport.app()
        val vm = MainViewModel(app)
        app.preferences.putString(app.preferences.uuidKey, "device-acctreg01")

        vm.signIn("acctreg01", "password123", "password124", "")
        idle()
        assertEquals(Status.Error(0, "パスワードと確認用パスワードが一致しません", 400), vm.status.value)

        vm.signIn("acctreg01", "password123", "password123", "DEMO2024")
        idle()
        success<Any?>(vm.status.value)
        assertEquals("login_id_registered", app.preferences.getRegistrationState())
        assertEquals("acctreg01", app.preferences.getString(app.preferences.loginIdKey))
        assertTrue(app.preferences.getToken().orEmpty().isNotEmpty())

        vm.signIn("ACCTREG01", "password123", "password123", "")
        idle()
        assertEquals(409, error(vm.status.value).errorCode)
    }

    @Test
    fun loginVerificationSendsAPasscodeAndTheRightCodeStoresTheNewStep() = runBlocking {
        val app = register("acctver01")
        linkMail(app, "acctver01@i-mail.example")
        val vm = AccountViewModel4(app)

        ActionRequest(vm)()
        assertEquals(Status.Success(null), vm.status.value)

        VerifyPasscodeRequest("abc", vm).execute()
        idle()
        assertEquals("認証コードが正しくありません", error(vm.refreshStatus.value).message)

        VerifyPasscodeRequest(TestBackend.lastPasscode("acctver01@i-mail.example")!!, vm).execute()
        assertEquals(Status.Success("email_registered"), vm.refreshStatus.value)
        assertEquals("email_registered", app.preferences.getRegistrationState())
    }

    @Test
    fun resetPasswordNeedsTheContactMailAndEndsTheOldSessionWith401() = runBlocking {
        val app = register("acctrst01")
        linkMail(app, "acctrst01@d-mail.example")
        val vm = ResetPasswordViewModel(app)

        ResetPasswordAction(vm, "acctrst01", "other@d-mail.example").run()
        idle()
        assertEquals("ログインIDと連絡先メールアドレスが一致しません", error(vm.statusData.value).message)

        ResetPasswordAction(vm, "acctrst01", "acctrst01@d-mail.example").run()
        idle()
        assertEquals(Status.Success(null), vm.statusData.value)

        // the old token no longer works: the job shows the server's message with code 401 (J4)
        val points = AccountViewModel3(app)
        points.fetchPoints(false)
        val e = error(points.status.value)
        assertEquals(401, e.errorCode)
        assertEquals("ログインの有効期限が切れました。もう一度ログインしてください", e.message)
    }

    @Test
    fun passwordChangeKeepsTheSessionThenLogoutAndDeletionClearTheStore() = runBlocking {
        val app = register("acctpwd01")
        val session = SessionViewModel(app)

        session.updatePasswordCoroutine("wrongpass1", "newpassword1")
        assertEquals(Status.Error(0, "現在のパスワードが正しくありません", 400), session.status.value)
        session.updatePasswordCoroutine("password123", "short")
        assertEquals("パスワードは8〜50文字で入力してください", error(session.status.value).message)

        val oldToken = app.preferences.getToken()
        session.updatePasswordCoroutine("password123", "newpassword1")
        assertEquals(Status.Success(null), session.status.value)
        assertNotEquals(oldToken, app.preferences.getToken())
        val points = AccountViewModel3(app)
        points.fetchPoints(false)
        assertEquals(0L, success<PointResponse>(points.status.value).point.total)

        // logout (LoginAccountClickListener runs SubmitRequest): token gone, device uuid kept
        val home = HomeViewModel2(app)
        SubmitRequest(home).run()
        assertEquals(Status.Success(null), home.detailStatus.value)
        assertNull(app.preferences.getToken())
        assertEquals("device-acctpwd01", app.preferences.getString(app.preferences.uuidKey))

        // log in again with the new password, then delete the account
        JobTestSupport.login("acctpwd01", "newpassword1")
        LoadStatusAction(home)()
        assertEquals(Status.Success(null), home.actionStatus.value)
        assertNull(app.preferences.getToken())
        app.preferences.putString(app.preferences.uuidKey, "device-acctpwd01")
        val again = MainViewModel2(app)
        LoginJob(again, "acctpwd01", "newpassword1")()
        assertEquals("ログインIDまたはパスワードが正しくありません", error(again.result.value).message)
    }
}
