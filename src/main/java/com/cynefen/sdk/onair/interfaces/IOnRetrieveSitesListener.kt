package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenSite

/**
 * The sites of the control-lock cloud whose name matches, or a failure.
 */
interface IOnRetrieveSitesListener {
    fun onSuccess(sitesResponse: List<CynefenSite>)
    fun onFailed(error: CynefenError)
}
