package co.nordevik.mikoshi

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A phone of 360 by 740 dp, walked by touch from the first screen: the walkthrough, registration, the mail service
 * and address, the profile; then sign-in, its mail code, the home screen and its tabs. On every screen and dialog met,
 * each control and text in use has a size, lies on the screen (or in something that scrolls) and takes a touch at its
 * centre; each step is a real touch there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val screen get() = host.childFragmentManager.fragments.last()
    private val faults = mutableListOf<String>()

    @Before
    fun freshViewModelFactory() = JobTestSupport.freshViewModelFactory()

    @Test
    fun everyScreenFromTheStartIsUsableByTouch() {
        TestBackend.start()
        start()
        val pager = view<ViewPager2>(R.id.view_pager)
        for (page in 1..4) {
            check("walkthrough page $page")
            tap(R.id.button_next)
            await("page ${page + 1}") { pager.currentItem == page }
        }
        check("walkthrough page 5")
        tap(R.id.button_next)
        awaitScreen(R.id.accountRegistrationFragment)
        check("registration")
        val loginId = "walk" + (100000..999999).random()
        for ((field, text) in listOf(R.id.edit_text_user_id to loginId, R.id.edit_text_password to "password1", R.id.edit_text_password_confirm to "password1")) {
            tap(field)
            view<EditText>(field).setText(text)
        }
        tap(R.id.checkBox_agree)
        tap(R.id.button_doregister)
        press(dialog("registered"))
        awaitScreen(R.id.providerSelectionFragment)
        await("the mail services") { view<View>(R.id.provider_icloud).isShown }
        check("mail services")
        tap(R.id.provider_icloud)
        awaitScreen(R.id.EMailCommunicationFragment)
        check("mail address")
        view<EditText>(R.id.edit_text_email).setText("$loginId@i-mail.example")
        tap(R.id.button_send_email)
        press(dialog("code sent to the address"))
        view<EditText>(R.id.edit_text_verification_code).setText(TestBackend.lastPasscode("$loginId@i-mail.example"))
        tap(R.id.button_next)
        // the service's sign-in page (a web view) answers the app's mail callback
        awaitScreen(R.id.webViewFragment)
        val page = screen.requireArguments().getString("url") + "&login_hint=$loginId@i-mail.example"
        controller.newIntent(Intent(Intent.ACTION_VIEW, JobTestSupport.providerPage(page)))
        awaitScreen(R.id.urlSchemeFragment)
        press(dialog("address linked"))
        awaitScreen(R.id.profileEditingFragment)
        check("profile registration")

        // a new phone: sign in from the walkthrough
        JobTestSupport.app().preferences.clearUser()
        start()
        tap(R.id.text_view_login)
        awaitScreen(R.id.loginFragment)
        check("login")
        tap(R.id.text_view_password_reminder)
        awaitScreen(R.id.navigation_resetPassword)
        check("password reset")
        activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen(R.id.loginFragment)
        view<EditText>(R.id.idEditText).setText("demouser01")
        view<EditText>(R.id.passEditText).setText("password123")
        tap(R.id.button_dologin)
        awaitScreen(R.id.navigation_loginVerification)
        check("mail code")
        tap(R.id.button_send_email)
        press(dialog("code sent"))
        view<EditText>(R.id.edit_text_verification_code).setText(TestBackend.lastPasscode("demo@g-mail.example"))
        tap(R.id.button_verify_email)
        press(dialog("signed in"))
        awaitScreen(R.id.campaignFragment)
        val home = screen as CampaignFragment
        await("the home screen's lists") { home.gridAdapter.itemCount > 0 && home.sectionAdapter.itemCount > 0 }
        check("home")
        for ((tab, name) in listOf(R.id.scheduleFragment to "schedule", R.id.orderHistoryListFragment to "order history", R.id.SettingFragment to "settings")) {
            tap(activity.findViewById(tab))
            awaitScreen(tab)
            check(name)
        }
        tap(R.id.setting_profile)
        awaitScreen(R.id.profile)
        check("profile")
        assertEquals(faults.joinToString("\n"), 0, faults.size)
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        JobTestSupport.dismissPlayServicesNotice()
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)!!
    private fun name(v: View): String = runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()
        ?: (v.javaClass.simpleName + ((v.parent as? View)?.let { " in " + name(it) } ?: ""))
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** Runs the main looper on past the next frame, which lays out what changed. */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun await(what: String, cond: () -> Boolean) = JobTestSupport.awaitMain({ what }, cond)
    private fun awaitScreen(id: Int) = await(activity.resources.getResourceEntryName(id)) {
        host.navController.currentDestination?.id == id && host.childFragmentManager.fragments.lastOrNull()?.isResumed == true
    }
    private fun dialog(what: String): Dialog {
        await(what) { ShadowDialog.getShownDialogs().any { it.isShowing } }
        nextFrame()
        return ShadowDialog.getShownDialogs().last { it.isShowing }.also { check(what, it.window!!.decorView) }
    }
    private fun press(d: Dialog) = tap((d as? androidx.appcompat.app.AlertDialog)?.getButton(Dialog.BUTTON_POSITIVE)
        ?: (d as android.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE), d.window!!.decorView)

    private fun frame(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
    private fun content() = activity.findViewById<View>(R.id.nav_host_fragment)

    /** A real touch (down, up) at the view's centre, through the window it is in. */
    private fun tap(id: Int) = tap(view<View>(id))
    private fun tap(v: View, root: View = activity.window.decorView) {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true) // scrolled to, as a user would
        nextFrame()
        val r = frame(v)
        assertTrue("${name(v)} has a size and its centre is on the screen", v.width > 0 && v.height > 0 && Rect(0, 0, root.width, root.height).contains(r.centerX(), r.centerY()))
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /** Records each control or text in use that has no size, lies off the screen unscrolled, or would not take its touch. */
    private fun check(where: String, root: View = content()) {
        nextFrame()
        val area = frame(root)
        fun scrolls(v: View): Boolean = generateSequence(v.parent) { it.parent }.any {
            it is ScrollView || it is HorizontalScrollView || it is NestedScrollView || it is RecyclerView || it is AbsListView || it is WebView || it is ViewPager2
        }
        fun shows(v: View): Boolean = v.visibility == View.VISIBLE && when (v) {
            is TextView -> v.text.isNotBlank() || v is EditText
            is ViewGroup -> (0 until v.childCount).any { shows(v.getChildAt(it)) }
            else -> false
        }
        fun hit(v: View, x: Int, y: Int): View? {
            if (!v.isShown || !frame(v).contains(x, y)) return null
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
            return v.takeIf { it.isClickable }
        }
        fun visit(v: View) {
            if (!v.isShown) return
            if (shows(v) || v.isClickable && (v !is ViewGroup || v.childCount > 0)) {
                val r = frame(v)
                val seen = Rect().also { v.getGlobalVisibleRect(it) }
                when {
                    v.width <= 0 || v.height <= 0 -> faults += "$where: ${name(v)} is 0 px"
                    !scrolls(v) && (!area.contains(r) || seen.height() < v.height ||
                        v is TextView && v.layout != null && v.layout.height + v.totalPaddingTop + v.totalPaddingBottom > v.height) ->
                        faults += "$where: ${name(v)} lies off the screen $r"
                    v.isClickable && area.contains(r.centerX(), r.centerY()) && seen.contains(r.centerX(), r.centerY()) &&
                        generateSequence(hit(root.rootView, r.centerX(), r.centerY())) { it.parent as? View }.none { it === v } ->
                        faults += "$where: ${name(v)} is covered"
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(root)
    }
}
