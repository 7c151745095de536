package com.cynefen.install.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.cynefen.install.R
import com.cynefen.stubs.host.AndroidHost
import org.junit.Assert.assertTrue

/** [root] and the views inside it. */
fun views(root: View = AndroidHost.current.window.decorView): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** Taps the list row (the clickable view around the text) that shows [text]. */
fun tapRow(text: String) {
    fun find(view: View): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().lines().contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).reversed().firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var row: View = find(AndroidHost.current.window.decorView) ?: error("nothing shows $text in\n${AndroidHost.screen()}")
    while (!row.isClickable) row = row.parent as View
    row.performClick()
    AndroidHost.run(500)
}

/** Types [query] into the toolbar's search box. */
fun search(query: String) {
    val toolbar = AndroidHost.view<Toolbar>(R.id.toolbarListScreen)
    (toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(query, false)
    AndroidHost.run(1_000)
}

/** True once the screen shows [text], running the looper meanwhile. */
fun shows(text: String, millis: Long = 10_000) = AndroidHost.runUntil(millis) { AndroidHost.screen().contains(text) }

fun assertShows(text: String) = assertTrue(AndroidHost.screen(), AndroidHost.screen().contains(text))

/** Waits until the screen shows [text]; fails with the screen otherwise. */
fun awaitScreen(text: String) = assertTrue(AndroidHost.screen(), shows(text))

/** Waits until the screen no longer shows [text]. */
fun awaitGone(text: String) =
    assertTrue(AndroidHost.screen(), AndroidHost.runUntil { !AndroidHost.screen().contains(text) })
