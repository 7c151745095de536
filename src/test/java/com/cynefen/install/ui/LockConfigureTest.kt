/*
 * Runs three phases on the lock screens. The closet lock object is created before it advertises,
 * so the first Set NoTour finds no lock and times out. The same object then advertises and is
 * configured. A second lock that needs two-factor is written only after the biometric prompt
 * succeeds.
 */
package com.cynefen.install.ui

import android.hardware.biometrics.BiometricManager
import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.lock.StandInLock
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

/** J18: configure NoTour over Bluetooth: no lock in range, a lock without two-factor, one with it. */
@RunWith(RobolectricTestRunner::class)
class LockConfigureTest {
    @Test
    fun configuresNoTourOverBluetooth() {
        openControlLock("Storage Closet")
        val closet = StandInLock("C0:FF:EE:00:10:03", "0C15003C", "XE360")
        // No lock is advertising yet, so nothing can answer this request.
        AndroidHost.click("Set NoTour")
        // The looper is advanced 61 s without any lock, long enough for the no-answer dialog to
        // show.
        AndroidHost.run(61_000)
        assertTrue(AndroidHost.screen(), shows("No lock answered in time"))
        AndroidHost.clickDialogButton("OK")

        closet.advertise(-50)
        AndroidHost.click("Set NoTour")
        assertTrue(AndroidHost.runUntil { ShadowToast.getTextOfLatestToast() == "Success Configure" })
        // The configuration written to the lock is JSON text that carries the control lock id,
        // which must also show on screen.
        assertTrue(closet.configuration!!, closet.configuration!!.contains("\"controlLockId\":6002"))
        assertTrue(AndroidHost.screen(), shows("6002") && !AndroidHost.screen().contains("Set NoTour"))

        AndroidHost.back()
        tapRow("Server Room")
        assertTrue(AndroidHost.screen(), shows("Update NoTour"))
        val serverRoom = StandInLock("C0:FF:EE:00:10:02", "0C15002B", "XE360")
        serverRoom.advertise(-50)
        // Marks biometrics as available so the prompt is shown. LockConfigureErrorsTest covers the
        // case where they are not available.
        Shadow.extract<ShadowBiometricManager>(AndroidHost.application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        AndroidHost.click("Update NoTour")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { ShadowBiometricPrompt.getCurrentPrompt() != null })
        // Nothing may be written to the lock before authentication succeeds.
        assertNull(serverRoom.configuration)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(AndroidHost.runUntil { serverRoom.configuration != null && !AndroidHost.screen().contains("Update NoTour") })
    }
}
