package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: an unpaired gateway is paired to the property, then removed from it, on the server too. */
@RunWith(RobolectricTestRunner::class)
class GatewayPairingTest {
    @Test
    fun pairsTheGatewayToThePropertyThenRemovesIt() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        connectTo(gateways[1])
        AndroidHost.click("Add Gateway to Property")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Gateway GW1002 paired to Birch Cottage.") })
        // toString of the server's JSON number must give 304, the property id expected for the
        // property this test opened.
        assertEquals("304", serverGateway502().get("property_id").toString())
        AndroidHost.clickDialogButton("OK")

        AndroidHost.click("Remove Gateway from Property")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Are you sure you want to remove this gateway from the property?"))
        AndroidHost.clickDialogButton("Yes")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("[Add Gateway to Property]") })
        assertTrue(serverGateway502().get("property_id").isJsonNull)
    }

    /**
     * Reads the server's whole state and picks the gateway with id 502; single throws unless
     * exactly one gateway matches.
     */
    private fun serverGateway502() = CloudServer.state().getAsJsonObject("smartHome").getAsJsonArray("gateways")
        .map { it.asJsonObject }.single { it.get("id").asInt == 502 }
}
