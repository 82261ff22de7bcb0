/*
 * Renders one content page from fragment arguments. A parcelled Page wins. Otherwise a bare Page
 * is built from "link", so the same layout can show either course content or a notification's
 * link.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.content.Page

/**
 * Shows a Page ("page"): its header image by drawable name, its title, and its url, an HTML asset,
 * in a web view. Without a page it shows the HTML asset that "link" names.
 */
class WebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fallback Page sets only url, so header and title take Page's defaults.
        val page = arguments?.getParcelable("page") ?: Page(url = arguments?.getString("link").orEmpty())

        // A header image may be named with its file's extension, as "contact_us_header.jpg".
        page.header?.let {
            view.findViewById<ImageView>(R.id.pageHeaderImage).setImageResource(resources.getIdentifier(
                it.img.url.substringBeforeLast('.'), "drawable", requireContext().packageName))
        }
        view.findViewById<TextView>(R.id.pageTitle).text = page.title
        view.findViewById<WebView>(R.id.pageWebView).loadUrl("file:///android_asset/${page.url}")
    }
}
