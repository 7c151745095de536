/*
 * Signs in to Smart Home, rotates, logs out from the toolbar menu and checks that the tab shows
 * only its sign-in. This is checked through the child back stack of the tab's root fragment.
 */
package com.cynefen.install.ui

import androidx.appcompat.widget.Toolbar
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12, smart-home half: Log Out from the menu, also after a turn of the device, returns to the smart-home sign-in alone. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeLogOutTest {
    @Test
    fun logOutReturnsToTheSmartHomeSignIn() {
        startSignedIn()
        // The rotation comes before the logout so the menu is used on a recreated activity.
        AndroidHost.rotate()
        assertShows("Birch Cottage")
        val toolbar = AndroidHost.view<Toolbar>(R.id.toolbarListScreen)
        assertTrue(toolbar.menu.findItem(R.id.menu_logout).isVisible)
        toolbar.menu.performIdentifierAction(R.id.menu_logout, 0)
        AndroidHost.run()
        assertShows("Sign in with your Cynefen Smart Home account")
        assertTrue(AndroidHost.screen(), !AndroidHost.screen().contains("Birch Cottage"))
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the fragment of item 0, which is
        // the Smart Home tab.
        val smartHomeRoot = (AndroidHost.current as FragmentActivity).supportFragmentManager.findFragmentByTag("f0")!!
        // A count of 1 means the property screens were removed from the back stack, not just
        // covered.
        assertEquals(1, smartHomeRoot.childFragmentManager.backStackEntryCount)
    }
}
