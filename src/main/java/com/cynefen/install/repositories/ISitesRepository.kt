/*
 * Declares site lookups that take SDK tokens: a site list, optionally filtered by name, and one
 * site's details by id. Each is answered through a listener.
 */
package com.cynefen.install.repositories

import com.cynefen.sdk.CynefenSDKInitializationException
import com.cynefen.sdk.onair.model.CynefenSite
import com.cynefen.sdk.onair.model.CynefenTokens

interface ISitesRepository {

    interface IOnGetSitesListener {
        fun onSuccess(sites: List<CynefenSite>?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnGetSiteDetails {
        fun onSuccess(site: CynefenSite)
        fun onFailed(error: String, errorCode: Int)
    }

    fun getSites(tokens: CynefenTokens, siteName: String = "", listener: IOnGetSitesListener)

    /**
     * Java callers must catch or declare this checked exception.
     */
    @Throws(CynefenSDKInitializationException::class)
    fun getSiteDetails(tokens: CynefenTokens, siteId: Int, listener: IOnGetSiteDetails)
}
