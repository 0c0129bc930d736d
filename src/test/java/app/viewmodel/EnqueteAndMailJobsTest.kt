package app.viewmodel

import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.linkMail
import app.viewmodel.JobTestSupport.register
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.TestBackend
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.EnquetesResponse
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J44/J45 enquetes, J34 linked mail addresses, J35 change of contact mail. */
@RunWith(RobolectricTestRunner::class)
class EnqueteAndMailJobsTest {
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
    fun enquetesAreListedAnsweredAndThenNoLongerOffered() = runBlocking {
        val app = register("enqjobs01")
        val list = AuthViewModel(app)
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
}
