/*
 * Sends a test unlock to one advertising lock, checks the success toast, then makes the same lock
 * object refuse and checks that the refusal dialog is shown.
 */
package com.cynefen.install.ui

import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.lock.StandInLock
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J19: test-unlock the door over Bluetooth; the lock's refusal is reported. */
@RunWith(RobolectricTestRunner::class)
class LockUnlockTest {
    @Test
    fun testUnlocksTheDoorAndReportsARefusal() {
        openControlLock("Main Entrance")
        val lock = StandInLock("C0:FF:EE:00:10:01", "0C15001A", "XE360")
        lock.advertise(-50)
        AndroidHost.click("Test Unlock")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { ShadowToast.getTextOfLatestToast() == "The door was unlocked." })
        // The unlock leaves a non-null configuration on the lock object.
        assertNotNull(lock.configuration)

        // The lock is still advertising. Only its answer changes.
        lock.setRefusing(true)
        AndroidHost.click("Test Unlock")
        assertTrue(AndroidHost.screen(), shows("The lock refused the request"))
    }
}
