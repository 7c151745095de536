package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenSite

/**
 * One site with its access points, or a failure.
 */
interface IOnRetrieveSiteDetailsListener {
    fun onSuccess(siteResponse: CynefenSite)
    fun onFailed(error: CynefenError)
}
