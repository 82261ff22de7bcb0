/*
 * Starts MainActivity and checks the drawer menu: the toolbar's navigation icon, the menu as the
 * first destination, and the full ordered list of row texts, headings included. It also checks
 * that every row with an icon view shows a drawable.
 */
package com.zalmeno.privatefosteringawareness

import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.zalmeno.privatefosteringawareness.AppDriver.rows
import com.zalmeno.privatefosteringawareness.AppDriver.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTheDrawerMenuWithTheCoursesOfAppJson() {
        val activity = AppDriver.start()

        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        assertEquals(R.id.menuFragment, activity.navController.currentDestination?.id)
        val rows = rows(activity.findViewById(R.id.menuItemRecycler))
        // The order and the repeated "Quick Quiz" and "Digital Test" rows are both part of the
        // expected result.
        assertEquals(listOf("Private Fostering Awareness", "Feeds", "Board Twitter", "Safeguarding Alerts",
            "Course Content", "Private fostering for families", "Private fostering for professionals",
            "Quick Quiz", "Quick Quiz", "Digital Test", "Digital Test", "More",
            "FAQ's", "Making a referral", "Resources", "Contact us", "About Us"), rows.flatMap { texts(it) })
        // Rows without a rowIcon view, such as headings, are skipped. Every icon that is present
        // must hold a drawable.
        rows.mapNotNull { it.findViewById<ImageView>(R.id.rowIcon) }.forEach { assertNotNull(it.drawable) }
    }
}
