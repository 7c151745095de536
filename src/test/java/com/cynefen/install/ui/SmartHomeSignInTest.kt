package com.cynefen.install.ui

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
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
        signIn("", "")
        assertShows("Please enter your email address.")
        AndroidHost.clickDialogButton("OK")
        signIn("installer@hillside.test", "")
        assertShows("Please enter your password.")
        AndroidHost.clickDialogButton("OK")
        signIn("installer@hillside.test", "Wrong#2024")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.dialog != null })
        AndroidHost.clickDialogButton("OK")
        assertShows("Sign in with your Cynefen Smart Home account")

        AndroidHost.view<SwitchCompat>(R.id.swRememberMe).performClick()
        signIn("installer@hillside.test", "Install#2024")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
        assertShows("title: Select a Property")

        AndroidHost.back()
        AndroidHost.clickDialogButton("Yes")
        assertTrue(main.isFinishing)
        startApp()
        openSmartHomeTab()
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
    }
}

/** Selects the Smart Home tab (tab 0). */
fun openSmartHomeTab() {
    AndroidHost.view<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
    AndroidHost.run()
}

/** Types [email] and [password] into the smart-home sign-in form and taps Sign In. */
fun signIn(email: String, password: String) {
    AndroidHost.view<EditText>(R.id.etMail).setText(email)
    AndroidHost.view<EditText>(R.id.etPassword).setText(password)
    AndroidHost.view<android.view.View>(R.id.btnSignIn).performClick()
    AndroidHost.run()
}

fun assertShows(text: String) = assertTrue(AndroidHost.screen(), AndroidHost.screen().contains(text))
