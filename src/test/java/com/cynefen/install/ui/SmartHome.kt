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

fun assertShows(text: String) = assertTrue(AndroidHost.screen(), AndroidHost.screen().contains(text))

/** Starts the app, opens the Smart Home tab and signs in as the seed's installer; the properties show. */
fun startSignedIn() {
    startApp()
    openSmartHomeTab()
    signIn("installer@hillside.test", "Install#2024")
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil { AndroidHost.screen().contains("Birch Cottage") })
}

/** Taps the list row (the clickable view) that shows [text]. */
fun tapRow(text: String) {
    var view: View? = all(AndroidHost.current.window.decorView).filterIsInstance<TextView>()
        .lastOrNull { it.isShown && it.text.toString() == text } ?: error("nothing shows $text in\n${AndroidHost.screen()}")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
    AndroidHost.run()
}

/** Types [query] into the toolbar's search box. */
fun search(query: String) {
    val toolbar = AndroidHost.view<Toolbar>(R.id.toolbarListScreen)
    (toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(query, false)
    AndroidHost.run()
}

private fun all(root: View): List<View> =
    if (root is android.view.ViewGroup) listOf(root) + (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else listOf(root)
