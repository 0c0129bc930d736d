package co.nordevik.mikoshi

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment
import co.nordevik.mikoshi.view.fragment.EnqueteCompleteFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Answering an enquete through its screens, one question a screen, as a user taps and types. */
@RunWith(RobolectricTestRunner::class)
class EnqueteAnswerScreenTest {
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun screen(): Fragment = host.childFragmentManager.fragments.last()
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()
    private fun await(what: String, cond: () -> Boolean) =
        JobTestSupport.awaitMain({ "not reached: $what (screen ${screen().javaClass.simpleName})" }, cond)

    /** The question screen on show: its order and title. */
    private fun question(): EnqueteAnswerFragment = screen() as EnqueteAnswerFragment
    private fun title() = question().requireView().find<TextView>(R.id.questionTitle).text.toString()
    private fun next() { question().requireView().find<Button>(R.id.next).performClick(); settle() }

    /** Rows of choices (radio rows or check rows), found by their label. */
    private fun row(label: String): View {
        val v = question().requireView()
        val rows = (v.find<RadioGroup>(R.id.radioGroup).children() + v.find<ViewGroup>(R.id.answerContainer).children())
        return rows.first { it.find<TextView>(R.id.label).text.toString() == label }
    }
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }
    /** The row's radio button or check box (its id is generated, so found by place). */
    private fun box(label: String) = ((row(label) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as android.widget.CompoundButton
    private fun tap(label: String) { row(label).performClick(); settle() }

    /** Taps next and expects the validation dialog, which is then closed. */
    private fun nextRefused(before: Dialog?) {
        next()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotSame("no validation dialog on \"${title()}\"", before, dialog)
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.enquete_validation_dialog), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()
        settle()
    }

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: cleared (see SettingsAndPointsScreensTest). */
    @org.junit.Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    @Test
    fun anEnqueteIsAnsweredScreenByScreenWithItsRulesAndTheCompleteScreenShowsThePoints() {
        val app = runBlocking { JobTestSupport.register("setuienq01") }
        app.preferences.saveStep("register_completed")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        JobTestSupport.dismissPlayServicesNotice()
        host.navController.navigate(R.id.enqueteDetailFragment, bundleOf("enqueteId" to 1L))
        await("detail loaded") { screen().view?.findViewById<TextView>(R.id.title)?.text?.toString() == "お買い物に関するアンケート" }
        screen().requireView().find<Button>(R.id.registration).performClick()
        settle()

        // Q1 (type 11, one choice: radio buttons); required: next without a choice is refused
        assertEquals("ネット通販の利用頻度は？", title())
        assertEquals("1" to "5", question().requireView().find<TextView>(R.id.pageCount).text.toString() to
            question().requireView().find<TextView>(R.id.maxPageCount).text.toString())
        assertEquals(View.VISIBLE, question().requireView().find<TextView>(R.id.requiredLabel).visibility)
        assertEquals(3, question().requireView().find<RadioGroup>(R.id.radioGroup).childCount)
        nextRefused(ShadowDialog.getLatestDialog())

        // "hardly ever" denies Q2: next goes straight to Q3, and back returns to Q1 (Q2 is not on the stack)
        tap("ほとんど利用しない")
        next()
        assertEquals("お店を選ぶ一番の理由は？", title())
        host.navController.popBackStack()
        settle()
        assertEquals("ネット通販の利用頻度は？", title())
        // the stored choice is checked again on the rebuilt screen
        assertTrue(box("ほとんど利用しない").isChecked)
        tap("週に1回以上")
        next()

        // Q2 (type 11, 1-3 choices: check boxes); four are too many
        assertEquals("よく購入するジャンルは？(3つまで)", title())
        assertEquals(0, question().requireView().find<RadioGroup>(R.id.radioGroup).childCount)
        for (label in listOf("本", "ファッション", "食品", "家電")) tap(label)
        assertTrue(box("家電").isChecked)
        nextRefused(ShadowDialog.getLatestDialog())
        tap("ファッション")
        assertFalse(box("ファッション").isChecked)
        next()

        // Q3 (type 12, one choice; only the last option has its free-text field)
        assertEquals("お店を選ぶ一番の理由は？", title())
        val free = { label: String -> row(label).find<EditText>(R.id.withDescribing) }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf("価格", "配送の速さ", "その他").map { free(it).visibility })
        nextRefused(ShadowDialog.getLatestDialog())
        tap("その他")
        free("その他").setText("近所にある")
        settle()
        next()

        // Q4 (type 13, a number 0-100)
        assertEquals("先月のネット通販の利用回数は？", title())
        val number = question().requireView().find<EditText>(R.id.describing)
        assertEquals(View.VISIBLE, number.visibility)
        number.setText("101")
        nextRefused(ShadowDialog.getLatestDialog())
        number.setText("12")
        next()

        // Q5 (type 3, text, optional): next without text is allowed; then the answers are posted
        assertEquals("ご意見があればお書きください", title())
        assertEquals(View.GONE, question().requireView().find<TextView>(R.id.requiredLabel).visibility)
        next()
        await("complete screen") { screen() is EnqueteCompleteFragment && screen().view != null }
        assertEquals("10", screen().requireView().find<TextView>(R.id.point).text.toString())

        // the server took the answers: the enquete's points are in the history and it is no longer offered
        runBlocking {
            val service = ApiClient.getInstance().service
            val token = app.preferences.getToken()!!
            assertTrue(service.getPointHistories(token, 0).body()!!.toString().contains("お買い物に関するアンケート"))
            assertEquals(listOf(2L), service.getEnqueteList(token, 10).body()!!.enquetes!!.map { it.id })
        }
    }
}
