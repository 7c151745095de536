/*
 * Covers the Smart Home sign-in. One test walks through each refusal and then a sign-in with
 * remember me on. It exits and starts again, and the properties must show without a new sign-in.
 * The other test turns remember me on without signing in and checks that the next start still
 * shows the form. Each start goes through startApp, and state survives only as far as the app
 * keeps it between activities.
 */
package com.cynefen.install.ui

import androidx.appcompat.widget.SwitchCompat
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2: smart-home sign-in; empty fields and a bad password refused; remember me skips it at the next start. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeSignInTest {
    @Test
    fun signInRefusesEmptyFieldsAndBadPasswordAndRemembersTheSession() {
        val main = startApp()
        openSmartHomeTab()
        assertShows("Sign in with your Cynefen Smart Home account")
        // Empty fields are checked in order: the email first, then the password.
        signIn("", "")
        assertShows("Please enter your email address.")
        AndroidHost.clickDialogButton("OK")
        signIn("installer@hillside.test", "")
        assertShows("Please enter your password.")
        AndroidHost.clickDialogButton("OK")
        signIn("installer@hillside.test", "Wrong#2024")
        // A wrong password is checked only after the server answers, so the test waits for the
        // dialog to appear.
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.dialog != null })
        assertShows("The email address or password is incorrect.")
        AndroidHost.clickDialogButton("OK")
        assertShows("Sign in with your Cynefen Smart Home account")

        // Remember me is turned on before the successful sign-in so that the session is kept.
        AndroidHost.view<SwitchCompat>(R.id.swRememberMe).performClick()
        signIn("installer@hillside.test", "Install#2024")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
        assertShows("title: Select a Property")

        AndroidHost.back()
        AndroidHost.clickDialogButton("Yes")
        // Confirming exit finishes the activity. The next startApp then starts a new one.
        assertTrue(main.isFinishing)
        startApp()
        openSmartHomeTab()
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
    }

    /** Remember me without a stored token (switched on, never signed in) keeps the sign-in form. */
    @Test
    fun rememberMeWithoutATokenShowsTheSignIn() {
        // Remember me alone is not enough: with no sign-in, no session exists to restore.
        startApp()
        openSmartHomeTab()
        AndroidHost.view<SwitchCompat>(R.id.swRememberMe).performClick()
        AndroidHost.back()
        AndroidHost.clickDialogButton("Yes")
        startApp()
        openSmartHomeTab()
        assertShows("Sign in with your Cynefen Smart Home account")
    }
}
