/*
 * Opens the Smart Home sign-in and uses its forgot-password dialog twice: once with the field left
 * empty, which shows an error, and once with an address typed in, which must end in the
 * confirmation text. findEdit finds the dialog's input field so the test can type into it.
 */
package com.cynefen.install.ui

import android.widget.EditText
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: forgot password from the smart-home sign-in; an empty email is refused. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeForgotPasswordTest {
    @Test
    fun forgotPasswordSendsTheResetMail() {
        startApp()
        openSmartHomeTab()
        AndroidHost.click("Forgot password?")
        // The field is still empty at this point, so Yes must be refused.
        AndroidHost.clickDialogButton("Yes")
        assertShows("Please enter a valid email address")
        AndroidHost.clickDialogButton("OK")

        AndroidHost.click("Forgot password?")
        findEdit().setText("installer@hillside.test")
        AndroidHost.clickDialogButton("Yes")
        assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Password reset e-mail has been sent.") })
    }

    /**
     * Searches the dialog's view tree depth-first and returns the first EditText found. The !!
     * makes the test fail if the dialog has none.
     */
    private fun findEdit(): EditText {
        fun walk(v: android.view.View): EditText? = v as? EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(AndroidHost.dialog!!.window!!.decorView)!!
    }
}
