/*
 * Commissions one device into one property. The screen first sets property and device. A tap then
 * asks the SDK to create the unaffiliated device and, once that succeeds, to attach it to the
 * property. Both steps report through LiveData: a busy flag while a call runs, an error message if
 * either fails, and the commissioned and success flags, which are set together at the end. Once
 * the commissioned flag is true, it blocks any further attempt.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.cynefen.install.models.Property
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.smarthome.model.AddPropertyToDeviceResponse
import com.cynefen.sdk.smarthome.model.PropertyDevice
import com.cynefen.sdk.smarthome.repository.CynefenSDKSmartHome
import com.cynefen.sdk.smarthome.repository.ICynefenSDKSmartHome

class CommissioningViewModel(application: Application) : ObservableAndroidViewModel(application=application) {
    private val isBusy = MutableLiveData<Boolean>()
    private val onError = SingleLiveEvent<String>()
    private val onGetProperty = MutableLiveData<Property>()
    private val onGetUnaffiliatedDevice = MutableLiveData<PropertyDevice>()
    private val isCommissioningProcessSuccess = MutableLiveData<Boolean>(false)
    private val isDeviceCommissioned = MutableLiveData<Boolean>(false)

    /**
     * Assigning also publishes the value to onGetProperty through setValue, so assignments must
     * happen on the main thread.
     */
    var property: Property? = null
        set(value) {
            field = value
            onGetProperty.value = value
        }

    var device: PropertyDevice? = null
        set(value) {
            field = value
            onGetUnaffiliatedDevice.value = value
        }

    fun onIsBusy(): MutableLiveData<Boolean> = isBusy
    fun onError(): MutableLiveData<String> = onError
    fun onGetUnaffiliatedDevice() = onGetUnaffiliatedDevice
    fun onGetProperty() = onGetProperty
    fun onIsDeviceCommissioned() = isDeviceCommissioned
    fun onCommissioningProcessSuccess() = isCommissioningProcessSuccess

    fun commissionDeviceTapped() {
        // Both false and null pass this check, so only a completed commissioning stops a new
        // attempt.
        if (isDeviceCommissioned.value != true) {
            startCommissioningProcess()
        }
    }

    private fun startCommissioningProcess(){
        createNewDevice()
    }

    private fun addPropertyToDevice() {
        isBusy.value=true
        // The property, its id and the device serial number must all be set, or the !! operators
        // throw before the SDK is called.
        CynefenSDKSmartHome.getInstance()?.addPropertyToDevice(
            property?.id!!,
            device?.serial_num!!,
            object : ICynefenSDKSmartHome.IOnAddPropertyToDeviceListener {
                override fun onSuccess(response : AddPropertyToDeviceResponse?) {
                    isBusy.value=false
                    isDeviceCommissioned.value=true
                    isCommissioningProcessSuccess.value=true
                }

                override fun onFailed(error: CynefenError) {
                    isBusy.value=false
                    onError.value=error.message
                }
            }
        )
    }

    private fun createNewDevice(){
        // With no device selected the tap does nothing: busy is not raised and no error is posted.
        if (device == null) {
            return
        }
        isBusy.value=true
        CynefenSDKSmartHome.getInstance()?.createUnaffiliatedDevice(
            device?.serial_num!!,
            device?.firmware_version!!,
            device?.product!!,
            object : ICynefenSDKSmartHome.IOnCreateUnaffiliatedDeviceListener {
                // Busy stays true here because addPropertyToDevice takes over and clears it in its
                // own callbacks.
                override fun onSuccess(propertyDevice: PropertyDevice?) {
                    // Device created; now link it to the selected property
                    addPropertyToDevice()
                }

                override fun onFailed(error: CynefenError) {
                    isBusy.value=false
                    onError.value=error.message
                }
            }
        )
    }
}
