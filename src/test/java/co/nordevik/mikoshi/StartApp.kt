package co.nordevik.mikoshi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.view.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the replacement backend, then App + MainActivity under Robolectric.
 * -Dstart.state=<registration state> (register_completed logs the seed's demo user in first) and
 * -Dstart.link=<deep link> choose what starts. Prints the screen; saves target/start.png.
 * Not a test of its own (no *Test name): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication() as App
        val state = System.getProperty("start.state").orEmpty()
        if (state == "register_completed") runBlocking { JobTestSupport.login("demouser01", "password123") }
        if (state.isNotEmpty()) app.preferences.saveStep(state)
        val intent = System.getProperty("start.link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
        // the home screen shows the backend's banners, menus and campaigns once they have arrived
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
        (host?.childFragmentManager?.fragments?.lastOrNull() as? co.nordevik.mikoshi.view.fragment.CampaignFragment)?.let { home ->
            JobTestSupport.awaitMain({ "the home screen's lists" }) {
                home.carouselAdapter.itemCount > 0 && home.gridAdapter.itemCount > 0 && home.sectionAdapter.itemCount > 0
            }
        }
        println("screen: " + shown(activity))
        println("texts: " + texts(activity.window.decorView))
        try {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: target/start.png")
        } catch (e: Throwable) {
            println("picture: not taken here (${e.javaClass.simpleName})")
        }
    }

    private fun shown(activity: FragmentActivity): String {
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
        return host?.childFragmentManager?.fragments?.lastOrNull()?.javaClass?.simpleName ?: "no fragment"
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
