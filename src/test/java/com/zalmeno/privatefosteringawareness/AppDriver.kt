/*
 * These helpers are meant to be called in order. startProviders sets up Firebase, start builds and
 * resumes MainActivity, and then tap, rows and texts find drawer or list rows by their visible
 * text and click them. idle and idleFor are the only way background results reach the UI. They
 * alternate main-looper passes with short sleeps so that posts from other threads can land before
 * the next pass. Every helper that changes the screen ends with an idle.
 */
package com.zalmeno.privatefosteringawareness

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.zalmeno.privatefosteringawareness.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives MainActivity as a user would: starts it, reads and taps drawer rows, and lets the main
 * looper and background work run.
 */
object AppDriver {

    /** Android creates the content providers of the manifest before the app runs; Robolectric does not. */
    fun startProviders() {
        // Drops FirebaseApp instances left by an earlier start, so the provider set up next makes
        // its own default app.
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java,
            "com.zalmeno.privatefosteringawareness.firebaseinitprovider")
    }

    /**
     * With no intent, Robolectric builds its default launch intent. setup() runs create, start,
     * resume and visible. The default idle() then returns after a single looper pass.
     */
    fun start(intent: Intent? = null): MainActivity {
        startProviders()
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get().also { idle() }
    }

    /** Runs the main looper until the condition holds, giving background threads time to post. */
    fun idle(timeoutMillis: Long = 20000, condition: () -> Boolean = { true }) {
        // The condition is checked at least once even when timeoutMillis is 0. After the deadline,
        // a still-false condition throws instead of returning.
        val deadline = System.currentTimeMillis() + timeoutMillis
        do {
            // Runs every task already due on the main looper, including any posted by background
            // threads while the previous iteration slept.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Lets background threads (network, parsing) run and post before the next pass. For
            // example, a 1000 ms wait is about 50 passes.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out waiting")
    }

    /** Runs the main looper for a while, giving late answers from background threads time to arrive. */
    fun idleFor(millis: Long) = (System.currentTimeMillis() + millis).let { end -> idle { System.currentTimeMillis() > end } }

    /** Each row of a list bound as the list binds it, whether it is on the screen or not. */
    fun rows(recycler: RecyclerView): List<View> {
        // Throws if the list has no adapter yet. Callers wait for the adapter first, as
        // JobsTest.recycler does.
        val adapter = recycler.adapter!!
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates a fresh holder per position instead of reading attached children. Off-screen
        // rows therefore count too. Click listeners set during bind are live on these detached
        // views.
        return (0 until adapter.itemCount).map { position ->
            typed.createViewHolder(recycler, typed.getItemViewType(position))
                .also { typed.bindViewHolder(it, position) }.itemView
        }
    }

    /**
     * Depth-first in child order. A view that is INVISIBLE or GONE hides its whole subtree. Empty
     * TextViews are dropped, so rows with blank labels contribute nothing.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun tap(recycler: RecyclerView, title: String) {
        // Matches a whole text exactly and takes the last matching row. When the drawer lists
        // "Quick Quiz" twice, the lower row is tapped. If no row matches, last throws
        // NoSuchElementException.
        rows(recycler).last { title in texts(it) }.performClick()
        idle()
    }

    fun tapDrawerRow(activity: MainActivity, title: String) =
        tap(activity.findViewById(R.id.menuItemRecycler), title)
}
