package com.cynefen.install.ui

import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: launcher, splash, the app's own Play services dialog, the main screen, its tabs, back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesTheMainScreenWithControlLockFirst() {
        val main = startApp()
        val tabs = AndroidHost.view<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Smart Home", "Control Lock", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Sign in with your Cynefen account"))

        tabs.getTabAt(2)!!.select()
        AndroidHost.run()
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("title: About the App"))

        AndroidHost.back()
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Are you sure you want to exit?"))
        AndroidHost.clickDialogButton("Yes")
        assertTrue(main.isFinishing)
    }
}
