/*
 * Signs in to Control Lock with a password account and checks which sites are listed. It then
 * expires that account's tokens on the server so that the next search has to refresh the session.
 * Finally it logs out from the toolbar menu. The activity returned by startApp is kept for the
 * menu click at the end.
 */
package com.cynefen.install.ui

import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J15: the sites of the account and their search; J14: an expired password session is refreshed; J12: log out. */
@RunWith(RobolectricTestRunner::class)
class SitesTest {
    @Test
    fun sitesListAndSearchRefreshTheTokenAndLogOut() {
        val main = startApp()
        controlLockPasswordSignIn("legacy.installer", "Legacy#2024")
        awaitScreen("North Campus Library")
        for (site in listOf("Riverside Office", "Harbor Warehouse", "Maple Street Clinic")) assertTrue(AndroidHost.screen().contains(site))
        // This site belongs to another account, so it must not be listed.
        assertFalse(AndroidHost.screen().contains("Oakwood Depot"))

        // The next request made with the old token has to go through a refresh. The filtered
        // result below shows that it went through.
        CloudServer.expireTokens("legacy.installer")
        search("Har")
        awaitGone("Riverside Office")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Harbor Warehouse"))
        // A two-letter query brings back the row that "Har" had removed.
        search("Ha")
        awaitScreen("Riverside Office")

        assertTrue(AndroidHost.view<Toolbar>(R.id.toolbarListScreen).menu.findItem(R.id.menu_logout).isVisible)
        shadowOf(main).clickMenuItem(R.id.menu_logout)
        AndroidHost.run(1_000)
        // Logging out returns to the Control Lock sign-in, not to the Smart Home one.
        awaitScreen("Sign in with your Cynefen account")
    }
}
