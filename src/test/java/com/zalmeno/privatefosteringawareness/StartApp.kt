/*
 * The steps run in a fixed order. The feed is queued and its server URL is published before the
 * activity starts, notification extras are turned into the launch intent, and the optional tap is
 * made. After a fixed wait for background work, the current screen is printed first, then the
 * drawer is opened without animation and its rows are printed. The screenshot is taken last, so it
 * shows the open drawer over the screen.
 */
package com.zalmeno.privatefosteringawareness

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zalmeno.privatefosteringawareness.activities.MainActivity
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, not a test: MainActivity in Robolectric, its host here, with the sample alerts
 * feed of stubs/ served on 127.0.0.1. System properties: "tap", the title of a drawer row to tap
 * first; "path", "code", "link" and "url", notification extras to start with. It prints the
 * texts on the screen with the drawer open and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1000dp")
class StartApp {

    @Test
    fun start() {
        val server = MockWebServer()
        // Only one response is queued, so only the first alerts fetch gets the feed. A later fetch
        // waits on the server.
        server.enqueue(MockResponse().setBody(File("stubs/rss/feed.xml").readText()))
        System.setProperty("alerts.base.url", server.url("/").toString())

        // Only properties that are actually set become extras. If none are set, the activity
        // starts with the default launch intent.
        val extras = listOf("path", "code", "link", "url").filter { System.getProperty(it) != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        extras.forEach { intent.putExtra(it, System.getProperty(it)) }
        val activity = AppDriver.start(if (extras.isEmpty()) null else intent)
        System.getProperty("tap")?.let { AppDriver.tapDrawerRow(activity, it) }
        // Fetches and parsing run off the main thread: give them time to finish.
        AppDriver.idleFor(3000)

        // The label is null when the destination has none.
        println("Screen: ${activity.navController.currentDestination?.label}")
        val content = activity.findViewById<View>(R.id.nav_host_fragment)
        AppDriver.texts(content).forEach { println("  $it") }
        webViews(content).forEach { println("  web page: ${shadowOf(it).lastLoadedUrl}") }

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the single looper pass after it leaves the drawer fully
        // open.
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        println("Drawer (open):")
        AppDriver.texts(activity.findViewById(R.id.menuItemRecycler)).forEach { println("  $it") }

        val root = activity.window.decorView
        // The size comes from the configured w411dp-h1000dp screen. NATIVE graphics mode is what
        // makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, since opening a file output stream does not create
        // folders.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        server.shutdown()
    }

    /**
     * WebView is itself a ViewGroup, so it is matched first and its children are not searched.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
