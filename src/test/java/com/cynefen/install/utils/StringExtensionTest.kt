package com.cynefen.install.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The control-lock sign-in refuses an address that is empty or not an email (J13). */
@RunWith(RobolectricTestRunner::class)
class StringExtensionTest {
    @Test
    fun emailIsCheckedAgainstThePattern() {
        assertTrue("installer@cynefen.test".isEmailValid())
        assertFalse("".isEmailValid())
        assertFalse("installer@".isEmailValid())
    }
}
