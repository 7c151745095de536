/*
 * Drives a screen that finds gateways over BLE, matches them against the gateways already
 * registered to the property, and connects to the one the user picks. startScanning fills the
 * discovered list and getExistingGateways fetches the property's gateways. Whichever of the two
 * produces data later runs the match: a gateway's serial number found inside a peripheral's name
 * marks the gateway as discovered and hides the peripheral from the discovered list. Tapping a
 * selectable peripheral, or a matched existing gateway, stops scanning and connects. Finished
 * setup emits a navigation event with the peripheral and property, while a failure restarts both
 * the scan and the fetch.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenLog
import com.cynefen.install.interfaces.IOnScanPeripheralsListener
import com.cynefen.install.models.DiscoveredSmartLock
import com.cynefen.install.models.Gateway
import com.cynefen.install.models.Peripheral
import com.cynefen.install.models.Property
import com.cynefen.install.repositories.IGatewaysRepository
import com.cynefen.install.repositories.IPropertiesRepository
import com.cynefen.install.repositories.impl.ParakeetGatewaysRepository
import com.cynefen.install.repositories.impl.PropertiesRepositoryImpl
import com.cynefen.install.services.SmartHomeGatewayBLEService
import com.cynefen.sdk.smarthome.model.PropertyDevice

class PeripheralsViewModel(
    application: Application,
    private val noInternetFlow: Boolean
) : ObservableAndroidViewModel(application) {
    private val onError = SingleLiveEvent<String>()
    fun onError(): MutableLiveData<String> = onError

    /**
     * These flags also act as re-entry guards. Each operation returns early while its own flag is
     * true, and a null value counts as idle.
     */
    private val isConnecting = MutableLiveData<Boolean>()
    private val isScanning = MutableLiveData<Boolean>()
    private val isScanningSmartLocks = MutableLiveData<Boolean>()
    private val isRetrievingExistingGateways = MutableLiveData<Boolean>()
    private val isRetrievingProperty = MutableLiveData<Boolean>()

    fun onIsConnecting(): MutableLiveData<Boolean> = isConnecting

    fun onIsScanning(): MutableLiveData<Boolean> = isScanning

    fun isScanningSmartLocks(): MutableLiveData<Boolean> = isScanningSmartLocks

    fun onIsRetrievingExistingGateways(): MutableLiveData<Boolean> = isRetrievingExistingGateways

    fun onIsRetrievingProperty(): MutableLiveData<Boolean> = isRetrievingProperty

    private val onGetDiscoveredGateways = MutableLiveData<List<Peripheral>>()
    fun onGetDiscoveredGateways(): LiveData<List<Peripheral>> = onGetDiscoveredGateways

    private val onGetExistingGateways = MutableLiveData<List<Gateway>>()
    fun onGetPropertyDetails(): LiveData<Property> = onGetPropertyDetails

    private val onGetPropertyDetails = MutableLiveData<Property>()

    fun onGetExistingGateways(): LiveData<List<Gateway>> = onGetExistingGateways

    /**
     * Set once a fetch of existing gateways has either succeeded or failed. Until then, scan
     * results are collected but not published, so associated peripherals can be hidden before the
     * list is first shown.
     */
    private var hasExistingGatewaysBeenRetrieved = false
    private val onNavigateToConfigurationScreen = SingleLiveEvent<Pair<Peripheral, Property?>>()
    fun onNavigateToConfigurationScreen(): SingleLiveEvent<Pair<Peripheral, Property?>> =
        onNavigateToConfigurationScreen

    private val onExistingGatewayTappedError = SingleLiveEvent<Unit>()
    fun onExistingGatewayTappedError(): SingleLiveEvent<Unit> = onExistingGatewayTappedError

    private val onNavigateToCommissioningScreen =
        SingleLiveEvent<Pair<DiscoveredSmartLock, Property>>()

    fun onNavigateToCommissioningScreen(): SingleLiveEvent<Pair<DiscoveredSmartLock, Property>> =
        onNavigateToCommissioningScreen

    private var unassignedDevicesList: MutableList<PropertyDevice> = arrayListOf()
    private var gatewaysRepository: IGatewaysRepository = ParakeetGatewaysRepository()
    private var propertiesRepository: IPropertiesRepository = PropertiesRepositoryImpl()
    /**
     * getExistingGateways returns early while this is null, and no request of either kind is sent
     * when it has no id.
     */
    var property: Property? = null
    private var smartlockList: List<PropertyDevice>? = null
    /**
     * Null until a fetch completes. startScanning publishes an empty existing list while it is
     * null.
     */
    private var existingGatewaysList: MutableList<Gateway>? = null
    /**
     * Recreated empty by each startScanning call; its peripherals carry the isAssociated marks set
     * by verifyDiscoveredAndAssociatedGateways.
     */
    private var discoveredGatewaysList: MutableList<Peripheral>? = null

    /**
     * With no internet, no fetch of existing gateways will happen, so fetching is marked as done
     * up front. Scan results can then be published straight away, and the false value lets the
     * existing list be republished.
     */
    init {
        if (noInternetFlow) {
            hasExistingGatewaysBeenRetrieved = true
            isRetrievingExistingGateways.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun getPropertyDetails() {
        // A call made while a request is in flight is dropped.
        if (isRetrievingProperty.value != null && isRetrievingProperty.value == true) return
        isRetrievingProperty.value = true
        property?.let {
            it.id?.let { id ->
                propertiesRepository.getPropertyDetails(
                    id.toInt(),
                    object : IPropertiesRepository.IOnGetPropertyDetailsListener {
                        override fun onSuccess(retrievedProperty: Property) {
                            isRetrievingProperty.value = false
                            onGetPropertyDetails.value = retrievedProperty
                            // Later gateway fetches and the navigation event use the fetched
                            // property from here on.
                            property = retrievedProperty
                        }

                        override fun onFailed(error: String, errorCode: Int) {
                            isRetrievingProperty.value = false
                            onError.value = error
                        }
                    })
            }
        }
    }

    fun startScanning() {
        // Skipped while a scan is already running or a connection is in progress.
        if (isScanning.value != null && isScanning.value == true) return
        if (isConnecting.value != null && isConnecting.value == true) return

        isScanning.value = true
        // Both the published list and the working list are cleared, so peripherals from an earlier
        // scan don't carry over.
        onGetDiscoveredGateways.value = arrayListOf()
        discoveredGatewaysList = arrayListOf()

        //reset all the discovered gateways to false when scanning occurs again
        existingGatewaysList?.forEach { it.isDiscovered = false }
        // The existing list is republished with its isDiscovered marks cleared, but only when the
        // fetch flag is exactly false. If no list has been fetched yet, an empty list is published
        // instead.
        existingGatewaysList?.let { existingGateways ->
            if (isRetrievingExistingGateways.value == false) {
                onGetExistingGateways.value = existingGateways
            }
        } ?: apply { onGetExistingGateways.value = emptyList() }

        SmartHomeGatewayBLEService.discoverDevices(object : IOnScanPeripheralsListener {
            override fun onSuccess(peripheral: Peripheral) {

                // Deduplicated by name, keeping the first occurrence; for example, adding A, B,
                // then A again leaves A, B. distinctBy returns a new list, so the field is
                // reassigned to it.
                discoveredGatewaysList?.add(peripheral)
                discoveredGatewaysList =
                    discoveredGatewaysList?.distinctBy { it.name }?.toMutableList()

                // Results are held back until the existing gateways are known.
                if (hasExistingGatewaysBeenRetrieved) {
                    discoveredGatewaysList?.let { discoveredGateways ->
                        existingGatewaysList?.let { existingGateways ->
                            verifyDiscoveredAndAssociatedGateways(
                                discoveredGateways,
                                existingGateways
                            )
                        }
                    }
                    // Only peripherals not matched to an existing gateway are offered. For
                    // example, if an existing gateway has serial 1234, a peripheral named GW-1234
                    // is hidden.
                    onGetDiscoveredGateways.value =
                        discoveredGatewaysList?.filter { !it.isAssociated }?.toMutableList()
                    // The flag is cleared as soon as one selectable peripheral is shown. This lets
                    // onPeripheralTapped go through, since taps are ignored while isScanning is
                    // true.
                    onGetDiscoveredGateways.value?.let {
                        if (it.isNotEmpty()) {
                            isScanning.value = false
                        }
                    }
                }

                // Republished on each result so the list shows the isDiscovered marks set by the
                // match above.
                if (isRetrievingExistingGateways.value == false) {
                    existingGatewaysList?.let { existingGateways ->
                        onGetExistingGateways.value = existingGateways
                    }
                }
            }

            // Failure and timeout only clear the flag and report the error; peripherals already
            // published stay on screen.
            override fun onFailed(error: String, errorCode: Int) {
                isScanning.value = false
                onError.value = error
            }

            override fun onTimeOut() {
                isScanning.value = false
            }
        })
    }

    /**
     * Gets the existing gateways of the property.
     * If a gateway exists in the list, it must not be selectable in
     * the pairings discovered list. A gateway is considered to be
     * existent when the serial number is contained within the name.
     */
    fun getExistingGateways() {
        // Dropped while a fetch or a connection is running, or when no property is set.
        if (isRetrievingExistingGateways.value != null && isRetrievingExistingGateways.value == true) return
        if (isConnecting.value != null && isConnecting.value == true) return
        if (property == null) return

        isRetrievingExistingGateways.value = true
        onGetExistingGateways.value = arrayListOf()
        // Association marks are cleared first because the match only ever sets them. Without this
        // step, a peripheral whose gateway was removed from the property would stay hidden.
        discoveredGatewaysList?.forEach { it.isAssociated = false }

        property?.let {
            it.id?.let { id ->
                gatewaysRepository.getGateways(
                    id.toInt(), listener = object : IGatewaysRepository.IOnGetGatewaysListener {
                        override fun onSuccess(gatewaysResponse: List<Gateway>) {
                            // Stored so that later scan results are matched against it.
                            existingGatewaysList = gatewaysResponse.toMutableList()
                            hasExistingGatewaysBeenRetrieved = true
                            isRetrievingExistingGateways.value = false

                            // Matches against the peripherals found so far, if a scan has started.
                            discoveredGatewaysList?.let { discoveredGateways ->
                                verifyDiscoveredAndAssociatedGateways(
                                    discoveredGateways,
                                    gatewaysResponse
                                )
                            }
                            onGetDiscoveredGateways.value =
                                discoveredGatewaysList?.filter { !it.isAssociated }?.toMutableList()
                            onGetExistingGateways.value = gatewaysResponse
                        }

                        override fun onFailed(error: String, errorCode: Int) {
                            // On failure an empty list is stored and the flag is still set.
                            // Scanning can then publish its results, with nothing hidden.
                            existingGatewaysList = arrayListOf()
                            hasExistingGatewaysBeenRetrieved = true
                            isRetrievingExistingGateways.value = false
                            onError.value = error
                        }
                    })
            }
        }
    }

    /**
     * @param discoveredGateways - represents the list of discovered gateways via scanning
     * @param existingGateways - represents the list of gateways retrieved from getExistingGateways()
     * the filter operation performed here groups all discovered gateways from
     * the peripheral scan together along with the existing gateways
     * via the <serialNumber>
     * Only existing gateway serial numbers that are contained within the
     * gateways are considered associated and thus not selectable in the
     * pairings discovered list.
     */
    private fun verifyDiscoveredAndAssociatedGateways(
        discoveredGateways: List<Peripheral>,
        existingGateways: List<Gateway>
    ) {
        // Checks every discovered and existing pair, so the cost is discovered times existing.
        // Marks are only ever set to true here, and a gateway with a null serial never matches.
        // The test is a substring check, so serial 1234 matches both GW-1234 and X12345.
        discoveredGateways.forEach { discoveredGateway ->
            existingGateways.forEach {
                it.serialNum?.let { serialNum ->
                    if (
                        discoveredGateway.name?.contains(serialNum) == true
                    ) {
                        it.isDiscovered = true
                        discoveredGateway.isAssociated = true
                    }
                }
            }
        }
    }

    fun onPeripheralTapped(peripheral: Peripheral) {
        // Taps are ignored while a scan is marked as running.
        if (isScanning.value != null && isScanning.value == true) return
        connectToPeripheral(peripheral)
    }

    fun onGatewayTapped(gateway: Gateway) {
        // Only an existing gateway that the last scan matched can be connected. Its peripheral is
        // found again with the same serial-in-name test.
        if (gateway.isDiscovered) {
            var wasTapped = false
            discoveredGatewaysList?.forEach { discoveredPeripheral ->
                val serialNum = gateway.serialNum
                if (serialNum != null && discoveredPeripheral.name?.contains(serialNum) == true) {
                    connectToPeripheral(discoveredPeripheral)
                    wasTapped = true
                    // This return leaves onGatewayTapped at the first match, so at most one
                    // connection starts. wasTapped can therefore only be false after the loop.
                    return
                }
            }
            if (!wasTapped) {
                onExistingGatewayTappedError.value = Unit
            }
        } else {
            onExistingGatewayTappedError.value = Unit
        }
    }


    private fun connectToPeripheral(peripheral: Peripheral) {
        // Ignored while another connection is running, and when the peripheral has no BLE handle.
        if (isConnecting.value != null && isConnecting.value == true) return
        peripheral.blePeripheral?.let {
            // Scanning is stopped before the connection begins.
            stopScanningGateways()
            isConnecting.value = true
            SmartHomeGatewayBLEService.connectToPeripheral(it,
                object : SmartHomeGatewayBLEService.IOnConnectedPeripheralListener {
                    // Nothing happens here; navigation waits for onFinishedSetup.
                    override fun onSuccess() {
                    }

                    override fun onFinishedSetup() {
                        isConnecting.value = false
                        // The property is passed as it is and may be null.
                        onNavigateToConfigurationScreen.value =
                            Pair(peripheral, property)
                    }

                    override fun onFailed(error: String, errorCode: Int) {
                        isConnecting.value = false
                        onError.value = error
                        // After a failed connection, both the scan and the fetch restart, so the
                        // two lists and their matches are rebuilt.
                        startScanning()
                        getExistingGateways()
                    }
                })
        }
    }

    fun disconnectPeripheral() {
        SmartHomeGatewayBLEService.disconnectPeripheral()
    }

    /**
     * Registers a callback that clears isConnecting on disconnect, which allows a later tap to
     * connect again.
     */
    fun prepareDisconnectHandler() {
        SmartHomeGatewayBLEService.prepareDisconnectCallback(object : SmartHomeGatewayBLEService.IOnPeripheralFailedCallbacksListener {
            override fun onDisconnect(error: String, errorCode: Int) {
                isConnecting.value = false
            }
        })
    }

    fun stopScanningGateways() {
        isScanning.value = false
        // Also called by connectToPeripheral before every connection attempt.
        SmartHomeGatewayBLEService.stopBleConnectionManager()
    }

    fun resetExistingGatewaysFlag() {
        // In the no-internet flow the flag stays true, because no fetch would ever set it again.
        // Otherwise scan results are held back until getExistingGateways completes.
        if (!noInternetFlow) {
            hasExistingGatewaysBeenRetrieved = false
        }
    }
}
