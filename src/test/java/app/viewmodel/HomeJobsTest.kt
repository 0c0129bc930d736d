package app.viewmodel

import app.viewmodel.JobTestSupport.login
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.Campaign
import co.nordevik.mikoshi.model.data.CampaignLog
import co.nordevik.mikoshi.model.data.Campaigns
import co.nordevik.mikoshi.model.data.CampaignsResponse
import co.nordevik.mikoshi.model.data.GmorSubscriptionStatus
import co.nordevik.mikoshi.model.data.GmorUnansweredCount
import co.nordevik.mikoshi.model.data.GmorUrls
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.NewsResponse
import co.nordevik.mikoshi.model.data.Point
import co.nordevik.mikoshi.model.data.ReferralInfoResponse
import co.nordevik.mikoshi.model.data.ReferralSharedResponse
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18 home, J20 campaign list, J13 providers, J40 news, J38 referral, J24 GMO, as the seeded user. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Test
    fun homeLoadsCampaignsTopMenusBannersAndPoints() = runBlocking {
        val app = login("demouser01", "password123")
        val vm = LinkedAccountViewModel(app)

        vm.fetchCampaignsCoroutine(false)
        val all = success<Campaigns>(vm.loginStatus.value).all!!
        assertEquals(listOf(1L, 2L, 3L), all.map { it.id }.sorted())
        FetchCampaignTopMenus(vm, false)()
        assertEquals(6, success<List<*>>(vm.errorStatus.value).size)
        vm.bannersCoroutine(true)
        assertEquals(4, success<List<*>>(vm.oauthStatus.value).size)

        app.preferences.putBoolean(app.preferences.earnPointsKey, true)
        PointsLoad(vm)
        val point = success<Point>(vm.accountStatus.value)
        assertTrue(point.can_earn_points && point.total > 0)
        assertFalse(app.preferences.sharedPreferences.getBoolean(app.preferences.earnPointsKey, true))
    }

    @Test
    fun campaignListsByTypeAndSectionAndAVisitIsRecorded() = runBlocking {
        val app = login("demouser01", "password123")

        val schedule = EventLogViewModel(app)
        CampaignsLoadCoroutine(schedule, false)(this)
        assertEquals(listOf(1L, 3L), success<CampaignsResponse>(schedule.errorStatus.value).campaigns.all!!.map { it.id }.sorted())

        val recommend = AuthTypeViewModel(app, "recommend")
        CampaignsLoader(recommend, false).load()
        assertEquals(listOf(1L, 3L), success<List<Campaign>>(recommend.statusLiveData.value).map { it.id }.sorted())

        val mail = MailViewModel(app)
        loadCampaignLog(mail, 3)
        assertEquals(3L, success<CampaignLog>(mail.statusData.value).campaign_id)
        loadCampaignLog(mail, 99)
        assertEquals(Status.Error(0, "キャンペーンが見つかりません", 404), mail.statusData.value)
    }

    @Test
    fun providersNewsAndReferralLoad() = runBlocking {
        val app = login("demouser01", "password123")

        val mall = MallSettingsViewModel(app)
        FetchMasterProviders(mall)()
        assertEquals("google", success<MasterProviders>(mall.status.value).providers.first().key)

        // both news pages arrive, 10 + 2
        val news = CalendarAccountsViewModel(app)
        val pages = mutableListOf<NewsResponse>()
        news.status.observeForever { (it as? Status.Success<*>)?.let { s -> pages += s.data as NewsResponse } }
        NewsPageLoader(news, false)()
        assertEquals(listOf(10, 2), pages.map { it.news.size })
        assertEquals(0L, pages.last().next_cursor)

        val referral = AccountViewModel(app)
        ReferralInfoLoader(referral)()
        val info = success<ReferralInfoResponse>(referral.accountState.value)
        assertEquals("DEMO2024", info.introduction_code)
        assertEquals(10, info.max)
        referral.fetchReferralSharedCoroutine()
        assertTrue(success<ReferralSharedResponse>(referral.accountResult.value).content.contains("DEMO2024"))
    }

    @Test
    fun gmoQuestionnaireUrlsConsentAndUnansweredCount() = runBlocking {
        val app = login("demouser01", "password123")
        val vm = GmoQuestionnaireViewModel(app)

        FetchGmorUrls(vm)()
        val userId = app.preferences.getString(app.preferences.userIdKey)!!
        assertTrue(success<GmorUrls>(vm.answers.value).survey_wall_url.endsWith("uid=$userId"))

        gmorUploadCheck(vm, true, false)
        assertEquals(GmorSubscriptionStatus(true, true), success<GmorSubscriptionStatus>(vm.status.value))
        vm.fetchSubscription()
        assertEquals(GmorSubscriptionStatus(true, true), success<GmorSubscriptionStatus>(vm.status.value))

        val auth = AuthViewModel(app)
        auth.loadUnansweredCount()
        assertEquals(2L, success<GmorUnansweredCount>(auth.actionStatus.value).not_answered_count)
    }

    @Test
    fun withoutASessionTheJobShowsTheServersMessageAnd401() = runBlocking {
        TestBackend.start()
        val vm = LinkedAccountViewModel(JobTestSupport.app())
        vm.fetchCampaignsCoroutine(false)
        assertEquals(Status.Error(0, "ログインの有効期限が切れました。もう一度ログインしてください", 401), vm.loginStatus.value)
    }
}
