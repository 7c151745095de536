package com.cynefen.sdk.activitydelegate

import com.cynefen.sdk.model.CynefenError

/**
 * Where the SDK reports its log lines and errors to the app.
 */
interface CynefenSdkActivityDelegate {
    fun log(message: String)
    fun error(error: CynefenError, throwable: Throwable)
}
