package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenOnairPass

/**
 * The passes in the SDK's storage by pass id (null when none is stored), or a failure.
 */
interface IOnRetrieveSDKLocallyStoredPassesListener {
    fun onSuccess(passes: LinkedHashMap<String, CynefenOnairPass>?)
    fun onFailed(error: CynefenError)
}
