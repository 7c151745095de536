package com.cynefen.install.ui

import android.net.Uri
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/**
 * Starts the app as the user does: launcher, splash, Play services' dialog dismissed, the app's
 * own dialog's Continue; returns the main screen.
 */
fun startApp(data: Uri? = null): MainActivity {
    AndroidHost.launch(data)
    AndroidHost.run(1_000)
    AndroidHost.dialog!!.cancel()
    AndroidHost.run(300)
    AndroidHost.clickDialogButton("Continue")
    assertTrue(AndroidHost.runUntil { AndroidHost.current is MainActivity })
    AndroidHost.run(1_000)
    return AndroidHost.current as MainActivity
}
