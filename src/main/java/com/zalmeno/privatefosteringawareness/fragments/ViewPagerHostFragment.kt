/*
 * Hosts a ViewPager whose pages are created lazily from the passed list. Each position gets a new
 * WebViewFragment with its Page, and the pager then jumps to the tapped page.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.content.Page

/**
 * Swipes through "allPages", opened at "currentPage"; each page is shown by a WebViewFragment.
 */
class ViewPagerHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_pager_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty pager rather than a crash.
        val pages = arguments?.getParcelableArrayList<Page>("allPages").orEmpty()
        val currentPage = arguments?.getParcelable<Page>("currentPage")

        val pager: ViewPager = view.findViewById(R.id.pagesPager)
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int): Fragment =
                WebViewFragment().apply { arguments = bundleOf("page" to pages[position]) }
        }
        // indexOf gives -1 when currentPage is null or not found, and coercing it opens the first
        // page.
        pager.currentItem = pages.indexOf(currentPage).coerceAtLeast(0)
    }
}
