package com.cynefen.install.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue

/** Selects the Smart Home tab (tab 0). */
fun openSmartHomeTab() {
    AndroidHost.view<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
    AndroidHost.run()
}

/** Types [email] and [password] into the smart-home sign-in form and taps Sign In. */
fun signIn(email: String, password: String) {
    AndroidHost.view<EditText>(R.id.etMail).setText(email)
    AndroidHost.view<EditText>(R.id.etPassword).setText(password)
    AndroidHost.view<android.view.View>(R.id.btnSignIn).performClick()
    AndroidHost.run()
}

/** Starts the app, opens the Smart Home tab and signs in as the seed's installer; the properties show. */
fun startSignedIn() {
    startApp()
    openSmartHomeTab()
    signIn("installer@hillside.test", "Install#2024")
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
}

