package app.viewmodel

import app.data2.ApiClient
import app.viewmodel.JobTestSupport.awaitMain
import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.linkMail
import app.viewmodel.JobTestSupport.login
import app.viewmodel.JobTestSupport.register
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.EnquetesResponse
import co.nordevik.mikoshi.model.data.GenerateVideoIDResponse
import co.nordevik.mikoshi.model.data.GmorUnansweredCount
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Point
import co.nordevik.mikoshi.model.data.Profile
import co.nordevik.mikoshi.model.data.ProfileResponse
import co.nordevik.mikoshi.model.data.ReferralPointResponse
import co.nordevik.mikoshi.model.data.ReferralSharedResponse
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import co.nordevik.mikoshi.model.data.WelcomePoint
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the screen tests do not reach, through the view models that the screens use: the server's refusals that the
 * screens' own checks keep from the user, and the rules behind jobs that the screen tests drive only along their
 * main path (video tickets, calendar accounts, linked addresses, profile, sharing, the enquete count).
 */
@RunWith(RobolectricTestRunner::class)
class JobRulesTest {
    @Test
    fun aTakenIdAFeedbackSentTwiceAndAVisitToAnUnknownCampaignGetTheServersRefusal() = runBlocking {
        TestBackend.start()
        val app = JobTestSupport.app()
        val signUp = MainViewModel(app)
        app.preferences.putString(app.preferences.uuidKey, "device-rules01")
        signUp.signIn("DEMOUSER01", "password123", "password123", "")   // the seed's id, in capitals
        idle()
        assertEquals(409, error(signUp.status.value).errorCode)

        login("demouser01", "password123")
        val token = app.preferences.getToken()!!
        val item = ApiClient.getInstance().service.getPurchaseLogs(token, 50, "", 0, 0).body()!!.purchase_logs
            .flatMap { it.items }.first { it.is_feedback_sendable && it.feedback_id != null }
        val feedback = AccountViewModel6(app, item.feedback_id!!)
        awaitMain { feedback.loadState.value.let { it is Status.Success<*> || it is Status.Error } }  // FetchFeedbackDetails runs from init
        SendFeedbackJob(feedback, 5, "yes", "good", item.feedback_id)()
        success<Any>(feedback.result.value)
        SendFeedbackJob(feedback, 5, "yes", "good", item.feedback_id)()
        assertEquals("この商品へのフィードバックは受け付けていません", error(feedback.result.value).message)

        val visit = MailViewModel(app)
        loadCampaignLog(visit, 99)
        assertEquals(Status.Error(0, "キャンペーンが見つかりません", 404), visit.statusData.value)
    }

    /** Loads the detail and prepares the answers as EnqueteDetailStateObserver does. */
    private suspend fun open(vm: EnqueteAnswerViewModel, id: Long) {
        val loader = CampaignsViewModel(vm.getApplication())
        EnqueteDetailLoader(loader, id)()
        val detail = success<EnqueteDetailResponse>(loader.status.value)
        vm.answers.value = EnqueteAnswersView(detail.questions.map {
            EnqueteQuestionAndAnswer(it, EnqueteAnswerView(it.type, it.id, it.order, null, null, null, true))
        }.toMutableList(), detail.enquete.id, detail.enquete.point ?: 0)
    }

    private fun EnqueteAnswerViewModel.number(order: Long, value: Long) {
        val list = answers.value!!.questionAndAnswer
        val i = list.indexOfFirst { it.question.order == order }
        list[i] = list[i].copy(answer = list[i].answer.copy(value = value, is_unentered = false))
    }

    @Test
    fun enquetesAreCountedARequiredAnswerIsRefusedAndEndedOrAnsweredOnesAreNoLongerOffered() = runBlocking {
        val app = register("enqjobs01")
        val list = AuthViewModel(app)
        list.loadUnansweredCount()
        assertEquals(2L, success<GmorUnansweredCount>(list.actionStatus.value).not_answered_count)
        EnquetesLoad(list)
        assertEquals(listOf(1L, 2L), success<EnquetesResponse>(list.loadStatus.value).enquetes!!.map { it.id })
        val ended = CampaignsViewModel(app)
        EnqueteDetailLoader(ended, 3)()
        assertNull(ended.status.value)                    // 404: shown as nothing

        val vm = EnqueteAnswerViewModel(app)
        open(vm, 2)
        vm.toggleAnswerChoice(1, true, null, 21)          // "yes" opens question 2, which is required
        vm.submitEnqueteAnswers()
        assertEquals(Status.Error(0, "質問2: 回答してください", 400), vm.status.value)
        vm.number(2, 3)
        vm.submitEnqueteAnswers()
        assertEquals(Status.Success(true), vm.status.value)

        open(vm, 1)
        vm.toggleAnswerChoice(1, true, null, 1)
        vm.toggleAnswerChoice(2, true, null, 4)
        vm.toggleAnswerChoice(2, true, null, 6)
        vm.setFreeTextAnswer(3, "近所にある", 10)         // last option with its free text
        vm.number(4, 5)
        vm.submitEnqueteAnswers()
        assertEquals(Status.Success(true), vm.status.value)

        EnquetesLoad(list)
        assertNull(list.loadStatus.value)                 // 404 "回答できるアンケートはありません": shown as nothing
    }

