/*
 * Builds the app's main screen: a toolbar with a drawer toggle and a drawer menu, held in a
 * RecyclerView, whose taps navigate the fragments hosted in nav_host_fragment. On launch, onCreate
 * first routes any notification payload found in the launch intent through NotificationRouter. It
 * then requests a Firebase instance ID and subscribes to topics. Next it fills a Groupie adapter
 * in display order with fixed feed, quiz, test and info entries, plus one entry per course parsed
 * from the raw "app" JSON resource. Clicks call one of the private open* helpers, each of which
 * navigates with a fixed destination and bundle keys.
 */
package com.zalmeno.privatefosteringawareness.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.zalmeno.privatefosteringawareness.NotificationRouter
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.firebase.FirebaseTopicManager
import com.zalmeno.privatefosteringawareness.firebase.MyFirebaseMessageingServiceclass.NotificationData
import com.zalmeno.privatefosteringawareness.jsonutils.JsonUtil
import com.zalmeno.privatefosteringawareness.models.FeedItem
import com.zalmeno.privatefosteringawareness.models.TYPE
import com.zalmeno.privatefosteringawareness.models.app.App
import com.zalmeno.privatefosteringawareness.models.app.Courses
import com.zalmeno.privatefosteringawareness.models.content.Content
import com.zalmeno.privatefosteringawareness.models.content.Header
import com.zalmeno.privatefosteringawareness.models.content.Img
import com.zalmeno.privatefosteringawareness.models.content.Page
import com.zalmeno.privatefosteringawareness.models.groupieitems.GroupieContentItem
import com.zalmeno.privatefosteringawareness.models.groupieitems.GroupieCourseItem
import com.zalmeno.privatefosteringawareness.models.groupieitems.GroupieHeaderItem
import com.zalmeno.privatefosteringawareness.models.groupieitems.GroupieSectionHeaderItem
import com.squareup.moshi.Moshi
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.io.IOException
import java.io.InputStream

class MainActivity : AppCompatActivity() {
    lateinit var notificationData : NotificationData
    lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Assigned before any click can fire, because every open* helper navigates through this
        // field.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setUpHamburgerIcon()

        val extras = intent.extras
        // A parcelled NotificationData under "DATA" takes priority, and the flat-extras fallback
        // below is skipped when it is present.
        val notificationData = intent.getParcelableExtra<NotificationData>("DATA")
        notificationData?.let {
            routeNotifications(it)
        }

        // Keys missing from the extras come back as null from getString, so any of the four fields
        // can be null. This runs only when the "DATA" branch above has not routed.
        if (notificationData == null) extras?.let {
            // Any launch intent that carries extras reaches this branch, even if none of the four
            // keys is present.
            val data = NotificationData(it.getString("path"),
                it.getString("code"),
                it.getString("link"),
                it.getString("url"))

            routeNotifications(data)
        }

        // Both Firebase calls run on every onCreate, including recreations such as rotation.
        generateFireBaseToken()
        FirebaseTopicManager().subscribeToTopics()

        // Rows appear in the order they are added, so the course rows must go between the "Course
        // Content" and "Quick Quiz" section headers.
        val adapter = GroupAdapter<GroupieViewHolder>()

        adapter.add(GroupieHeaderItem())

        adapter.add(GroupieSectionHeaderItem("Feeds"))
        //This is twitter
        adapter.add(
            GroupieContentItem(
                FeedItem("Board Twitter", "able_icons_twitter",
                TYPE.TWITTER, page = null, color = resources.getString(R.color.colorPrimary)
            )))
        // The trailing false is the same second argument that course items receive as addDivider,
        // so this feed row is built with it off.
        adapter.add(
            GroupieContentItem(
                FeedItem("Safeguarding Alerts", "able_icons_up",
                TYPE.ALERTS, page = null, color = resources.getString(R.color.colorPrimary)
            ), false))


        adapter.add(GroupieSectionHeaderItem("Course Content"))


        // If the raw JSON decodes to null, no course rows are added and no click listener is
        // attached.
        val app = getApp()

