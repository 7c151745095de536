package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenControlLockConfigResponse

/**
 * OnAir's configuration for a control lock, or a failure.
 */
interface IOnControlLockConfigListener {
    fun onSuccess(cynefenControlLockConfigResponse: CynefenControlLockConfigResponse)
    fun onFailed(error: CynefenError)
}
