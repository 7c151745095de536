package com.cynefen.install.ui

import com.cynefen.install.R
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: launcher, splash, the app's own Play services dialog, then the main screen (J20: About). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesTheMainScreenWithControlLockFirst() {
        AndroidHost.launch()
        AndroidHost.run(1_000)
        AndroidHost.dialog!!.cancel()
        AndroidHost.run(300)
        AndroidHost.clickDialogButton("Continue")
        assertTrue(AndroidHost.runUntil { AndroidHost.current is MainActivity })
        AndroidHost.run(1_000)
        val tabs = AndroidHost.view<TabLayout>(R.id.tabLayout)
        println(AndroidHost.screen())
        assertEquals(listOf("Smart Home", "Control Lock", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
    }
}
