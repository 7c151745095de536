package com.cynefen.install.ui

import com.cynefen.stubs.auth0.Auth0Browser
import com.cynefen.stubs.auth0.Auth0StandIn
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13 with "alternative-authentication" off: a migrated user signs in on Auth0's web page; J14: Auth0 renews its token. */
@RunWith(RobolectricTestRunner::class)
class ControlLockAuth0SignInTest {
    @Test
    fun migratedUserSignsInThroughAuth0AndTheTokenIsRenewed() {
        val auth0 = Auth0StandIn.start()
        Auth0Browser.install()
        startApp()
        // take = false leaves the started intent in place for Auth0Browser to follow.
        controlLockWebSignIn("migrated.installer@cynefen.test", take = false)
        assertFalse(Auth0Browser.signIn("migrated.installer@cynefen.test", "Wrong#2024"))
        awaitScreen("Sign-in failed. Please try again.")
        AndroidHost.clickDialogButton("OK")
        controlLockWebSignIn("migrated.installer@cynefen.test", take = false)
        assertTrue(Auth0Browser.signIn("migrated.installer@cynefen.test", "Migrated#2024"))
        awaitScreen("title: Select a Site")
        awaitScreen("Riverside Office")

        auth0.expireAccessTokens()
        // With both sides' tokens expired, Harbor Warehouse can appear only if the app obtained a
        // new token.
        com.cynefen.stubs.server.CloudServer.expireTokens("migrated.installer")
        search("Harb")
        awaitGone("Riverside Office")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Harbor Warehouse"))
    }
}
