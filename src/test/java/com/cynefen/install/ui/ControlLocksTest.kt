/*
 * Signs in as the password user and opens Riverside Office. Its control locks must be listed and
 * its other access points left out, before and after a rotation. The test then filters by name,
 * clears the filter and opens Main Entrance. Its model, serial number, groups and schedule must be
 * shown and must still be there after another rotation.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: a site's control locks (other access points left out) and their search; J17: a lock's setup screen; both kept after a turn of the device. */
@RunWith(RobolectricTestRunner::class)
class ControlLocksTest {
    @Test
    fun siteShowsItsControlLocksAndALockItsDetails() {
        startApp()
        controlLockPasswordSignIn("legacy.installer", "Legacy#2024")
        awaitScreen("Riverside Office")
        tapRow("Riverside Office")
        awaitScreen("Storage Closet")
        // Rotation recreates the activity; the wait that follows shows the list comes back.
        AndroidHost.rotate()
        awaitScreen("Storage Closet")
        for (lock in listOf("Main Entrance", "Server Room")) assertTrue(AndroidHost.screen().contains(lock))
        for (door in listOf("Lobby Door", "Parking Gate")) assertFalse(AndroidHost.screen().contains(door))

        // A partial name filters the list: Serv keeps Server Room and drops Main Entrance, and the
        // empty query below brings every lock back.
        search("Serv")
        awaitGone("Main Entrance")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Server Room"))
        search("")
        awaitScreen("Main Entrance")

        tapRow("Main Entrance")
        awaitScreen("Lock ID")
        for (text in listOf("Main Entrance", "Model ID: XE360", "Serial Number: 0C15001A", "5001", "Staff (group 1)", "Cleaning (group 2)", "Schedule")) assertTrue(AndroidHost.screen(), AndroidHost.screen().contains(text))

        AndroidHost.rotate()
        awaitScreen("Cleaning (group 2)")
        assertShows("Serial Number: 0C15001A")
    }
}
