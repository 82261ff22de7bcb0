/*
 * Shows one course section read from a raw JSON resource, whose name arrives in the "JSONFILE"
 * argument. onViewCreated resolves that resource and starts a coroutine. The coroutine parses the
 * JSON into the first section, then builds the list, background colour and header icon from it.
 * Tapping a row opens the pager fragment with every page of the section. The job is kept in a
 * field so it can be stopped when the view goes away.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.Gson
import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.adapters.CourseItemsAdapter
import com.zalmeno.privatefosteringawareness.jsonutils.JsonUtil
import com.zalmeno.privatefosteringawareness.models.app.Courses
import com.zalmeno.privatefosteringawareness.models.content.Sections
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseItemsListFragment : Fragment() {
    /**
     * Stays null until onViewCreated runs, so the cancel call in onDestroyView uses a safe call.
     */
    private var courseItemsJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_course_items_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // A name such as "intro.json" becomes "intro" before lookup; a name without the suffix
        // passes through unchanged.
        val resourceId = JsonUtil.getRawResourceByName(
            arguments?.getString("JSONFILE")?.removeSuffix(
                ".json"
            ), resources, context
        )

        // Parsing runs on the IO dispatcher; every view access is switched to Main, because views
        // may only be touched on the main thread. Leaving the screen cancels it (onDestroyView).
        courseItemsJob = CoroutineScope(Dispatchers.IO).launch {
            val sections = getCourseItems(resourceId)
            // setUpRecyclerView suspends until its Main-thread work finishes, so the icon is only
            // loaded after the list is set up.
            setUpRecyclerView(sections)
            launch(Dispatchers.Main) {
                setHeaderIcon(sections.icon)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        courseItemsJob?.cancel()
    }

    /**
     * Only the first entry of sections is returned; an empty sections array throws
     * IndexOutOfBoundsException.
     */
    private fun getCourseItems(jsonFile: Int): Sections {
        val inputStream: InputStream = resources.openRawResource(jsonFile)
        val json = JsonUtil.jsonFileToString(inputStream)
        val courses = Gson().fromJson(json, Courses::class.java)
        return courses.sections[0]
    }

    /**
     * requireView throws IllegalStateException if the view is already destroyed when this runs.
     */
    private suspend fun setUpRecyclerView(sections: Sections) = withContext(Dispatchers.Main) {
        val linearLayout: ConstraintLayout = requireView().findViewById(R.id.linearLayout)
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse.
        linearLayout.setBackgroundColor(Color.parseColor(sections.color))
        val adapter = CourseItemsAdapter(sections.pages, sections.title)
        val layoutManager = LinearLayoutManager(context)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.courseItemsRecycler)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        registerClickListener(adapter)
    }

    private fun registerClickListener(adapter: CourseItemsAdapter) {
        // Both the whole list and the tapped page are passed, so the pager can show all pages and
        // start at the chosen one.
        adapter.setOnItemClick { pages, position ->
            findNavController().navigate(
                R.id.viewPagerHostFragment, bundleOf(
                    "allPages" to pages,
                    "currentPage" to pages[position]
                )
            )

        }
    }

    private fun setHeaderIcon(icon: String) {
        // No icon is loaded while the fragment is detached. getIdentifier returns 0 when no
        // drawable has that name.
        context?.let {
            Glide.with(this)
                .load(it.resources?.getIdentifier(icon, "drawable", it.packageName))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<ImageView>(R.id.headerImage))
        }
    }
}
