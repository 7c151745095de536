package com.cynefen.install.ui

import androidx.appcompat.widget.Toolbar
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12, smart-home half: Log Out from the menu returns to the smart-home sign-in. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeLogOutTest {
    @Test
    fun logOutReturnsToTheSmartHomeSignIn() {
        startSignedIn()
        val toolbar = AndroidHost.view<Toolbar>(R.id.toolbarListScreen)
        assertTrue(toolbar.menu.findItem(R.id.menu_logout).isVisible)
        toolbar.menu.performIdentifierAction(R.id.menu_logout, 0)
        AndroidHost.run()
        assertShows("Sign in with your Cynefen Smart Home account")
        assertTrue(AndroidHost.screen(), !AndroidHost.screen().contains("Birch Cottage"))
    }
}
