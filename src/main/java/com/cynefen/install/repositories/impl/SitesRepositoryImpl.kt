/*
 * Retrieves sites and site details from CynefenSDKOnair and adapts the SDK callbacks to the
 * repository's own listener types. Each call wraps the caller's listener in an anonymous SDK
 * listener. That wrapper relays success values unchanged and turns an SDK error into a message and
 * code pair. Nothing is cached. If CynefenSDKOnair.getInstance() returns null, no request is made
 * and no callback fires.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.ISitesRepository
import com.cynefen.sdk.CynefenSDKInitializationException
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSiteDetailsListener
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSitesListener
import com.cynefen.sdk.onair.model.CynefenSite
import com.cynefen.sdk.onair.model.CynefenTokens
import com.cynefen.sdk.onair.repository.CynefenSDKOnair

class SitesRepositoryImpl : ISitesRepository {

    override fun getSites(
        tokens: CynefenTokens,
        siteName: String,
        listener: ISitesRepository.IOnGetSitesListener
    ) {
        CynefenSDKOnair.getInstance()?.retrieveSites(tokens, siteName, listener = object :
            IOnRetrieveSitesListener {
            override fun onSuccess(sitesResponse: List<CynefenSite>) {
                // toList() gives the caller its own read-only list, so changes to the list the SDK
                // passed in do not show through.
                listener.onSuccess(sitesResponse.toList())
            }

            override fun onFailed(error: CynefenError) {
                // SDK errors are reduced to message and code, and the rest of CynefenError is
                // dropped.
                listener.onFailed(error.message, error.code)
            }
        })
    }

    @Throws(CynefenSDKInitializationException::class)
    override fun getSiteDetails(
        tokens: CynefenTokens,
        siteId: Int,
        listener: ISitesRepository.IOnGetSiteDetails
    ) {
        CynefenSDKOnair.getInstance()?.retrieveSiteDetails(tokens, siteId, object :
            IOnRetrieveSiteDetailsListener {
            override fun onSuccess(siteResponse: CynefenSite) {
                // The site object is forwarded as is, without the list conversion that getSites
                // applies.
                listener.onSuccess(siteResponse)
            }

            override fun onFailed(error: CynefenError) {
                listener.onFailed(error.message, error.code)
            }
        })
    }

}
