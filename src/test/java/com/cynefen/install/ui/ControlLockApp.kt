package com.cynefen.install.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.cynefen.install.R
import com.cynefen.stubs.auth0.Auth0Browser
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Types [email] on the control-lock sign-in and presses Sign In; with a [password], waits for its field (the
 * migration check's answer for a user not migrated), types it and presses Sign In again.
 */
fun controlLockSignIn(email: String, password: String? = null) {
    AndroidHost.view<EditText>(R.id.etMail).setText(email)
    AndroidHost.click("Sign In")
    if (password == null) return
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil { runCatching { AndroidHost.view<EditText>(R.id.etPassword) }.isSuccess })
    AndroidHost.view<EditText>(R.id.etPassword).setText(password)
    AndroidHost.click("Sign In")
}

/**
 * Types a migrated user's [email], presses Sign In and runs the app (without the host following started
 * activities) until it opens a web page; returns that intent, left for Auth0Browser or taken when [take].
 */
fun controlLockWebSignIn(email: String, take: Boolean): android.content.Intent {
    AndroidHost.view<EditText>(R.id.etMail).setText(email)
    AndroidHost.view<View>(R.id.btnSignInAuth0).performClick()
    val app = shadowOf(AndroidHost.application)
    runCatching { Auth0Browser.idleUntil({ app.peekNextStartedActivity() != null }, 10_000) }
        .onFailure { throw AssertionError(AndroidHost.screen(), it) }
    return if (take) app.nextStartedActivity else app.peekNextStartedActivity()
}

/** Signs in [email] with a password from the start and waits for the site list. */
fun controlLockPasswordSignIn(email: String, password: String) {
    controlLockSignIn(email, password)
    awaitScreen("title: Select a Site")
}