    @Test
    fun linkedAddressesListTheContactWhichMovesByPasscodeBeforeDeletion() = runBlocking {
        val app = register("mailjobs01")
        val first = linkMail(app, "mailjobs01@i-mail.example")
        val second = linkMail(app, "mailjobs01@d-mail.example")
        val vm = AccountLinkViewModel(app)

        AccountsFetchJob(vm)()
        val linked = success<LinkedAccounts>(vm.historyStatus.value)
        assertEquals(first to listOf(second), linked.loginAccount.id to linked.linkedAccountList.map { it.id })
        vm.accountDeleteCoroutine(linked.loginAccount)
        idle()
        assertEquals("連絡先メールアドレスは削除できません。先に連絡先を変更してください", error(vm.graphStatus.value).message)

        val contact = ContactPasscodeViewModel(app)
        loadPasscodeStatus(contact, second)
        idle()
        assertEquals(Status.Success(null), contact.passcodeResult.value)
        assertFalse(contact.buttonEnabled.value!!)        // resend waits 30 s
        PasscodeVerifyJob(contact, "abc").run()
        assertEquals(Status.Error(0, "認証コードが正しくありません", 400), contact.pendingStatus.value)
        PasscodeVerifyJob(contact, TestBackend.lastPasscode("mailjobs01@d-mail.example")!!).run()
        assertEquals(Status.Success(null), contact.pendingStatus.value)

        AccountsFetchJob(vm)()
        assertEquals(second, success<LinkedAccounts>(vm.historyStatus.value).loginAccount.id)
        vm.accountDeleteCoroutine(Account(first, "mailjobs01@i-mail.example", "icloud"))
        idle()
        assertEquals(Status.Success(null), vm.graphStatus.value)
        AccountsFetchJob(vm)()
        assertEquals(emptyList<Account>(), success<LinkedAccounts>(vm.historyStatus.value).linkedAccountList)
    }

    @Test
    fun theReferralShareTextLoadsForTheUser() = runBlocking {
        val app = login("demouser01", "password123")
        val referral = AccountViewModel(app)
        referral.fetchReferralSharedCoroutine()
        assertTrue(success<ReferralSharedResponse>(referral.accountResult.value).content.contains("DEMO2024"))
    }

    @Test
    fun aRewardedVideoGivesATicketAndTooFewTicketsCannotBeExchanged() = runBlocking {
        val app = register("pointvid01")
        val vm = AppViewModel2(app)
        VideoViewRequest(vm).execute()
        idle()
        assertEquals(0, success<VideoViewResponse>(vm.generalStatus.value).ticket_count)

        vm.generateVideoIdCoroutine()
        val videoId = success<GenerateVideoIDResponse>(vm.feedbackStatus.value).video_id
        // signed as VideoRewardFragment.onUserRewarded does
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("HMAC_SECRET_PLACEHOLDER".toByteArray(), "HmacSHA256")) }
        vm.addVideoReward(videoId, mac.doFinal(videoId.toByteArray()).joinToString("") { "%02x".format(it) })
        assertEquals(1, success<VideoViewResponse>(vm.profileStatus.value).ticket_count)

        ExchangeTicketsRequest(vm).execute()
        idle()
        assertEquals(Status.Error(0, "チケットが足りません", 400), vm.pointsStatus.value)
    }

    @Test
    fun profileIsMissingUntilRegisteredThenCompletesWithWelcomeAndReferralPointsAndUpdates() = runBlocking {
        val app = register("profjobs01", referralCode = "DEMO2024")
        linkMail(app, "profjobs01@i-mail.example")
        val vm = StatusViewModel(app)

        ProfileLoadCoroutine(vm)()
        idle()
        assertEquals(Status.Error(0, "プロフィールが登録されていません", 404), vm.statusLiveData.value)

        // profile editing: completes the registration
        val editing = SessionViewModel2(app)
        UpdateProfileAction(editing, 1990, 4, "女性", "東京都")()
        assertEquals(2L, success<ProfileResponse>(editing.feedbackStatus.value).profile.gender.id)
        assertEquals("register_completed", app.preferences.getRegistrationState())

        // home: the points show the welcome and referral bonuses, whose dialogs' loaders PointsLoad launches;
        // a user who can earn points has the "earn points" notice cleared
        app.preferences.putBoolean(app.preferences.earnPointsKey, true)
        val home = LinkedAccountViewModel(app)
        PointsLoad(home)
        val point = success<Point>(home.accountStatus.value)
        assertEquals(400L, point.total)
        assertTrue(point.is_welcome && point.is_introduced && point.can_earn_points)
        assertFalse(app.preferences.sharedPreferences.getBoolean(app.preferences.earnPointsKey, true))
        awaitMain { home.passcodeStatus.value != null && home.accountsStatus.value != null }
        assertEquals(100L, success<WelcomePoint>(home.passcodeStatus.value).point)
        assertEquals(300, success<ReferralPointResponse>(home.accountsStatus.value).point)

        // profile: show, then save in the dialogs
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
    fun calendarAccountsListShowInScheduleAccountsAndDelete() = runBlocking {
        val app = register("schedcal01")
        val token = app.preferences.getToken()!!
        val added = ApiClient.getInstance().service.addCalendarAccountOAuth(token, OAuth(JobTestSupport.calendarCode(token, "google", "v".repeat(43)), "google", null, "v".repeat(43)))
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
