package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5: a unit of a property opens its Gateways screen; the units stay after a turn of the device, and back returns to the properties. */
@RunWith(RobolectricTestRunner::class)
class UnitsTest {
    @Test
    fun aUnitOpensItsGateways() {
        startSignedIn()
        search("elm")
        tapRow("Elm Court")
        assertShows("Elm Court Unit 2")
        AndroidHost.rotate()
        assertShows("Elm Court Unit 2")
        AndroidHost.back()
        assertShows("title: Select a Property")
        tapRow("Elm Court")
        assertShows("Elm Court Unit 2")
        tapRow("Elm Court Unit 2")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("5512") })
        assertShows("title: Back to Unit Selection")
        assertShows("30 Elm Street, 2")
        assertShows("No gateways paired to this property")
    }
}
