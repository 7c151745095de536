package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenAccessPoint

/**
 * The access points of a site whose name matches, or a failure.
 */
interface IOnRetrieveSiteAccessPoints {
    fun onSuccess(accessPoints: List<CynefenAccessPoint>)
    fun onFailed(error: CynefenError)
}
