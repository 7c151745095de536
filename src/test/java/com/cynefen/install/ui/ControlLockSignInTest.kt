/*
 * Walks through password sign-in. An empty email and then an empty password each get a prompt, and
 * a wrong password gets a dialog that leaves the sign-in screen. The right password with Remember
 * me reaches the site list. Starting the app again must then show sites without signing in.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: a user not migrated to Auth0 signs in with a password; empty and wrong fields are refused; remember me. */
@RunWith(RobolectricTestRunner::class)
class ControlLockSignInTest {
    @Test
    fun notMigratedUserSignsInWithPasswordAndIsRemembered() {
        startApp()
        AndroidHost.click("Sign In")
        awaitScreen("Please enter your email address.")
        AndroidHost.clickDialogButton("OK")

        // An empty but non-null password still makes controlLockSignIn wait for the password field
        // and press Sign In a second time.
        controlLockSignIn("legacy.installer", "")
        awaitScreen("Please enter your password.")
        AndroidHost.clickDialogButton("OK")

        controlLockSignIn("legacy.installer", "Wrong#2024")
        // Any dialog passes here; its text is not checked.
        awaitScreen("[dialog]")
        AndroidHost.clickDialogButton("OK")
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("Sign in with your Cynefen account"))

        AndroidHost.click("Remember me")
        controlLockSignIn("legacy.installer", "Legacy#2024")
        awaitScreen("title: Select a Site")
        awaitScreen("Riverside Office")

        // The restart tests the remembered session: the site list appears with no new sign-in.
        startApp()
        awaitScreen("Harbor Warehouse")
    }
}
