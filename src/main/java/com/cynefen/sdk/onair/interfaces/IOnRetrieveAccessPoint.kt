package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenAccessPoint

/**
 * One access point's details, or a failure.
 */
interface IOnRetrieveAccessPoint {
    fun onSuccess(accessPoint: CynefenAccessPoint)
    fun onFailed(error: CynefenError)
}
