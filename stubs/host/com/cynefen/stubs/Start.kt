// The start command's host part (README): starts the clouds, launches the app's launcher activity
// under Robolectric as Android does, clicks nothing, and prints what the screen shows.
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
    }
}
