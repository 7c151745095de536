/*
 * Starts the app under Robolectric and opens the third tab, where About must show the build's
 * version name with its code in parentheses. It then taps the user agreement row and checks that
 * the web view loaded the bundled asset page and that the title leads back to About.
 */
package com.cynefen.install.ui

import android.webkit.WebView
import com.cynefen.install.BuildConfig
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J20: About shows the version; the user agreement page opens. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test
    fun aboutShowsTheVersionAndOpensTheUserAgreement() {
        startApp()
        // Index 2 is the third tab; run lets the selection's work finish before the screen text is
        // read.
        AndroidHost.view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AndroidHost.run()
        // For example, version name 1.2 with code 34 must appear as 1.2 (34).
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"))

        AndroidHost.view<android.view.View>(R.id.layoutUserLicenceAgreement).performClick()
        AndroidHost.run()
        val page = AndroidHost.view<WebView>(R.id.webViewUserAgreement)
        // Robolectric's shadow records the last URL loaded into the web view, so the page is
        // checked by its address and not by its content.
        assertEquals("file:///android_asset/end_user_agreement.html", shadowOf(page).lastLoadedUrl)
        assertTrue(AndroidHost.screen(), AndroidHost.screen().contains("title: Back to About"))
    }
}
