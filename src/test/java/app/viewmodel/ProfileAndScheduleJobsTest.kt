package app.viewmodel

import app.data2.ApiClient
import app.viewmodel.JobTestSupport.awaitMain
import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.linkMail
import app.viewmodel.JobTestSupport.login
import app.viewmodel.JobTestSupport.register
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.EventLog
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Point
import co.nordevik.mikoshi.model.data.Profile
import co.nordevik.mikoshi.model.data.ProfileResponse
import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.WelcomePoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J17/J36 profile, J26 schedules and event logs, J28/J29 calendar and schedule accounts. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndScheduleJobsTest {
    @Test
    fun profileIsMissingUntilRegisteredThenCompletesWithWelcomeAndReferralPointsAndUpdates() = runBlocking {
        val app = register("profjobs01", referralCode = "DEMO2024")
        linkMail(app, "profjobs01@i-mail.example")
        val vm = StatusViewModel(app)

        ProfileLoadCoroutine(vm)()
        idle()
        assertEquals(Status.Error(0, "プロフィールが登録されていません", 404), vm.statusLiveData.value)

        // J17 profile editing: completes the registration
        val editing = SessionViewModel2(app)
        UpdateProfileAction(editing, 1990, 4, "女性", "東京都")()
        assertEquals(2L, success<ProfileResponse>(editing.feedbackStatus.value).profile.gender.id)
        assertEquals("register_completed", app.preferences.getRegistrationState())

        // J18 home: the points show the welcome and referral bonuses, whose dialogs' loaders PointsLoad launches
        val home = LinkedAccountViewModel(app)
        PointsLoad(home)
        val point = success<Point>(home.accountStatus.value)
        assertEquals(400L, point.total)
        assertTrue(point.is_welcome && point.is_introduced)
        awaitMain { home.passcodeStatus.value != null && home.accountsStatus.value != null }
        assertEquals(100L, success<WelcomePoint>(home.passcodeStatus.value).point)
        assertEquals(300, success<ReferralPointResponse>(home.accountsStatus.value).point)

        // J36 profile: show, then save in the dialogs
        ProfileLoadCoroutine(vm)()
        idle()
        assertEquals(13L, success<Profile>(vm.statusLiveData.value).prefecture.id)
        ProfileUpdateCoroutine(vm, 1985, 12, "男性", "大阪府")()
        idle()
        val saved = success<ProfileResponse>(vm.resultLiveData.value).profile
        assertEquals(listOf(1985L, 12L, 1L, 27L), listOf(saved.birth_year, saved.birth_month, saved.gender.id, saved.prefecture.id))
        ProfileUpdateCoroutine(vm, 1800, 12, "男性", "大阪府")()
        idle()
        assertEquals(Status.Error(0, "生まれ年が範囲外です", 400), vm.resultLiveData.value)
    }

    @Test
    fun schedulesTodayFutureAndEventLogsComeFromTheLinkedMail() = runBlocking {
        val app = login("demouser01", "password123")
        val vm = EventLogViewModel(app)

        vm.fetchSchedule(false)
        val today = success<ScheduleResponse>(vm.logStatus.value).schedules.single()
        assertTrue(today.is_today && today.items.any { it.summary == "映画 20:00の回" })

        ScheduleLoadCoroutine(vm, false, null)()
        val future = success<ScheduleResponse>(vm.uploadStatus.value).schedules
        assertTrue(future.flatMap { it.items }.any { it.summary == "特急 12号 東京→新大阪" })

        LoadEventLogs(vm, false, emptyList()).run()
        val logs = success<List<EventLog>>(vm.settingsStatus.value)
        assertTrue(logs.flatMap { it.items }.any { it.event_name == "ディナー予約 2名" })
    }

    @Test
    fun calendarAccountsListShowInScheduleAccountsAndDelete() = runBlocking {
        val app = register("schedcal01")
        val token = app.preferences.getToken()!!
        val added = ApiClient.getInstance().service.addCalendarAccountOAuth(token, OAuth("code-1", "google", null, "v".repeat(43)))
        assertTrue(added.isSuccessful)
        val vm = CalendarViewModel(app)

        CalendarProvidersLoad(vm)
        assertEquals(2, success<CalendarProviders>(vm.providersStatus.value).calendar_providers.size)
        vm.fetchCalendarAccountsCoroutine()
        val account = success<CalendarAccountsResponse>(vm.accountStatus.value).calendar_accounts.single()

        val flags = AccountViewModel4(app)
        flags.fetchScheduleAccounts2()
        val shown = success<ScheduleAccountsResponse>(flags.saveStatus.value)
        assertEquals(listOf(1, 1), listOf(shown.calendar_accounts.size, shown.todos.size))

        app.preferences.setHiddenAccounts(setOf(account.uid, "other@o-mail.example"))
        CalendarAccountSyncer(vm, account)()
        assertEquals(Status.Success(null), vm.errorEvent.value)
        assertEquals(setOf("other@o-mail.example"), app.preferences.getHiddenAccounts())
        vm.fetchCalendarAccountsCoroutine()
        assertTrue(success<CalendarAccountsResponse>(vm.accountStatus.value).calendar_accounts.isEmpty())

        CalendarAccountSyncer(vm, account)()
        assertEquals("カレンダーアカウントが見つかりません", error(vm.errorEvent.value).message)
    }
}
