/*
 * Runs the app end to end through AppDriver: drawer rows, course lists and the page pager, the
 * alerts feed, local pages, quizzes and notification intents. The alerts tests point the app at a
 * MockWebServer by setting the system property alerts.base.url before starting the activity. The
 * @After hook shuts that server down and clears the property. Background fetches are awaited with
 * idle conditions or fixed idleFor windows, and navigation is checked through the NavController's
 * current destination.
 */
package com.zalmeno.privatefosteringawareness

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import com.zalmeno.privatefosteringawareness.AppDriver.idle
import com.zalmeno.privatefosteringawareness.AppDriver.idleFor
import com.zalmeno.privatefosteringawareness.AppDriver.rows
import com.zalmeno.privatefosteringawareness.AppDriver.start
import com.zalmeno.privatefosteringawareness.AppDriver.tap
import com.zalmeno.privatefosteringawareness.AppDriver.tapDrawerRow
import com.zalmeno.privatefosteringawareness.AppDriver.texts
import com.zalmeno.privatefosteringawareness.activities.MainActivity
import com.zalmeno.privatefosteringawareness.firebase.MyFirebaseMessageingServiceclass
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * JUnit makes a new instance per test, so each test has its own server and queue of responses.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() {
        server.shutdown()
        // Cleared so a later test in the same JVM does not reach this test's stopped server.
        System.clearProperty("alerts.base.url")
    }

    /**
     * Null when the NavController has no current destination.
     */
    private fun MainActivity.destination() = navController.currentDestination?.id

    /**
     * The shadow records the last URL passed to loadUrl on that WebView. It is null if nothing was
     * loaded.
     */
    private fun MainActivity.webViewUrl(id: Int) = shadowOf(findViewById<WebView>(id)).lastLoadedUrl

    private fun MainActivity.recycler(id: Int): RecyclerView {
        // The list and its adapter may appear only after asynchronous loading. This waits up to 20
        // s for both before returning the view.
        idle { findViewById<RecyclerView?>(id)?.adapter != null }
        return findViewById(id)
    }

    private fun openCourse(): MainActivity = start().apply { tapDrawerRow(this, "Private fostering for professionals") }

    @Test
    fun courseRowShowsItsSectionColourAndPageTitles() {
        val activity = openCourse()

        assertEquals(R.id.courseItemsListFragment, activity.destination())
        // The course heading comes first, then one title per page, read across every bound row.
        assertEquals(listOf("Private fostering for professionals", "Recognising private fostering",
            "Your duty to report", "What happens next"),
            rows(activity.recycler(R.id.courseItemsRecycler)).flatMap { texts(it) })
        val background = activity.findViewById<View>(R.id.linearLayout).background as ColorDrawable
        // The header layout is expected to carry the course's section colour as a plain
        // ColorDrawable. The cast throws if it is any other drawable.
        assertEquals(Color.parseColor("#B3E5FC"), background.color)
    }

    @Test
    fun pageTapOpensThePagerAtThatPageWithTheNextOneASwipeAway() {
        val activity = openCourse()
        tap(activity.recycler(R.id.courseItemsRecycler), "Your duty to report")

        assertEquals(R.id.viewPagerHostFragment, activity.destination())
        val pager = activity.findViewById<ViewPager>(R.id.pagesPager)
        // "Your duty to report" is the second page, so the pager opens at index 1. The heading row
        // is not a page.
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2
        // Lets the pager create the fragment for page 2. Without this, requireView below would
        // throw on a fragment that has no view yet.
        idle()
        val page = (pager.adapter!!.instantiateItem(pager, 2) as Fragment).requireView()
        assertEquals("What happens next", page.findViewById<TextView>(R.id.pageTitle).text.toString())
        assertEquals("file:///android_asset/professionals_what_happens_next.html",
            shadowOf(page.findViewById<WebView>(R.id.pageWebView)).lastLoadedUrl)
    }

    @Test
    fun alertsListTheFeedItemsInOrderAndATapLoadsItsLink() {
        // The path is relative to the working directory of the test run.
        server.enqueue(MockResponse().setBody(File("stubs/rss/feed.xml").readText()))
        // Set before start so the app uses this server when the alerts screen fetches.
        System.setProperty("alerts.base.url", server.url("/").toString())
        val activity = start()
        tapDrawerRow(activity, "Safeguarding Alerts")

        val recycler = activity.recycler(R.id.alertsFeedRecycler)
        assertEquals(listOf("Private fostering awareness week", "New guidance for schools on private fostering",
            "Online safety advice for carers"), rows(recycler).map { texts(it).first() })
        tap(recycler, "New guidance for schools on private fostering")
        assertEquals(R.id.newsFeedFragment, activity.destination())
        assertEquals("https://news-alerts.example/schools-guidance", activity.webViewUrl(R.id.newsFeedWebView))
    }

    @Test
    fun alertsFetchFailingAfterTheUserLeftShowsNothing() {
        System.setProperty("alerts.base.url", server.url("/").toString())
        val activity = start()
        tapDrawerRow(activity, "Safeguarding Alerts")
        // Nothing is queued on the server yet, so the fetch waits while the user leaves.
        server.takeRequest()
        activity.onBackPressed()
        idle()
        // Releases the waiting request as a dropped connection, so the failure reaches the app
        // only after its screen is gone.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        // Gives the failure callback time to arrive. No toast may result from it.
        idleFor(1000)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alertsFailedFetchShowsAToastAndListsNothing() {
        // Queued before start, so the very first alerts fetch fails.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        System.setProperty("alerts.base.url", server.url("/").toString())
        val activity = start()
        tapDrawerRow(activity, "Safeguarding Alerts")

        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error getting articles", ShadowToast.getTextOfLatestToast())
        // A failed fetch leaves the list without any adapter, rather than an empty one.
        assertEquals(null, activity.findViewById<RecyclerView>(R.id.alertsFeedRecycler).adapter)
    }

    @Test
    fun localPagesContactUsAndTwitterLoadTheirPages() {
        // Each drawer tap navigates from the current screen. The FAQ and contact pages load
        // bundled assets, while Twitter loads a remote URL in the news WebView.
        val activity = start()
        tapDrawerRow(activity, "FAQ's")
        assertEquals(R.id.webViewFragment, activity.destination())
        assertEquals("file:///android_asset/ipf_faqs.html", activity.webViewUrl(R.id.pageWebView))

        tapDrawerRow(activity, "Contact us")
        assertEquals(R.id.webViewWithMapFragment, activity.destination())
        assertEquals("file:///android_asset/city_of_london_contact_us.html", activity.webViewUrl(R.id.pageWebView))

        tapDrawerRow(activity, "Board Twitter")
        assertEquals(R.id.twitterFragment, activity.destination())
        assertEquals("https://twitter.example/board/timeline", activity.webViewUrl(R.id.newsFeedWebView))
    }

    @Test
    fun leavingACourseBeforeItIsReadDoesNotCrash() {
        // Collects exceptions thrown on any thread. The previous handler is restored in finally so
        // later tests are unaffected.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val activity = start()
            val pages = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            // Opened and left at once, with no turn of the main looper for the parse to come back on.
            rows(activity.findViewById(R.id.menuItemRecycler)).last { "Private fostering for professionals" in texts(it) }.performClick()
            // Commits the navigation at once without running the looper, so the course screen is
            // created and then removed before its parse result can come back.
            pages.executePendingTransactions()
            activity.onBackPressed()
            pages.executePendingTransactions()

            // Lets the late parse result arrive against a screen that no longer exists. Any crash
            // it causes lands in crashes.
            idleFor(1000)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /**
     * Looked up again on each use, because the answer rows belong to whichever question is
     * currently shown.
     */
    private fun MainActivity.answers() = findViewById<android.view.ViewGroup>(R.id.answersLayout)

    @Test
    fun digitalTestAsksEachQuestionAndScoresTheAnswers() {
        val activity = start()
        tapDrawerRow(activity, "Digital Test")

        assertEquals(R.id.digitalTestFragment, activity.destination())
        assertTrue(texts(activity.findViewById(R.id.questionText)).single().contains("28 days"))
        assertEquals(listOf("Private fostering", "Adoption", "Boarding"), texts(activity.answers()))
        // Right, wrong, right, right.
        listOf(0, 0, 2, 1).forEach { activity.answers().getChildAt(it).performClick() }
        assertEquals("Score: 3 of 4", activity.findViewById<TextView>(R.id.scoreText).text.toString())
    }

    @Test
    fun quickQuizAsksTheSameQuestions() {
        val activity = start()
        tapDrawerRow(activity, "Quick Quiz")

        assertEquals(R.id.confidenceTestFragment, activity.destination())
        assertEquals(listOf("Private fostering", "Adoption", "Boarding"), texts(activity.answers()))
    }

    @Test
    fun notificationMessageIsPostedAndItsTapOpensTheAlerts() {
        // Needed here because the service runs before any start() call, and it relies on Firebase.
        AppDriver.startProviders()
        val context = RuntimeEnvironment.getApplication()
        // setupService creates the service and runs onCreate. The message carries only data, with
        // a path naming the alerts destination.
        Robolectric.setupService(MyFirebaseMessageingServiceclass::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("path", "safeGuardingAlertsFragment").build())

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The PendingIntent's saved intent is started as a new activity to see where a tap on the
        // notification would lead.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(R.id.safeGuardingAlertsFragment, start(intent).destination())
    }

    @Test
    fun notificationExtrasOpenTheNewsPageWithTheirUrl() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("path", "newsFeedFragment").putExtra("url", "https://news.example/story")
        val activity = start(intent)

        assertEquals(R.id.newsFeedFragment, activity.destination())
        assertEquals("https://news.example/story", activity.webViewUrl(R.id.newsFeedWebView))

        // The page may finish loading after the user has left it.
        val webView = activity.findViewById<WebView>(R.id.newsFeedWebView)
        activity.onBackPressed()
        idle()
        // Fires the page-finished callback after the user has already gone back. It must not move
        // navigation off the menu.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://news.example/story")
        assertEquals(R.id.menuFragment, activity.destination())
    }

    @Test
    fun notificationExtrasWithoutPathStayOnTheMenu() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("url", "https://news.example/story")

        // A url extra alone does not navigate. The path extra is what picks the destination.
        assertEquals(R.id.menuFragment, start(intent).destination())
    }
}
