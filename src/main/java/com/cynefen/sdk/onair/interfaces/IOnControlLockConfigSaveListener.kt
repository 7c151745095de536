package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError

/**
 * OnAir has saved the configuration that a control lock took, or a failure.
 */
interface IOnControlLockConfigSaveListener {
    fun onSuccess()
    fun onFailed(error: CynefenError)
}
