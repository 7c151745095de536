/*
 * Loads the installer's site list through a sites repository, orders it so sites that need a
 * device update come first, and publishes it through onGetSites while isBusy tracks the request.
 * getSites fetches the complete list and keeps a copy in sitesFull. getFilteredSites fetches by
 * name and publishes without touching that copy, and getDefaultSites publishes the copy again.
 * getFilteredSites never sets isBusy itself, and its result is published only while isBusy is
 * true, so the caller sets it first with setIsBusy. When getDefaultSites clears isBusy, any
 * filtered reply still in flight is dropped.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.repositories.ISitesRepository
import com.cynefen.install.repositories.impl.SitesRepositoryImpl
import com.cynefen.sdk.onair.model.CynefenSite
import com.cynefen.sdk.onair.model.CynefenTokens

import kotlin.comparisons.compareBy

class SitesViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val onError = SingleLiveEvent<String>()
    private val isBusy: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the last complete list from getSites. It is null until the first success, and until
     * then getDefaultSites publishes an empty list.
     */
    private var sitesFull: List<CynefenSite>? = null

    private val onGetSites: MutableLiveData<List<CynefenSite>> =
        MutableLiveData()

    private var onNavigateToAccessPointsScreen: SingleLiveEvent<CynefenSite> = SingleLiveEvent()

    private val sitesRepository: ISitesRepository

    init {
        sitesRepository = SitesRepositoryImpl()
    }

    fun onError(): MutableLiveData<String> = onError

    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    fun setIsBusy(value: Boolean) {
        isBusy.value = value
    }

    fun onGetSites(): MutableLiveData<List<CynefenSite>> = onGetSites

    fun onNavigateToAccessPointsScreen(): SingleLiveEvent<CynefenSite> = onNavigateToAccessPointsScreen

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun getSites() {

        // A call made while a request is outstanding returns here, so only one full fetch runs at
        // a time.
        if (isBusy.value != null && isBusy.value == true) {
            return
        }

        val tokens: CynefenTokens =
            CynefenInstallApplication.getInstance().retrieveControlLockTokensBasedOnFlowFeatureFlag()
        isBusy.value = true
        sitesRepository.getSites(tokens, listener = object : ISitesRepository.IOnGetSitesListener {
            override fun onSuccess(sites: List<CynefenSite>?) {
                isBusy.value = false

                // Sort list by site name
                val updatedSites = sites?.sortedWith(
                    compareBy(String.CASE_INSENSITIVE_ORDER) { it.siteName }
                )

                // Move all requiring device update sites to top of list
                val deviceUpdateRequiredSites =
                    updatedSites?.sortedBy { !it.isDeviceRequiresUpdate } ?: emptyList()

                // sortedBy is stable, so name order survives within each group, and false sorts
                // before true, so update-required sites lead. For example, Alpha (no update), beta
                // (update) and Carl (update) sort by name to Alpha, beta, Carl, then to beta,
                // Carl, Alpha. A null list from the repository becomes empty.
                onGetSites.value = deviceUpdateRequiredSites

                // Initialize sites full list
                sitesFull = deviceUpdateRequiredSites
            }

            override fun onFailed(error: String, errorCode: Int) {
                isBusy.setValue(false)
                onError.setValue(error)
            }
        })
    }

    fun getFilteredSites(siteName: String
    ) {
        val tokens: CynefenTokens =
            CynefenInstallApplication.getInstance().retrieveControlLockTokensBasedOnFlowFeatureFlag()
        sitesRepository.getSites(
            tokens,
            siteName,
            object : ISitesRepository.IOnGetSitesListener {
                override fun onSuccess(sites: List<CynefenSite>?) {
                    // The same guard applies in onFailed below. The filtered result does not
                    // replace sitesFull, so getDefaultSites still restores the unfiltered list.
                    if (isBusy.value == true) {
                        isBusy.value = false

                        // Sort list by site name
                        val updatedSites = sites?.sortedWith(
                            compareBy(String.CASE_INSENSITIVE_ORDER) { it.siteName }
                        )

                        // Move all requiring device update sites to top of list
                        val deviceUpdateRequiredSites =
                            updatedSites?.sortedBy { !it.isDeviceRequiresUpdate } ?: emptyList()

                        onGetSites.value = deviceUpdateRequiredSites
                    }
                }

                override fun onFailed(error: String, errorCode: Int) {
                    if (isBusy.value == true) {
                        isBusy.value = false
                        onError.setValue(error)
                    }
                }
            })
    }

    // Restores the full, unfiltered site list
    fun getDefaultSites() {
        isBusy.value = false
        onGetSites.value = sitesFull ?: emptyList()
    }

    fun onSiteTapped(site: CynefenSite) {
        // Hands the tapped site to the observer of onNavigateToAccessPointsScreen.
        onNavigateToAccessPointsScreen.value = site
    }
}
