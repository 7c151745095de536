package com.cynefen.install.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/** True once the screen shows [text], running the looper meanwhile. */
fun shows(text: String, millis: Long = 10_000) = AndroidHost.runUntil(millis) { AndroidHost.screen().contains(text) }

/** Taps the list row that shows [text] (the row, not its label, takes the tap). */
fun tapRow(text: String) {
    fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    var row: View? = views(AndroidHost.current.window.decorView).filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == text }
    while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
    row!!.performClick()
    AndroidHost.run(300)
}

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
