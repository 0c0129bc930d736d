package app.viewmodel

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @Test
    fun loginStoresTokenAndStepAndAWrongPasswordShowsTheServersMessage() = runBlocking {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication() as App
        app.preferences.putString(app.preferences.uuidKey, "device-login-test")
        val vm = MainViewModel2(app)

        LoginJob(vm, "demouser01", "password123")()
        assertTrue(vm.result.value is Status.Success<*>)
        assertTrue(app.preferences.getToken().orEmpty().isNotEmpty())
        assertEquals("register_completed", app.preferences.getRegistrationState())
        assertEquals("demouser01", app.preferences.getString(app.preferences.loginIdKey))

        LoginJob(vm, "demouser01", "wrong-password")()
        val error = vm.result.value as Status.Error
        assertTrue(error.message.orEmpty().isNotEmpty())
    }
}
