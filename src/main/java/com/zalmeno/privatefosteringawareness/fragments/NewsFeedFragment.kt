/*
 * Shows a web page whose address arrives in the "url" argument, with a spinner that stays visible
 * until the page finishes loading. JavaScript, DOM storage and automatic image loading are
 * switched on, and mixed content is allowed in compatibility mode.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.zalmeno.privatefosteringawareness.R

class NewsFeedFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.news_feed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner is shown first so it is visible while the page loads; onPageFinished hides
        // it.
        val newsFeedProgress : ProgressBar = requireView().findViewById(R.id.newsFeedProgress)
        newsFeedProgress.visibility = View.VISIBLE

        // Null when the fragment was opened without a "url" entry or without arguments.
        val urlData = arguments?.getString("url")

        // The client's only job is to hide the spinner when a load completes.
        val client = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {


                // onPageFinished can fire more than once, for example on redirects. Hiding the
                // spinner again does no harm. The view is gone if the user has left the screen.
                val progress : ProgressBar? = this@NewsFeedFragment.view?.findViewById(R.id.newsFeedProgress)
                progress?.visibility = View.INVISIBLE



                super.onPageFinished(view, url)
            }
        }

        val webView : WebView = requireView().findViewById(R.id.newsFeedWebView)
        webView.settings.domStorageEnabled = true
        webView.settings.loadsImagesAutomatically = true
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(urlData)



        webView.webViewClient = client
    }




}