        app?.let {
            val courses = it.courses

            for ((i, course) in courses.withIndex()) {

                // Fails on a course without modules or role sections
                course.modules[0].roleSections[0].file
                // Only the last course gets no divider. For example, with three courses lastIndex
                // is 2, so indices 0 and 1 get true and index 2 gets false.
                val addDivider = courses.lastIndex != i
                val item = GroupieCourseItem(course,addDivider)
                adapter.add(item)

            }

            // The listener is set on the whole adapter, so it also covers rows added after this
            // block, such as the quiz, test and "More" entries.
            adapter.setOnItemClickListener {
                item, _ ->

                    if (item is GroupieCourseItem) {
                        // Only the first module's first role section is used when opening the
                        // course, as openPageList shows.
                        val course = item.courseItem
                        openPageList(course)
                        findViewById<DrawerLayout>(R.id.drawer_layout)
                            .closeDrawer(GravityCompat.START)
                    }
                    if (item is GroupieContentItem) {
                        val data = item.feedItem

                        // This switch works only on the item's TYPE, not its title or page. Types
                        // with no branch here do nothing, but the drawer still closes.
                        when (data.type) {
                            TYPE.NEWS -> {
                                openNewsFeed("https://news.example/news.php")
                            }
                            TYPE.ALERTS -> {
                                navController.navigate(R.id.safeGuardingAlertsFragment)
                            }

                            TYPE.VIDEOS -> {
                                navController.navigate(R.id.videoFeedFragment)
                            }

                            TYPE.DIGITAL_TEST -> {
                                openDigitalTest()
                            }

                            TYPE.QUICK_QUIZ -> {
                                openConfidenceTest()
                            }

                            TYPE.WEB_VIEW -> {
                                // The non-null assertion depends on every WEB_VIEW item being
                                // built with a page. In this method, each of the FAQ's, referral,
                                // resources and About Us rows supplies one.
                                openLocalHtml(data.page!!)
                            }

                            TYPE.TWITTER -> {
                                openTwitter()
                            }

                            TYPE.MAP -> {
                                openLocationFragment()
                            }

                            else -> {
                            }
                        }
                        // The drawer closes after any content-row tap, including types that fall
                        // through to else.
                        findViewById<DrawerLayout>(R.id.drawer_layout)
                            .closeDrawer(GravityCompat.START)

                }
            }


        }

        adapter.add(GroupieSectionHeaderItem("Quick Quiz"))

        adapter.add(
            GroupieContentItem(
                FeedItem("Quick Quiz", "able_icons_circle_icon_confidence_test",
                TYPE.QUICK_QUIZ, page = null, color = resources.getString(R.color.colorPrimary)
            ), false))

        adapter.add(GroupieSectionHeaderItem("Digital Test"))
        adapter.add(
            GroupieContentItem(
                FeedItem("Digital Test", "able_icons_circle_icon_digital_certificate",
                TYPE.DIGITAL_TEST, page = null, color = resources.getString(R.color.colorPrimary)

            ), false))
        adapter.add(GroupieSectionHeaderItem("More"))


        adapter.add( GroupieContentItem(
            FeedItem("FAQ's",
            "able_icons_question_bubble",
            TYPE.WEB_VIEW, page = Page(header = Header(Img("chalk_house_ground"), ""), url = "ipf_faqs.html"), color = resources.getString(R.color.colorPrimary)

        ), false))

        adapter.add( GroupieContentItem(
            FeedItem("Making a referral",
                "able_icons_referral",
                TYPE.WEB_VIEW, page = Page(header = Header(Img("header_hand_telephone"), ""), url = "ipf_making_a_referral.html"), color = resources.getString(R.color.colorPrimary)
        ), false))

        adapter.add( GroupieContentItem(
            FeedItem("Resources",
                "able_icons_notebook",
                TYPE.WEB_VIEW, page = Page(header = Header(Img("primary_library_book"), ""), url = "ipf_resources.html"), color = resources.getString(R.color.colorPrimary)
        ), false))


        // This row is typed MAP, so tapping it calls openLocationFragment. That helper passes its
        // own fixed link, and the Page given here is not read.
        adapter.add( GroupieContentItem(
            FeedItem("Contact us", "able_icons_old_phone", TYPE.MAP, page = Page(header = Header(Img("contact_us_header.jpg"), ""), url = "city_of_london_contact_us.html"), color = resources.getString(R.color.colorPrimary)
        ), false))

        adapter.add( GroupieContentItem(
            FeedItem("About Us", "able_icons_about_us", TYPE.WEB_VIEW, page = Page(header = Header(Img("contact_us_header.jpg"), ""), url = "about_city_of_london.html"), color = resources.getString(R.color.colorPrimary)
        ), false))

