package co.nordevik.mikoshi

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.campaign.BindingViewHolder2
import app.campaign.PointProgramViewHolder
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.News
import co.nordevik.mikoshi.model.data.PointProgram
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.NewsFragment
import co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Points and news through the running app (App + MainActivity, replacement backend, real taps): passbook → program
 * list → exchanges (digico, G-Point, dotmoney's web view), news paging.
 */
@RunWith(RobolectricTestRunner::class)
class PointsAndNewsScreensTest {
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun screen(): Fragment = host.childFragmentManager.fragments.last()
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    private fun <T : View> v(id: Int): T = screen().requireView().findViewById<T>(id)!!
    private fun click(id: Int) { v<View>(id).performClick(); settle() }
    private fun at(destination: Int) = JobTestSupport.awaitMain { host.navController.currentDestination?.id == destination }
    private val service get() = ApiClient.getInstance().service
    private fun token() = JobTestSupport.app().preferences.getToken()!!

    /** Waits for a dialog newer than [before], presses [button], returns its message. */
    private fun dialog(before: Dialog?, button: Int = DialogInterface.BUTTON_POSITIVE): String? {
        JobTestSupport.awaitMain { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val message = d.findViewById<TextView>(android.R.id.message)?.text?.toString()
        d.getButton(button).performClick()
        settle()
        return message
    }

    /** Starts the app with the stored session; it opens on the home screen. */
    private fun start() {
        JobTestSupport.app().preferences.saveStep("register_completed")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        JobTestSupport.dismissPlayServicesNotice()
        settle()
        at(R.id.campaignFragment)
    }

    /** Home's points menu → passbook → its exchange button (the SMS linkage check). */
    private fun passbookExchange() {
        shadowOf(activity).clickMenuItem(R.id.point_pass_book)
        at(R.id.pointPassBookFragment)
        JobTestSupport.awaitMain { v<View>(R.id.content_view).visibility == View.VISIBLE }
        click(R.id.exchange_button)
    }

    /** Taps the program [code] in the program list. */
    private fun program(code: String) {
        val list = v<RecyclerView>(R.id.recycler_view)
        JobTestSupport.awaitMain { list.childCount == 4 }
        val codes = (screen() as SelectPointProgramFragment).adapter.accounts!!.map { (it as PointProgram).code }
        (list.findViewHolderForAdapterPosition(codes.indexOf(code)) as PointProgramViewHolder).binding.rootLayout.performClick()
        settle()
    }

    /** From the program list, digico's exchange confirmed: returns the confirmation's message once the done dialog
     * shows, and closes that dialog. */
    private fun exchangeDigico(): String? {
        program("digico")
        at(R.id.exchangePointsFragment)
        JobTestSupport.awaitMain { v<View>(R.id.exchange_request).isEnabled }
        click(R.id.exchange_request)
        val last = ShadowDialog.getLatestDialog()
        val confirm = dialog(null)
        JobTestSupport.awaitMain { ShadowDialog.getLatestDialog() !== last && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().dismiss()
        return confirm
    }

    @Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    @Test
    fun passbookExchangeLeadsToSmsLinkageWithoutAPhoneAndThroughTheProgramListToTheExchangesWithOne() {
        // without a linked phone: the dialog's "to SMS linkage" button opens SMS linkage
        runBlocking { JobTestSupport.register("ptnophone1") }
        start()
        passbookExchange()
        assertEquals(activity.getString(R.string.point_pass_book_identity_verification), dialog(null, DialogInterface.BUTTON_NEGATIVE))
        at(R.id.smsLinkageFragment)

        // with one: the program list, then digico's and G-Point's exchanges take their points
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        start()
        val before = runBlocking { service.getPoints(token()).body()!!.point.total }
        passbookExchange()
        at(R.id.selectPointsFragment)
        JobTestSupport.awaitMain { v<RecyclerView>(R.id.recycler_view).childCount == 4 }
        assertFalse(v<View>(R.id.exchange_locked_text).isShown)
        assertEquals(activity.getString(R.string.exchange_point_request_confirm), exchangeDigico())
        assertEquals(before - 300, runBlocking { service.getPoints(token()).body()!!.point.total })

        host.navController.popBackStack(R.id.selectPointsFragment, false)
        settle()
        program("gpoint")
        at(R.id.exchangeGPointFragment)
        click(R.id.button_exchange)
        val last = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.exchange_point_request_confirm), dialog(null))
        dialog(last)                                                    // done; OK returns to the passbook
        at(R.id.pointPassBookFragment)
        assertEquals(before - 800, runBlocking { service.getPoints(token()).body()!!.point.total })

        // a third exchange reaches the day's limit: the program list says so
        passbookExchange()
        at(R.id.selectPointsFragment)
        exchangeDigico()
        host.navController.popBackStack(R.id.selectPointsFragment, false)
        JobTestSupport.awaitMain { v<View>(R.id.exchange_locked_text).isShown }
        assertEquals(activity.getString(R.string.exchange_locked), v<TextView>(R.id.exchange_locked_text).text.toString())
    }

    @Test
    fun dotmoneyConfirmOpensTheWebViewWithTheFetchedExchangeUrl() {
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        start()
        passbookExchange()
        at(R.id.selectPointsFragment)
        program("dotmoney")
        at(R.id.exchangeDotmoneyFragment)
        JobTestSupport.awaitMain { v<View>(R.id.exchange_request).isEnabled }
        click(R.id.exchange_request)
        at(R.id.webViewFragment)
        val url = host.navController.currentBackStackEntry!!.arguments!!.getString("url")!!
        assertTrue(url, url.startsWith("https://wallet.example/exchange?uid=") && "&token=" in url)
    }

    @Test
    fun newsListShowsEveryItemOfBothPagesOnceAtItsOwnRow() {
        runBlocking { JobTestSupport.login("demouser01", "password123") }
        start()
        host.navController.navigate(R.id.newsFragment)
        settle()
        val fragment = screen() as NewsFragment
        JobTestSupport.awaitMain { fragment.adapter.itemCount == 12 }      // two pages: 10 + 2
        val list = v<RecyclerView>(R.id.recycler_view_news)
        val items = fragment.adapter.items!!.map { it as News }
        assertEquals(items.map { it.id }.distinct(), items.map { it.id })
        // scroll down and back: every position's row (recycled or not) shows that position's title
        for (p in items.indices + items.indices.reversed()) {
            list.scrollToPosition(p)
            settle()
            JobTestSupport.awaitMain { list.findViewHolderForAdapterPosition(p) != null }
            val row = (list.findViewHolderForAdapterPosition(p) as BindingViewHolder2).binding
            assertEquals("row $p", items[p].title, row.bodyView.text.toString())
        }
    }
}
