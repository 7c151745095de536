/*
 * Signs in and works on the property list. It counts the merged rows, switches to offline mode and
 * back, then narrows the list by search until one property with units remains and opens it. The
 * list view is looked up once and its adapter count is read after each step.
 */
package com.cynefen.install.ui

import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4: properties of every page, search, the offline-mode button; a property with units opens Units. */
@RunWith(RobolectricTestRunner::class)
class PropertiesTest {
    @Test
    fun propertiesOfAllPagesSearchOfflineModeAndUnits() {
        startSignedIn()
        assertShows("title: Select a Property")
        val list = AndroidHost.view<RecyclerView>(R.id.rvProperties)
        // Five rows means every page of properties has been loaded into the one adapter.
        assertEquals(5, list.adapter!!.itemCount)
        assertShows("Fir Lodge")

        AndroidHost.click("Offline Mode")
        assertShows("title: Back to Property Selection")
        // The screen opened in offline mode has no cloud gateway section.
        assertTrue(AndroidHost.screen(), !AndroidHost.screen().contains("Gateways of this property"))
        AndroidHost.back()
        AndroidHost.click("Online Mode")
        assertShows("Offline Mode")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })

        search("hi")
        // A two-letter query leaves all five rows. The four-letter one below narrows the list to
        // one.
        assertEquals(5, list.adapter!!.itemCount)
        search("hill")
        // The filtered count is waited for rather than read at once.
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { list.adapter!!.itemCount == 1 })
        tapRow("Hillside Tower")
        assertShows("title: Select a Unit")
        assertShows("Unit 1A")
        assertShows("Unit 1B")
    }
}
