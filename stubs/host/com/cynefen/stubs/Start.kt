// The start command's host part (README): starts the clouds, launches the app's launcher activity
// under Robolectric, goes past the splash as Android does, and prints what the screen shows.
package com.cynefen.stubs

import com.cynefen.stubs.host.AndroidHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        AndroidHost.launch()
        AndroidHost.run(1_000)
        println(AndroidHost.screen())
        AndroidHost.runUntil { AndroidHost.current.javaClass.simpleName == "MainActivity" || AndroidHost.dialog != null }
        println(AndroidHost.screen())
    }
}
