// Stand-in for the device and the system around the app, under Robolectric: the clouds run on this
// machine, the launcher starts the app, started activities are created as Android creates them, and
// the main looper runs while the clouds answer.
package com.cynefen.stubs.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cynefen.stubs.server.CloudServer
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

object AndroidHost {
    private val activities = mutableListOf<ActivityController<out Activity>>()

    val application: Application get() = RuntimeEnvironment.getApplication()

    /** The activity on top. */
    val current: Activity get() = activities.last().get()

    /** The dialog shown last, while it shows. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Starts the clouds, grants what the installer grants at the first start (location,
     * Bluetooth on), and launches the launcher activity with [intent]'s data, if any.
     */
    fun launch(data: android.net.Uri? = null): Activity {
        CloudServer.start()
        AndroidKeyStoreStandIn.install()
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        Settings.Secure.putInt(application.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        launcher.data = data
        start(launcher)
        return current
    }

    /** Runs the main looper for [millis] of clock time, letting the clouds answer meanwhile. */
    fun run(millis: Long = 500) {
        var left = millis
        while (left > 0) {
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(5)
            followStartedActivities()
            left -= step
        }
    }

    /** Runs the looper until [done] holds, for at most [millis]; true when it held. */
    fun runUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        var left = millis
        while (left > 0) {
            if (done()) return true
            run(50)
            left -= 50
        }
        return done()
    }

    /** Turns the device: Android makes the activity on top again from its saved state. */
    fun rotate() {
        activities.last().recreate()
        run(500)
    }

    /** Presses back on the activity on top. */
    fun back() {
        current.onBackPressed()
        run(300)
    }

    /** Clicks the shown dialog's button that reads [text]. */
    fun clickDialogButton(text: String) {
        val shown = dialog ?: error("no dialog shows")
        val button = views(shown.window!!.decorView).filterIsInstance<TextView>()
            .firstOrNull { it.isShown && it.text.toString().equals(text, ignoreCase = true) } ?: error("no button $text in\n${screen()}")
        button.performClick()
        run(300)
    }

    /** Clicks the view on top that shows [text]. */
    fun click(text: String) {
        val view = views(current.window.decorView).filterIsInstance<TextView>()
            .lastOrNull { it.isShown && it.text.toString() == text } ?: error("nothing shows $text in\n${screen()}")
        view.performClick()
        run(300)
    }

    /** The shown view of [id] on the activity on top. */
    fun <T : View> view(id: Int): T =
        views(current.window.decorView).lastOrNull { it.id == id && it.isShown } as T? ?: error("no view $id shows in\n${screen()}")

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** What the screen shows: title, tabs, texts and the dialog on top. */
    fun screen(): String {
        val lines = mutableListOf("[${current.javaClass.simpleName}]")
        describe(current.window.decorView, lines)
        dialog?.window?.decorView?.let { lines += "[dialog]"; describe(it, lines) }
        return lines.joinToString("\n")
    }

    private fun describe(view: View, lines: MutableList<String>) {
        if (!view.isShown) return
        when (view) {
            is Toolbar -> view.title?.let { lines += "title: $it" }
            is TabLayout -> lines += "tabs: " + (0 until view.tabCount).joinToString(" | ") {
                val tab = view.getTabAt(it)!!
                (if (tab.isSelected) "*" else "") + tab.text
            }
            is TextView -> if (view.text.isNotBlank()) lines += (if (view.isClickable) "[${view.text}]" else view.text.toString())
        }
        if (view is ViewGroup && view !is TabLayout) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), lines)
        }
    }

    private fun start(intent: Intent) {
        val component = intent.component ?: application.packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        activities.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        activities += Robolectric.buildActivity(type, intent).setup()
        run(100)
    }

    private fun followStartedActivities() {
        val top = activities.lastOrNull() ?: return
        val next = shadowOf(top.get()).nextStartedActivity
        val finished = activities.filter { it.get().isFinishing }
        finished.forEach { it.pause().stop().destroy() }
        activities.removeAll(finished)
        if (next != null) start(next)
        else if (finished.isNotEmpty() && activities.isNotEmpty()) activities.last().restart().resume()
    }
}
