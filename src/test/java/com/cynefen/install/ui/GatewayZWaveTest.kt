/*
 * Opens the configuration screen of GW1003, starts inclusion of a Z-Wave device and checks the
 * result in two places. The first is the gateway object's node list. The second is the server's
 * JSON state, where the device must be recorded under the gateway with id 503.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: a Z-Wave device is included through the property's gateway to 100 %, then registered on the server. */
@RunWith(RobolectricTestRunner::class)
class GatewayZWaveTest {
    @Test
    fun addsAZWaveDeviceAndRegistersIt() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        // GW1003 is the gateway paired to this property. The wait is for the same text connectTo
        // waits on.
        tapRow("GW1003")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains("v2.3.1") })
        AndroidHost.run(1_000)
        AndroidHost.click("Add Device")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Put the device in inclusion mode now"))
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("The device was added to the gateway.") })
        // gateways[2] is GW1003. Node 2 is the node that the server record must match below.
        assertEquals(listOf(2), gateways[2].zWaveNodes)
        // 503 is the second argument standInGateways gives GW1003. single() fails if the server
        // holds no gateway with that id or more than one.
        val gateway = CloudServer.state().getAsJsonObject("smartHome").getAsJsonArray("gateways").map { it.asJsonObject }.single { it.get("id").asInt == 503 }
        val device = gateway.getAsJsonArray("devices").single().asJsonObject
        assertEquals(2, device.get("node_id").asInt)
        assertEquals(503, device.get("gateway_id").asInt)
        assertEquals("lock", device.get("type").asString)
    }
}
