/*
 * Loads one access point and then lets the installer unlock it or configure it through the SDK.
 * getControlLock fetches the access point's details and publishes it with its no-tour and update
 * flags. It then calls createSelectedAccessPoint, which looks up the current administrator and
 * builds the CynefenSelectedAccessPoint that unlockDoor and onConfigureNoTourClicked both need.
 * isBusy is the shared gate: each of these three actions returns at once while it is true, and
 * their success and failure callbacks clear it. Both SDK actions get a cancellation signal that a
 * Handler cancels after sixty seconds.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.repositories.IAccessPointsRepository
import com.cynefen.install.repositories.impl.AccessPointsRepositoryImpl
import com.cynefen.sdk.access.CynefenSDKAccess
import com.cynefen.sdk.configuration.CynefenSDKConfigure
import com.cynefen.sdk.enums.AccessPointCommunicationState
import com.cynefen.sdk.enums.DoorType
import com.cynefen.sdk.model.AccessPointPath
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.interfaces.IOnGetCurrentAdministratorListener
import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenOnairAdministrator
import com.cynefen.sdk.onair.model.CynefenOnairPassCredentials
import com.cynefen.sdk.onair.model.CynefenSelectedAccessPoint
import com.cynefen.sdk.onair.model.CynefenTokens
import com.cynefen.sdk.onair.repository.CynefenSDKOnair

class SetupNoTourAddressViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val accessPointsRepository: IAccessPointsRepository = AccessPointsRepositoryImpl()
    /**
     * Holds the signal for the latest unlock or configure; each call replaces it, so only the
     * newest operation's signal is kept here.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Null until an access point has loaded and the administrator lookup has succeeded; while it
     * is null, unlock and configure show the network error.
     */
    private var cynefenSelectedAccessPoint: CynefenSelectedAccessPoint? = null

    private val onError = SingleLiveEvent<String>()
    fun onError(): MutableLiveData<String> = onError

    private val onLockUpdated = SingleLiveEvent<String>()
    fun onLockUpdated(): MutableLiveData<String> = onLockUpdated

    private val onUnlockDoor = SingleLiveEvent<String>()
    fun onUnlockDoor(): MutableLiveData<String> = onUnlockDoor

    private val onGetAccessPoint = MutableLiveData<CynefenAccessPoint>()
    fun onGetAccessPoint(): MutableLiveData<CynefenAccessPoint> = onGetAccessPoint

    private val isBusy = MutableLiveData<Boolean>()
    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    private val isNoTourSet = MutableLiveData<Boolean>()
    fun onIsNoTourSet(): MutableLiveData<Boolean> = isNoTourSet

    private val isUpdateRequired = MutableLiveData<Boolean>()
    fun onIsUpdateRequired(): MutableLiveData<Boolean> = isUpdateRequired


    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun getControlLock(accessPointId: Int?) {
        if (isBusy.value != null && isBusy.value == true) return
        // A missing id produces the generic network error text and leaves busy untouched.
        if (accessPointId == null) {
            onError.value =
                CynefenInstallApplication.getInstance().getString(R.string.alert_dialog_network_error_message)
            return
        }
        isBusy.value = true

        // The same tokens feed both the detail request and the administrator lookup, so the pass
        // credentials belong to the session that loaded the lock.
        val tokens = CynefenInstallApplication.getInstance().retrieveControlLockTokensBasedOnFlowFeatureFlag()
        accessPointsRepository.getAccessPointDetails(
            tokens,
            accessPointId,
            object : IAccessPointsRepository.IOnGetAccessPointDetails {
                override fun onSuccess(accessPoint: CynefenAccessPoint) {
                    isBusy.value = false
                    onGetAccessPoint.value = accessPoint
                    // Any nonzero controlLockId, e.g. 17, sets the no-tour flag to true; 0 sets it
                    // to false.
                    isNoTourSet.value = accessPoint.controlLockId != 0
                    isUpdateRequired.value = accessPoint.isDeviceRequiresUpdate
                    // This sets busy again until the administrator lookup finishes, so unlock and
                    // configure stay blocked until cynefenSelectedAccessPoint is built.
                    createSelectedAccessPoint(tokens)
                }

                override fun onFailed(error: String, errorCode: Int) {
                    isBusy.value = false
                    onError.value = error
                }
            }
        )
    }

    fun unlockDoor() {
        if (isBusy.value != null && isBusy.value == true) return
        // cynefenSelectedAccessPoint exists only after a successful getControlLock followed by a
        // successful administrator lookup. Before that, the generic network error is shown.
        cynefenSelectedAccessPoint?.apply {
            isBusy.value = true
            // A new signal for each call, stored in the field and passed to the SDK, which is the
            // same object that the timeout below cancels.
            val cancellationSignal = CancellationSignal()
            this@SetupNoTourAddressViewModel.cancellationSignal = cancellationSignal
            waitForSlowConnection(cancellationSignal)
            CynefenSDKAccess.getInstance().unlockAccessPoint(
                this, this@SetupNoTourAddressViewModel.cancellationSignal
            ) { result ->

                if (result.communicationState == AccessPointCommunicationState.SUCCESS) {
                    isBusy.value = false
                    onUnlockDoor.value = CynefenInstallApplication.getInstance().getString(R.string.control_lock_unlock_success_message)
                } else if (result.communicationState == AccessPointCommunicationState.FAILED) {
                    // postValue hands the busy flag and the error to the main thread later, and
                    // they are applied in the order they were posted.
                    isBusy.postValue(false)
                    onError.postValue(result.error?.message)
                }
            }
        } ?: run {
            onError.value =
                CynefenInstallApplication.getInstance().getString(R.string.alert_dialog_network_error_message)
        }
    }

    fun onConfigureNoTourClicked() {
        if (isBusy.value != null && isBusy.value == true) return
        cynefenSelectedAccessPoint?.apply {
            isBusy.value = true
            val cancellationSignal = CancellationSignal()
            this@SetupNoTourAddressViewModel.cancellationSignal = cancellationSignal
            waitForSlowConnection(cancellationSignal)
            // The handling mirrors unlockDoor; busy is cleared at once on success so that the
            // reload below is not dropped, and the result flags are posted.
            CynefenSDKConfigure.getInstance().configureAccessPoint(
                this, cancellationSignal
            ) { result ->
                if (result.communicationState == AccessPointCommunicationState.SUCCESS) {
                    isBusy.value = false
                    isNoTourSet.postValue(true)
                    isUpdateRequired.postValue(false)
                    // The id is converted with toInt to fit getControlLock's parameter; the reload
                    // fetches fresh details and rebuilds the selected access point from them.
                    onGetAccessPoint.value?.id?.toInt()?.let {
                        getControlLock(it)
                    }
                    // Emitted after the reload has started, so observers get the success text
                    // while the reload still holds busy.
                    onLockUpdated.value = "Success Configure"
                } else if (result.communicationState == AccessPointCommunicationState.FAILED) {
                    isBusy.postValue(false)
                    onError.postValue(result.error?.message)
                }
            }
        } ?: run {
            onError.value =
                CynefenInstallApplication.getInstance().getString(R.string.alert_dialog_network_error_message)
        }
    }

    private fun waitForSlowConnection(cancellationSignal: CancellationSignal) {
        // If the calling thread has no Looper, no timeout is scheduled and the operation runs
        // without one.
        val handler = Handler(Looper.myLooper() ?: return)
        // Cancels the signal 60_000 ms, that is sixty seconds, after the action starts.
        handler.postDelayed({
            cancellationSignal.cancel()
        }, 60_000)
    }

    private fun createSelectedAccessPoint(tokens: CynefenTokens?) {
        isBusy.value = true
        CynefenSDKOnair.getInstance()?.getCurrentAdministrator(tokens, object :
            IOnGetCurrentAdministratorListener {
            override fun onSuccess(currentAdmin: CynefenOnairAdministrator) {
                // The administrator id, as a string, is paired with the same tokens to form the
                // credentials used by both unlock and configure.
                val passCredentials = CynefenOnairPassCredentials(currentAdmin.id.toString(), tokens)
                // The access point id becomes the path id, the literal "0" and the not_set text
                // fill the other path fields, and the serial number, device type and two-factor
                // setting come from the loaded details.
                cynefenSelectedAccessPoint = onGetAccessPoint.value?.let { accessPoint ->
                    CynefenSelectedAccessPoint(
                        AccessPointPath(
                            accessPoint.id,
                            "0",
                            CynefenInstallApplication.getInstance().getString(R.string.not_set)
                        ),
                        DoorType.ALLEGION,
                        passCredentials,
                        accessPoint.isTwoFactorEnabled,
                        60,
                        onGetAccessPoint.value?.controlLockSerialNumber,
                        CynefenInstallApplication.getInstance().getString(R.string.not_set),
                        accessPoint.controlLockDeviceType,
                        false
                    )
                }
                isBusy.value = false
            }

            // On failure the selected access point keeps its previous value, which is either null
            // or one built from an earlier load.
            override fun onFailed(error: CynefenError) {
                isBusy.value = false

                onError.value = error.message
            }
        })
    }
}
