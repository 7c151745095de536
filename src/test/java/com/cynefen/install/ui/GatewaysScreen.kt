package com.cynefen.install.ui

import android.widget.TextView
import com.cynefen.stubs.gateway.StandInGateway
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/** The stand-ins of the seed's gateways: GW1001 paired to Hillside Tower, GW1002 unpaired, GW1003 paired to Birch Cottage. */
fun standInGateways() = listOf(StandInGateway("GW1001", "501"), StandInGateway("GW1002", "502"), StandInGateway("GW1003", "503"))

/**
 * From the start to the Gateways screen of [property]: Smart Home tab, sign-in as the installer,
 * the property picked (and the unit [unit], if given); [gateways] advertise meanwhile.
 */
fun openGateways(property: String, gateways: List<StandInGateway>, unit: String? = null) {
    startApp()
    openSmartHomeTab()
    signIn("installer@hillside.test", "Install#2024")
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains(property) })
    tapRow(property)
    if (unit != null) {
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains(unit) })
        tapRow(unit)
    }
    gateways.forEach { it.advertise() }
    AndroidHost.run(1_000)
}

/** Connects to [gateway] from the Gateways screen and waits for the configuration screen's data. */
fun connectTo(gateway: StandInGateway) {
    tapRow(gateway.name)
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil(20_000) { AndroidHost.screen().contains("v2.3.1") })
    AndroidHost.run(1_000)
}

/** Clicks the [n]th shown view (0 first, from the top) that reads [text]. */
fun clickNth(text: String, n: Int) {
    views().filter { it is TextView && it.isShown && it.text.toString() == text }[n].performClick()
    AndroidHost.run(300)
}

