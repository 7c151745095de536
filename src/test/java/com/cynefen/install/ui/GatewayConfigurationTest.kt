package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J7: connected and authenticated, the configuration screen shows the gateway's version, each
 * network's link, the cellular signal and whether the cloud has it paired; after a drop, Connect
 * reconnects.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayConfigurationTest {
    @Test
    fun configurationShowsTheGatewayAndReconnects() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        connectTo(gateways[1])
        val screen = AndroidHost.screen()
        assertTrue(screen, screen.contains("Gateway Gateway GW1002\n[Connected]"))
        assertTrue(screen, screen.contains("Ethernet\nConnected"))
        assertTrue(screen, Regex("Cellular\nConnected\nSignal: \\d\nRSRP: -\\d+").containsMatchIn(screen))
        assertTrue(screen, screen.contains("Wi-Fi\nUnavailable"))
        assertTrue(screen, screen.contains("[Add Gateway to Property]"))

        gateways[1].dropConnection()
        AndroidHost.run(1_000)
        AndroidHost.clickDialogButton("OK")
        AndroidHost.click("Connect")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains("[Connected]") && AndroidHost.dialog == null })
        assertTrue(gateways[1].isConnected)
        AndroidHost.run(2_000)
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Ethernet\nConnected"))
    }
}
