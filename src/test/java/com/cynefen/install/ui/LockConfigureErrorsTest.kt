package com.cynefen.install.ui

import android.hardware.biometrics.BiometricManager
import com.cynefen.stubs.host.AndroidHost
import com.cynefen.stubs.lock.StandInLock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Configure's error paths: a two-factor lock on a phone without biometrics is not touched; a lock
 * that refuses its configuration (asked again once) leaves NoTour unset and the refusal shown; a lock
 * out of reach is reported once, with no timeout after it.
 */
@RunWith(RobolectricTestRunner::class)
class LockConfigureErrorsTest {
    @Test
    fun noBiometricsOrARefusingLockLeaveTheLockUnconfigured() {
        openControlLock("Server Room")
        val serverRoom = StandInLock("C0:FF:EE:00:10:02", "0C15002B", "XE360")
        serverRoom.advertise(-50)
        assertTrue(AndroidHost.screen(), shows("Update NoTour"))
        Shadow.extract<ShadowBiometricManager>(AndroidHost.application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        AndroidHost.click("Update NoTour")
        assertTrue(AndroidHost.screen(), shows("Biometric authentication is not available on this device"))
        assertNull(serverRoom.configuration)
        AndroidHost.clickDialogButton("OK")

        AndroidHost.back()
        tapRow("Storage Closet")
        val closet = StandInLock("C0:FF:EE:00:10:03", "0C15003C", "XE360")
        closet.setRefusing(true)
        closet.advertise(-50)
        assertTrue(AndroidHost.screen(), shows("Set NoTour"))
        AndroidHost.click("Set NoTour")
        assertTrue(AndroidHost.screen(), shows("The lock refused the request"))
        AndroidHost.clickDialogButton("OK")
        assertTrue(AndroidHost.screen(), shows("Set NoTour") && AndroidHost.screen().contains("Not set"))

        closet.setUnreachable(true)
        AndroidHost.click("Set NoTour")
        assertTrue(AndroidHost.screen(), shows("The lock disconnected"))
        AndroidHost.clickDialogButton("OK")
        assertFalse(AndroidHost.screen(), shows("No lock answered in time", 65_000))
    }
}
