package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6, cloud half: a property without units opens Gateways: its details, master code and cloud gateways, also after a turn of the device. */
@RunWith(RobolectricTestRunner::class)
class PropertyGatewaysTest {
    @Test
    fun gatewaysScreenShowsThePropertyAndItsCloudGateways() {
        startSignedIn()
        tapRow("Birch Cottage")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("GW1003") })
        assertShows("title: Back to Property Selection")
        assertShows("14 Birch Lane")
        assertShows("7314")
        assertTrue(AndroidHost.screen(), !AndroidHost.screen().contains("GW1001"))

        AndroidHost.rotate()
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("GW1003") })
        assertShows("7314")
    }
}
