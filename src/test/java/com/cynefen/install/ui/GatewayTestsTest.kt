/*
 * Connects to GW1002 and runs the per-network tests shown on the configuration screen. Each step
 * clicks a button by its position among the shown views with the same text, then waits until the
 * expected result block appears under that network's row.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: ping tests on Ethernet and cellular, a speed test on Ethernet, results on each network's row; a ping over Wi-Fi, which is down, fails. */
@RunWith(RobolectricTestRunner::class)
class GatewayTestsTest {
    @Test
    fun pingAndSpeedTestOnTheGatewaysNetworks() {
        val gateways = standInGateways()
        openGateways("Birch Cottage", gateways)
        connectTo(gateways[1])
        // clickNth counts from the top of the screen, so index 0 is the Ethernet row's Ping Test,
        // 1 the cellular row's and 2 the Wi-Fi row's.
        clickNth("Ping Test", 0)
        val ethernetPing = Regex("Ethernet\nConnected\n\\[Ping Test]\nMinimum: [\\d.]+ ms\nAverage: [\\d.]+ ms\nMaximum: [\\d.]+ ms")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { ethernetPing.containsMatchIn(AndroidHost.screen()) })
        clickNth("Speed Test", 0)
        // The regex needs "Cellular" on the line after the upload result, so the speed result must
        // sit under Ethernet.
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { Regex("Download: [\\d.]+ mbps\nUpload: [\\d.]+ mbps\nCellular").containsMatchIn(AndroidHost.screen()) })
        clickNth("Ping Test", 1)
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { Regex("RSSI: -\\d+\n\\[Ping Test]\nMinimum: [\\d.]+ ms").containsMatchIn(AndroidHost.screen()) })
        clickNth("Ping Test", 2)
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Wi-Fi\nUnavailable\n[Set Up Wi-Fi]\n[Try Again]") })
    }
}
