package app.viewmodel

import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.login
import app.viewmodel.JobTestSupport.register
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.DotmoneyExchangeUrl
import co.nordevik.mikoshi.model.data.GenerateVideoIDResponse
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.PointsExchangeListResponse
import co.nordevik.mikoshi.model.data.PointsPossibleExchangeListResponse
import co.nordevik.mikoshi.model.data.SmsLinkageCheckResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J41 point passbook, J42 exchange list, J43 dotmoney URL and LINE Pay exchange, J39 SMS linkage, J23 video reward. */
@RunWith(RobolectricTestRunner::class)
class PointsJobsTest {
    @Test
    fun pointHistoryIsPagedIntoRoom() = runBlocking {
        val app = login("demouser01", "password123")
        val vm = AccountViewModel3(app)
        PointHistoryLoader2(vm, false).load()
        assertEquals(Status.Success(null), vm.loading.value)
        val rows = app.lazyService.dao.getAllHistory().first()
        assertTrue(rows.any { it.title == "初回特典" && it.point == 1200L })
        assertTrue(rows.any { it.title == "キャンペーン (判定中)" && it.state == 0L })
    }

    @Test
    fun exchangeListThenLinePayChecksThePhoneDigits() = runBlocking {
        val app = login("demouser01", "password123")
        val programs = AccountViewModel5(app)
        FetchPointsExchangeList(programs)()
        assertEquals(listOf("line_pay_deposit", "gpoint", "digico", "dotmoney"),
            success<PointsExchangeListResponse>(programs.sessionStatus.value).items.map { it.code })
        programs.pointsExchangeCoroutine()
        assertTrue(success<PointsPossibleExchangeListResponse>(programs.accountStatus.value).items.first { it.code == "line_pay_deposit" }.is_possible)

        val dotmoney = AccountSettingsViewModel2(app)
        DotmoneyExchangeFetch(dotmoney).run(this)
        assertTrue(success<DotmoneyExchangeUrl>(dotmoney.reauthStatus.value).url.startsWith("https://wallet.example/exchange?uid="))

        val vm = CampaignViewModel(app)
        LinePayExchangeCoroutine(vm, "12345678901", "0000")(this)
        assertEquals("電話番号の下4桁が一致しません", error(vm.statusLive.value).message)
        LinePayExchangeCoroutine(vm, "12345678901", "5678")(this)
        assertEquals(-500L, success<PointHistory>(vm.statusLive.value).point)
    }

    @Test
    fun smsCodeLinksThePhoneWhichExchangesRequire() = runBlocking {
        val app = register("pointsms01")
        val exchange = CampaignViewModel(app)
        LinePayExchangeCoroutine(exchange, "12345678901", "2222")(this)
        assertEquals("ポイント交換の前にSMS認証が必要です", error(exchange.statusLive.value).message)

        val send = EnqueteLocalViewModel(app)
        SendSmsAuthcode(send, "08011112222")()
        idle()
        assertEquals(Status.Success(null), send.status.value)

        val verify = SmsVerificationViewModel(app)
        verify.verifySmsCodeCoroutine("08011112222", "abc")
        assertEquals("認証コードが正しくありません", error(verify.status.value).message)
        verify.verifySmsCodeCoroutine("08011112222", TestBackend.lastPasscode("08011112222")!!)
        idle()
        assertEquals(Status.Success(null), verify.status.value)

        val check = AccountViewModel3(app)
        CheckSmsLinkage(check).run()
        assertTrue(success<SmsLinkageCheckResponse>(check.navigation.value).is_linked)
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
}
