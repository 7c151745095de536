/*
 * Fetches the access points of the selected site through the repository, keeps those whose type
 * equals the control-lock door type, orders them with locks needing an update first and then by
 * name, and publishes the list through onGetControlLocks. The site property must be set before
 * either fetch, since both return silently while it is null. The isBusy flag is shared state:
 * getControlLocks will not start while it is true, and filtered replies are applied only while it
 * is still true.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.enums.DoorType
import com.cynefen.install.repositories.IAccessPointsRepository
import com.cynefen.install.repositories.impl.AccessPointsRepositoryImpl
import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenSite

class ControlLocksViewModel(application: Application)
    : ObservableAndroidViewModel(application) {

    private var accessPointsRepository: IAccessPointsRepository? = null

    init {
        accessPointsRepository = AccessPointsRepositoryImpl()
    }

    fun onError(): MutableLiveData<String> {
        return onError
    }

    private val onError = SingleLiveEvent<String>()

    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    fun setIsBusy(value: Boolean) {
        this.isBusy.value = value
    }

    private val isBusy by lazy {
        MutableLiveData<Boolean>()
    }

    fun onGetControlLocks(): MutableLiveData<List<CynefenAccessPoint>> {
        return onGetControlLocks
    }

    private val onGetControlLocks by lazy {
        MutableLiveData<List<CynefenAccessPoint>>()
    }

    /**
     * Set only by getControlLocks, so it stays the unfiltered list; filtered results never land
     * here. It is empty until the first successful full load.
     */
    private var controlLocksFull: List<CynefenAccessPoint> = emptyList()

    var site: CynefenSite? = null


    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }


    fun getControlLocks() {
        // Ignores a repeat call while a request is pending, so only one full load is in flight at
        // a time.
        if ((isBusy.value != null) && isBusy.value == true) {
            return
        }

        // The tokens are read before the site check, and busy is raised only after both are in
        // hand, so a null site leaves isBusy unchanged.
        val tokens = CynefenInstallApplication.getInstance().retrieveControlLockTokensBasedOnFlowFeatureFlag()
        val site = this.site ?: return
        isBusy.value = true
        accessPointsRepository?.getAccessPoints(
            tokens,
            site.id,
            listener = object : IAccessPointsRepository.IOnGetAccessPointsListener {
                override fun onSuccess(accessPoints: List<CynefenAccessPoint>) {
                    isBusy.value = false

                    val controlLocks = mutableListOf<CynefenAccessPoint>()
                    accessPoints.forEach {
                        if (it.type == DoorType.CONTROL_LOCK.doorType) {
                            controlLocks.add(it)
                        }
                    }

                    // Sort by name first
                    val namesSorted = controlLocks.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

                    // The stable sort keeps the name order within each group;
                    // locks that require an update come first.
                    val sortedRequireUpdateFirst = namesSorted.sortedBy { !it.isDeviceRequiresUpdate }
                    // Example: b (needs update), A (up to date) and c (needs update) sort by name
                    // to A, b, c, then by the false-first key !isDeviceRequiresUpdate to b, c, A.
                    onGetControlLocks.value = sortedRequireUpdateFirst

                    controlLocksFull = sortedRequireUpdateFirst

                }

                override fun onFailed(error: String, errorCode: Int) {
                    isBusy.value = false
                    onError.value = error
                }
            }
        )
    }

    /**
     * Does not raise isBusy itself, so the caller sets it with setIsBusy(true) first; otherwise
     * both callbacks discard the reply.
     */
    fun getFilteredControlLocks(controlLockName: String) {
        val tokens = CynefenInstallApplication.getInstance().retrieveControlLockTokensBasedOnFlowFeatureFlag()
        val site = this.site ?: return
        accessPointsRepository?.getAccessPoints(
            tokens,
            site.id,
            controlLockName,
            object : IAccessPointsRepository.IOnGetAccessPointsListener {
                override fun onSuccess(accessPoints: List<CynefenAccessPoint>) {
                    // getDefaultControlLocks lowers the flag, so a filter reply that arrives after
                    // the search is cleared is dropped and does not overwrite the restored full
                    // list.
                    if ((isBusy.value != null) && isBusy.value == true) {
                        isBusy.value = false

                        val controlLocks = mutableListOf<CynefenAccessPoint>()
                        accessPoints.forEach {
                            if (it.type == DoorType.CONTROL_LOCK.doorType) {
                                controlLocks.add(it)
                            }
                        }
                        // Sort by name first
                        val namesSorted = controlLocks.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

                        // The stable sort keeps the name order within each group;
                        // locks that require an update come first.
                        val sortedRequireUpdateFirst = namesSorted.sortedBy { !it.isDeviceRequiresUpdate }
                        onGetControlLocks.value = sortedRequireUpdateFirst
                    }

                }

                override fun onFailed(error: String, errorCode: Int) {
                    if ((isBusy.value != null) && isBusy.value == true) {
                        isBusy.value = false
                        onError.value = error
                    }

                }
            }
        )
    }

    fun getDefaultControlLocks() {
        isBusy.value = false
        onGetControlLocks.value = controlLocksFull
    }
}
