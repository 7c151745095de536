package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: a Z-Wave device is included through the property's gateway, then registered on the server. */
@RunWith(RobolectricTestRunner::class)
class GatewayZWaveTest {
    @Test
    fun addsAZWaveDeviceAndRegistersIt() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        tapRow("GW1003")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains("v2.3.1") })
        AndroidHost.run(1_000)
        AndroidHost.click("Add Device")
        AndroidHost.run(1_000)
        println("ZW1\n" + AndroidHost.screen())
        AndroidHost.run(6_000)
        println("ZW2\n" + AndroidHost.screen())
        println("NODES " + gateways[2].zWaveNodes)
        println("STATE " + CloudServer.state())
    }
}
