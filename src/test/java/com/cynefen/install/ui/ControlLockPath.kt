package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/**
 * From the start to the setup screen of the control lock [lock] in the site Riverside Office,
 * signed in with a password as the non-migrated user legacy.installer.
 */
fun openControlLock(lock: String) {
    startApp()
    controlLockSignIn("legacy.installer", "Legacy#2024")
    assertTrue(AndroidHost.screen(), shows("Riverside Office"))
    tapRow("Riverside Office")
    assertTrue(AndroidHost.screen(), shows(lock))
    tapRow(lock)
}
