/*
 * Menu screen that inflates its layout, keeps the NavController found from its view, and offers
 * helpers that navigate to other destinations with bundle arguments. The navigation helpers need
 * onViewCreated to have run first, since they all use navController. getApp and getContent read a
 * raw JSON resource by name through JsonUtil, turn the stream into a string, and parse it with
 * Moshi into App or Content.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.jsonutils.JsonUtil
import com.zalmeno.privatefosteringawareness.models.app.App
import com.zalmeno.privatefosteringawareness.models.content.Content
import com.zalmeno.privatefosteringawareness.models.content.Page
import com.squareup.moshi.Moshi

class MenuFragment : Fragment() {


    /**
     * Set in onViewCreated; calling any open helper before then throws, because the lateinit field
     * is still unset.
     */
    lateinit var navController: NavController


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    private fun openLocationFragment() {
        navController.navigate(
            R.id.webViewWithMapFragment,
            bundleOf("link" to "bscb_fgm_contactus.html")
        )
    }

    /**
     * The Page goes into the bundle under the key "page", so the target destination must read that
     * key.
     */
    private fun openLocalHtml(page : Page) {
        navController.navigate(
            R.id.webViewFragment,
            bundleOf("page" to page)
        )
    }



    private fun openDigitalTest() {
        navController.navigate(R.id.digitalTestFragment,
            bundleOf("QUESTIONFILE" to "ipf_questions.json"))
    }

    private fun openConfidenceTest() {
        navController.navigate(R.id.confidenceTestFragment,
            bundleOf("QUESTIONFILE" to "ipf_question.json"))
    }

    private fun openNewsFeed(url: String) {
        navController.navigate(R.id.newsFeedFragment, bundleOf("url" to url))
    }

    private fun openTwitter() {
        navController.navigate(R.id.twitterFragment)
    }

    /**
     * Passes the chosen page together with the full list, under the keys currentPage and allPages.
     */
    private fun openPage(page: Page, allPages: List<Page>) {
        val bundle = bundleOf("currentPage" to page, "allPages" to allPages)
        navController.navigate(R.id.viewPagerHostFragment, bundle)
    }

    private fun getApp() : App {
        val id = JsonUtil.getRawResourceByName("app", resources, activity)
        val inputStream = resources.openRawResource(id)
        val json = JsonUtil.jsonFileToString(inputStream)
        val moshi : Moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(App::class.java)
        // The cast throws if fromJson returns null, so a JSON null document fails here rather than
        // later.
        return jsonAdapter.fromJson(json) as App
    }

    private fun getContent(malformedName : String) : Content {

        // Raw resources are looked up without an extension, so "intro.json" becomes "intro"; a
        // name without the suffix passes through unchanged.
        val fileName = malformedName.removeSuffix(".json")

        val id = JsonUtil.getRawResourceByName(fileName, resources, activity)
        val inputStream = resources.openRawResource(id)
        val json = JsonUtil.jsonFileToString(inputStream)
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(Content::class.java)
        return jsonAdapter.fromJson(json) as Content
    }

}
