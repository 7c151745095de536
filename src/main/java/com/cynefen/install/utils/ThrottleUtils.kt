/*
 * Builds a throttled wrapper that calls the target at most once per interval, using the most
 * recent argument.
 */
package com.cynefen.install.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ThrottleUtils {
    fun <T> throttleLatest(
        intervalMs: Long = 300,
        coroutineScope: CoroutineScope,
        destinationFunction: (T) -> Unit
    ): (T) -> Unit {
        var throttleJob: Job? = null
        var latestParam: T

        // Calls made while a wait is pending only overwrite latestParam; with 300 ms, calls with
        // 1, 2 and 3 at 0, 100 and 200 ms give one call with 3 at about 300 ms.
        return { param: T ->
            latestParam = param
            // True when no job has run yet or the last one has finished, so a new wait starts.
            if (throttleJob?.isCompleted != false) {
                throttleJob = coroutineScope.launch {
                    delay(intervalMs)
                    latestParam.let(destinationFunction)
                }
            }
        }
    }
}
