package com.cynefen.install.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/**
 * From the start to the setup screen of the control lock [lock] in the site Riverside Office,
 * signed in with a password as the non-migrated user legacy.installer.
 */
fun openControlLock(lock: String) {
    startApp()
    AndroidHost.view<EditText>(R.id.etMail).setText("legacy.installer")
    AndroidHost.click("Sign In")
    assertTrue(AndroidHost.runUntil { runCatching { AndroidHost.view<EditText>(R.id.etPassword) }.isSuccess })
    AndroidHost.view<EditText>(R.id.etPassword).setText("Legacy#2024")
    AndroidHost.click("Sign In")
    assertTrue(AndroidHost.screen(), shows("Riverside Office"))
    tapRow("Riverside Office")
    assertTrue(AndroidHost.screen(), shows(lock))
    tapRow(lock)
}
