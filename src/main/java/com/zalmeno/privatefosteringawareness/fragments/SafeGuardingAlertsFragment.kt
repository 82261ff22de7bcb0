/*
 * Fetches an RSS feed with Retrofit and lists its items, opening the news feed screen with an
 * item's link when one is tapped. The fetch starts in onViewCreated, and its callback puts the
 * items into the view model's rssItems LiveData. An observer on that LiveData hides the spinner
 * and builds the list. Because the view model is scoped to the fragment, items it already holds
 * are delivered to a newly created view at once, while a new fetch also starts each time the view
 * is made.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.adapters.SafeGuardingAlertsAdapter
import com.zalmeno.privatefosteringawareness.models.rssnewsfeed.Item
import com.zalmeno.privatefosteringawareness.models.rssnewsfeed.NewsFeed
import com.zalmeno.privatefosteringawareness.models.youtube.YouTubeLink
import com.zalmeno.privatefosteringawareness.retrofit.ApiClient
import com.zalmeno.privatefosteringawareness.retrofit.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SafeGuardingAlertsFragment : Fragment() {

    lateinit var navController: NavController
    private lateinit var viewModel : SafeGuardingAlertsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Created here, before onViewCreated, so the observer set up there always finds it.
        viewModel = ViewModelProviders.of(this).get(SafeGuardingAlertsViewModel::class.java)
        return inflater.inflate(R.layout.safe_guarding_alerts_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        // The fetch is asynchronous, so starting it before the observer is registered loses
        // nothing: the result arrives later through the LiveData.
        getArticles()


        viewModel.rssItems.observe(viewLifecycleOwner, Observer {

            // Looked up again here because the spinner must be hidden on every delivery, including
            // one of items already held.
            val alertsProgress : ProgressBar = requireView().findViewById(R.id.alertsProgress)
            alertsProgress.visibility = View.INVISIBLE


            setUpRecyclerView(it)
        })
    }



    private fun getArticles() {

        val alertsProgress : ProgressBar = requireView().findViewById(R.id.alertsProgress)
        alertsProgress.visibility = View.VISIBLE
        // The system property "alerts.base.url" points the fetch at another server, such as a local one.
        val client = ApiClient(System.getProperty("alerts.base.url", "https://news-alerts.example/"))
        val newsFeedRSSService = client.simpleXmlClient.create(ApiInterface::class.java)
        val call = newsFeedRSSService.newsFeedRss


        call.enqueue(object : Callback<NewsFeed> {
            override fun onResponse(call: Call<NewsFeed>, response: Response<NewsFeed>) {

                val channel = response.body()?.channel
                val articles = channel?.items

                // If the body, channel or item list is null, nothing is posted and the spinner
                // stays visible; an error status or an empty body is told as a failed fetch.
                articles?.let {
                    viewModel.rssItems.value = it
                }
                // Only body() is checked here, so a body that is present but has a null channel or
                // item list leads to neither a post nor a failure toast.
                if (response.body() == null) onFailure(call, HttpException(response))

            }

            override fun onFailure(call: Call<NewsFeed>, t: Throwable) {
                // No context once the user has left the screen: there is no one to tell.
                context?.let { Toast.makeText(it, "Error getting articles", Toast.LENGTH_LONG).show() }
            }
        })
    }

    /**
     * Joins each link's code with commas, so the codes a and b give "a,b".
     */
    private fun createIdString(links: List<YouTubeLink>) : String {
        val idList = mutableListOf<String>()
        links.forEach { idList.add(it.code) }
        return TextUtils.join(",", idList)
    }

    private fun setUpRecyclerView(items: List<Item>) {
        // A new adapter is built on each delivery and replaces the previous one.
        val adapter = SafeGuardingAlertsAdapter(items)
        val layoutManager = LinearLayoutManager(context)


        requireView().findViewById<RecyclerView>(R.id.alertsFeedRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.alertsFeedRecycler).adapter = adapter


        // A tap goes to the news feed screen with the item's link under "url", the key
        // NewsFeedFragment reads.
        adapter.setOnItemClick { item ->

            navController.navigate(R.id.newsFeedFragment, bundleOf("url" to item.link))
        }



    }

}
