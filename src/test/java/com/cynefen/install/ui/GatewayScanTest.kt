/*
 * Opens the Gateways screen of one property while three gateways advertise, then checks the text
 * of both lists and that tapping a nearby row connects to that gateway. The list from
 * standInGateways() is kept so the test can read a gateway's state after the UI has acted on it.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: the Gateways screen shows the property, its gateways, the gateways nearby; a tap connects. */
@RunWith(RobolectricTestRunner::class)
class GatewayScanTest {
    @Test
    fun scanFindsNearbyGatewaysAndTapConnects() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        val screen = AndroidHost.screen()
        assertTrue(screen, screen.contains("Master code\n7314"))
        // One exact string pins the order: both unpaired nearby rows come right before the
        // "Gateways of this property" header, so GW1003 is not in the nearby list.
        assertTrue(screen, screen.contains("Nearby gateways\nNorthwind Home Hub:\nGateway GW1001\nNorthwind Home Hub:\nGateway GW1002\nGateways of this property"))
        assertTrue(screen, screen.substringAfter("Gateways of this property").contains("GW1003"))

        tapRow("Gateway GW1002")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains("title: Back to Gateway Selection") })
        // Index 1 is GW1002 in standInGateways' order, which is the row tapped above.
        assertTrue(gateways[1].isConnected)
        assertTrue(gateways[1].installerEmail == "installer@hillside.test")
    }
}