        // The layout manager is set before the adapter so the list can lay out once the adapter is
        // attached.
        findViewById<RecyclerView>(R.id.menuItemRecycler)
            .layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.menuItemRecycler).adapter = adapter


    }

    /**
     * Indexes 0 directly, so a course with no modules, or a first module with no role sections,
     * throws IndexOutOfBoundsException. The file name is passed under "JSONFILE" for
     * courseItemsListFragment to load.
     */
    private fun openPageList(item : Courses) {
        val module = item.modules[0]
        val section = module.roleSections[0]
        navController.navigate(R.id.courseItemsListFragment , bundleOf("JSONFILE" to section.file))
    }

    /**
     * This looks the controller up again from the same host view rather than using the field.
     * NotificationRouter receives the data, that controller and this activity.
     */
    private fun routeNotifications(notificationData : NotificationData) {
        NotificationRouter().openDestinationFromNotification(
            notificationData,
            findNavController(R.id.nav_host_fragment),
            this
        )
    }

    private fun generateFireBaseToken() {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The activity-scoped overload drops the listener when the activity stops. Success only
        // logs a fixed message, and the token itself is not read or stored.
        firebaseInstanceId.instanceId.addOnSuccessListener(this,
            OnSuccessListener<InstanceIdResult> { _ ->
                Log.d("newToken", "Firebase token received")
            })
    }

    private fun setUpHamburgerIcon() {
        // The toolbar passed here makes its navigation button open and close the drawer. The two
        // strings are accessibility descriptions for the open and closed states.
        var drawerToggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        // syncState matches the icon to the drawer's current open or closed state. Without it, the
        // hamburger may not show until the drawer first moves.
        drawerToggle.syncState()
    }

    private fun openLocationFragment() {
        // The destination receives the HTML file name under "link", not a Page object.
        navController.navigate(R.id.webViewWithMapFragment , bundleOf("link" to "city_of_london_contact_us.html"))
    }

    private fun openLocalHtml(page : Page) {
        // The Page is placed in the bundle under "page", so it must be a type that bundleOf
        // accepts, such as Parcelable or Serializable.
        navController.navigate(R.id.webViewFragment, bundleOf("page" to page))
    }

    private fun openDigitalTest() {
        // The digital test and the confidence test read the same question file under the same key.
        // They differ only in destination fragment.
        navController.navigate(R.id.digitalTestFragment, bundleOf("QUESTIONFILE" to "ipf_questions.json"))
    }

    private fun openConfidenceTest() {
        navController.navigate(R.id.confidenceTestFragment, bundleOf("QUESTIONFILE" to "ipf_questions.json"))
    }

    private fun openNewsFeed(url : String) {
        // The only call site passes a fixed news URL.
        navController.navigate(R.id.newsFeedFragment, bundleOf("url" to url))
    }

    private fun openTwitter() {
        navController.navigate(R.id.twitterFragment)
    }

    private fun openPage(page: Page, allPages: List<Page>){
        navController.navigate(
            R.id.viewPagerHostFragment, bundleOf(
                "currentPage" to page, "allPages" to allPages
            )
        )
    }


    private fun getApp():  App? {

        // The resource is looked up by the bare name "app", with no extension, the way raw
        // resources are named.
        val resourceId: Int = JsonUtil.getRawResourceByName("app", resources, this)
        val inputStream: InputStream = resources.openRawResource(resourceId)
        //loads our json file
        val jsonFileString: String = JsonUtil.jsonFileToString(inputStream)

        val moshi = Moshi.Builder().build()

        val jsonAdapter = moshi.adapter(App::class.java)

        // extract the object from moshi
        return jsonAdapter.fromJson(jsonFileString)
    }

    @Throws(IOException::class)
    private fun getContent(fileName: String): Content? {


        val resourceClean = fileName.removeSuffix(".json")
        val resourceId: Int = JsonUtil.getRawResourceByName(resourceClean, resources, this)
        val inputStream: InputStream = resources.openRawResource(resourceId)
        //loads our json file
        val jsonFileString: String = JsonUtil.jsonFileToString(inputStream)

        val moshi = Moshi.Builder().build()

        val jsonAdapter = moshi.adapter(Content::class.java)

        // extract the object from moshi
        return jsonAdapter.fromJson(jsonFileString)
    }

}
