package com.cynefen.install.ui

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: the gateway's access points, refreshed; a wrong password fails, the right one connects. */
@RunWith(RobolectricTestRunner::class)
class GatewayWifiTest {
    @Test
    fun setsUpTheGatewaysWifi() {
        val gateways = standInGateways()
        gateways[1].addWifiNetwork("Birch-Home", "birch#123", -48, 5180).addWifiNetwork("Birch-Guest", "guest", -71, 2412)
        openGateways("Birch Cottage", gateways)
        connectTo(gateways[1])
        AndroidHost.click("Set Up Wi-Fi")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch-Guest") })
        println("WIFI1\n" + AndroidHost.screen())
        val refresh = AndroidHost.view<SwipeRefreshLayout>(R.id.swWifiAccessPoints)
        println("REFRESH " + refresh.isRefreshing)

        tapRow("Birch-Home")
        println("WIFI2\n" + AndroidHost.screen())
        val input = views(AndroidHost.dialog!!.window!!.decorView).filterIsInstance<EditText>().single()
        input.setText("birch#321")
        AndroidHost.clickDialogButton("Yes")
        AndroidHost.run(2_000)
        println("WIFI3\n" + AndroidHost.screen())
        AndroidHost.clickDialogButton("OK")
        tapRow("Birch-Home")
        views(AndroidHost.dialog!!.window!!.decorView).filterIsInstance<EditText>().single().setText("birch#123")
        AndroidHost.clickDialogButton("Yes")
        AndroidHost.run(3_000)
        println("WIFI4\n" + AndroidHost.screen())
        assertEquals("Birch-Home", gateways[1].activeSsid)
    }
}
