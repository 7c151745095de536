package com.cynefen.install.ui

import android.content.Intent
import android.net.Uri
import com.cynefen.install.Constants
import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.server.CloudServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J13 with "alternative-authentication" on: a migrated user is sent to the alternative sign-in page and comes back by
 * its deep link; J15: that session, which has no refresh token, expires and the sites screen logs out.
 */
@RunWith(RobolectricTestRunner::class)
class ControlLockAlternativeSignInTest {
    companion object {
        /** Before the Application starts, since the flags are loaded then. */
        @BeforeClass @JvmStatic
        fun flagOn() {
            CloudServer.start()
            CloudServer.setFlag("alternative-authentication", true)
        }
    }

    @Test
    fun migratedUserSignsInByTheAlternativePageAndItsSessionExpires() {
        startApp()
        val page = controlLockWebSignIn("migrated.installer@cynefen.test", take = true)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("alternative-login", Uri.parse(page.data!!.getQueryParameter("redirectUrl")).host)

        startApp(Uri.parse("${Constants.AUTH0_DOWN_REDIRECT_URL}?code=forged"))
        awaitScreen("Invalid token")
        AndroidHost.clickDialogButton("OK")
        val code = CloudServer.issueAlternativeToken("migrated.installer")
        startApp(Uri.parse("${Constants.AUTH0_DOWN_REDIRECT_URL}?code=$code"))
        awaitScreen("title: Select a Site")
        awaitScreen("North Campus Library")

        CloudServer.expireTokens("migrated.installer")
        search("Maple")
        awaitScreen("Session Expired")
        AndroidHost.clickDialogButton("OK")
        awaitScreen("Sign in with your Cynefen account")
    }
}
