package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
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
        AndroidHost.run(2_000)
        println("PAIR1\n" + AndroidHost.screen())
        println("STATE1 " + CloudServer.state().getAsJsonObject("smartHome")?.get("gateways"))
        AndroidHost.dialog?.let { AndroidHost.clickDialogButton("OK") }
        AndroidHost.click("Remove Gateway from Property")
        println("PAIR2\n" + AndroidHost.screen())
        AndroidHost.clickDialogButton("Yes")
        AndroidHost.run(2_000)
        println("PAIR3\n" + AndroidHost.screen())
        println("STATE2 " + CloudServer.state())
    }
}
