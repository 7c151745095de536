/*
 * Starts the app and checks that the tab titles are in order and that Control Lock is selected.
 * After a rotation the selection must still be the same. It then opens About and exits through
 * back and the confirmation dialog.
 */
package com.cynefen.install.ui

import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: launcher, splash, the app's own Play services dialog, the main screen, its tabs, a turn of the device, back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesTheMainScreenWithControlLockFirst() {
        startApp()
        val tabs = AndroidHost.view<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Smart Home", "Control Lock", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The selected tab is index 1, so the app opens on Control Lock, not on the first tab.
        assertEquals(1, tabs.selectedTabPosition)
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Sign in with your Cynefen account"))

        AndroidHost.rotate()
        // The rotation recreates the activity, so the activity checked for finishing is read after
        // it.
        val main = AndroidHost.current
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Sign in with your Cynefen account"))
        assertEquals(1, AndroidHost.view<TabLayout>(R.id.tabLayout).selectedTabPosition)
        // Index 2 is About in the order asserted above.
        AndroidHost.view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AndroidHost.run()
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("title: About the App"))

        AndroidHost.back()
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Are you sure you want to exit?"))
        AndroidHost.clickDialogButton("Yes")
        assertTrue(main.isFinishing)
    }
}
