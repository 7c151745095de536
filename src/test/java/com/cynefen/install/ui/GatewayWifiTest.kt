/*
 * Connects to GW1002 after giving it two access points, opens Wi-Fi setup and checks the list at
 * each step. A third point added later can only show through a refresh, which the test starts by
 * calling the layout's own listener. The private choose() helper drives the confirmation dialog,
 * first with a wrong password and then with the right one. The last assertion reads the gateway
 * object's activeSsid.
 */
package com.cynefen.install.ui

import android.text.InputType
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: the gateway's access points, refreshed and kept after a turn of the device; a wrong password fails, the right one connects the gateway's Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class GatewayWifiTest {
    @Test
    fun setsUpTheGatewaysWifi() {
        val gateways = standInGateways()
        // addWifiNetwork returns the gateway, so the two calls chain on the same object.
        gateways[1].addWifiNetwork("Birch-Home", "birch#123", -48, 5180).addWifiNetwork("Birch-Guest", "guest", -71, 2412)
        openGateways("Birch Cottage", gateways)
        connectTo(gateways[1])
        AndroidHost.click("Set Up Wi-Fi")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch-Guest") })
        // The rotation recreates the activity, so the second wait checks that the list is still
        // shown.
        AndroidHost.rotate()
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch-Guest") })

        // This point is added after the list has loaded, so it can only appear through the refresh
        // below.
        gateways[1].addWifiNetwork("Birch-Attic", "attic", -80, 2437)
        val refresh = AndroidHost.view<SwipeRefreshLayout>(R.id.swWifiAccessPoints)
        // SwipeRefreshLayout has no public way to start its listener here, so the private
        // mListener field is read by reflection. This depends on that internal field name in
        // androidx.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch-Attic") })

        choose("Birch-Home", "birch#321")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("The gateway could not connect to the Wi-Fi network.") })
        // The error dialog has to be dismissed before the row can be tapped again.
        AndroidHost.clickDialogButton("OK")
        choose("Birch-Home", "birch#123")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Wi-Fi\nConnected") })
        assertEquals("Birch-Home", gateways[1].activeSsid)
    }

    /**
     * Taps the row, expects the "Use <ssid>?" dialog and finds its only EditText. single() fails
     * if the dialog has no field or more than one. It checks that the field is a text password
     * field, types the password and presses Yes.
     */
    private fun choose(ssid: String, password: String) {
        tapRow(ssid)
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Use $ssid?"))
        val field = views(AndroidHost.dialog!!.window!!.decorView).filterIsInstance<EditText>().single()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.inputType)
        field.setText(password)
        AndroidHost.clickDialogButton("Yes")
    }
}
