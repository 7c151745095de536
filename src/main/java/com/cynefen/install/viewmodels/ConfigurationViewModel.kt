/*
 * Backs a gateway configuration screen: it reads the saved connection flag, pulls gateway data
 * over BLE, runs link tests, polls signal strength, pairs the gateway with a property and adds
 * Z-Wave devices. getPeripheralData registers one listener whose callbacks form a chain: gateway
 * info asks for link status, link status rebuilds the ordered network list and asks for cellular
 * strength, and that last step ends the 30-second timeout. networkItems, linkStatus,
 * networkPriority, currentUsedConnection and retrievedGateway are shared between these callbacks
 * and the tap handlers. Most public actions first check isBusy, isConnected and the testing or
 * retrieving flags, and return early if any of them blocks.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.models.Gateway
import com.cynefen.install.models.Peripheral
import com.cynefen.install.models.Property
import com.cynefen.install.repositories.IGatewaysRepository
import com.cynefen.install.repositories.IGatewaysRepository.IOnAddGatewayToPropertyListener
import com.cynefen.install.repositories.IGatewaysRepository.IOnGetGatewayDetailsListener
import com.cynefen.install.repositories.IGatewaysRepository.IOnRemoveGatewayFromPropertyListener
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.repositories.impl.ParakeetGatewaysRepository
import com.cynefen.install.services.SmartHomeGatewayBLEService
import com.cynefen.install.services.SmartHomeGatewayBLEService.IOnConnectedPeripheralListener
import com.cynefen.install.services.SmartHomeGatewayBLEService.IOnGetConnectedPeripheralDataListener
import com.cynefen.install.services.SmartHomeGatewayBLEService.IOnPeripheralFailedCallbacksListener
import com.cynefen.install.services.SmartHomeGatewayBLEService.IOnScanParakeetAccessPointsListener
import com.cynefen.install.shared.bluetooth.parakeet.ParakeetUtils
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetCellularSignal
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetConnectionInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetGatewayInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetLinkStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPing
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedTest
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveEvent
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWavePausedQuery
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveQueryStage
import com.cynefen.install.ui.models.Dialog
import com.cynefen.install.ui.models.ListItemGatewayNetwork
import com.cynefen.install.utils.StringUtils

import java.util.concurrent.CancellationException

import kotlin.comparisons.compareValues

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConfigurationViewModel(
    application: Application,
    private val noInternetFlow: Boolean
) : ObservableAndroidViewModel(application) {
    private val onError = SingleLiveEvent<String>()
    fun getOnError(): LiveData<String> {
        return onError
    }

    private val onSuccess = SingleLiveEvent<String>()
    fun getOnSuccess(): LiveData<String> {
        return onSuccess
    }

    private val onNavigateToSetupWifiScreen = SingleLiveEvent<Unit>()
    fun getOnNavigateToSetupWifiScreen(): LiveData<Unit> {
        return onNavigateToSetupWifiScreen
    }

    private val onRemoveGatewayTapped = SingleLiveEvent<Unit>()
    fun getOnRemoveGatewayTapped(): LiveData<Unit> {
        return onRemoveGatewayTapped
    }

    private val onCellSignalFound = MutableLiveData(false)

    private val pingResult = MutableLiveData<Pair<ParakeetPing?, ParakeetNetworkType?>>()
    fun getPingResult(): LiveData<Pair<ParakeetPing?, ParakeetNetworkType?>> {
        return pingResult
    }

    private val speedResult = MutableLiveData<Pair<ParakeetSpeedTest?, ParakeetNetworkType?>>()
    fun getSpeedResult(): LiveData<Pair<ParakeetSpeedTest?, ParakeetNetworkType?>> {
        return speedResult
    }

    private var gatewayVersion = MutableLiveData<String>()
    fun getGatewayVersion(): LiveData<String> {
        return gatewayVersion
    }

    private val onGetProperty = MutableLiveData<Property>()
    fun getOnGetProperty(): LiveData<Property> {
        return onGetProperty
    }

    private val onGetNetworkItems = MutableLiveData<List<ListItemGatewayNetwork>>()
    fun getOnGetNetworkItems(): LiveData<List<ListItemGatewayNetwork>> {
        return onGetNetworkItems
    }

    private val isConnected = MutableLiveData<Boolean>()
    fun isConnected(): LiveData<Boolean> {
        return isConnected
    }

    private val isRetrievingGatewayData = MutableLiveData<Boolean>()
    fun isRetrievingGatewayData(): LiveData<Boolean> {
        return isRetrievingGatewayData
    }

    /**
     * Taken from the latest link status connectionType and passed to sortNetworkList. If a link
     * status has a null connectionType, the previous value is kept. It starts as NONE.
     */
    private var networkPriority: ParakeetNetworkType = ParakeetNetworkType.NONE

    /**
     * The setter copies each assignment into onGetConnectedPeripheral with setValue, which
     * LiveData only allows on the main thread.
     */
    var peripheral: Peripheral? = null
        set(value) {
            field = value
            onGetConnectedPeripheral.setValue(field)
        }

    private val onGetConnectedPeripheral = MutableLiveData<Peripheral?>()
    fun getOnGetConnectedPeripheral(): LiveData<Peripheral?> {
        return onGetConnectedPeripheral
    }

    private var linkStatus: ParakeetLinkStatus? = null

    /**
     * currentUsedConnection tags test results. currentUsedConnectionChanged is what the screen and
     * startPolling read, and every link status refresh overwrites it.
     */
    private var currentUsedConnection: ParakeetNetworkType? = null
    private var currentUsedConnectionChanged =
        MutableLiveData<ParakeetNetworkType?>(null)
    fun getCurrentUsedConnectionChanged(): LiveData<ParakeetNetworkType?> {
        return currentUsedConnectionChanged
    }

    private val currentSignalStrength = MutableLiveData<String>("")
    fun getCurrentSignalStrength(): LiveData<String> {
        return currentSignalStrength
    }

    private val isBusy = MutableLiveData<Dialog>()
    fun isBusy(): LiveData<Dialog> {
        return isBusy
    }

    /**
     * Counts timeout retries for the whole life of this view model. This class only increments it
     * and never resets it.
     */
    private var retryCount: Int = 0

    private val isGatewayTesting = MutableLiveData(false)
    fun isGatewayTesting(): LiveData<Boolean> {
        return isGatewayTesting
    }

    private val isGatewayPaired = MutableLiveData<Boolean>()
    fun isGatewayPaired(): LiveData<Boolean> {
        return isGatewayPaired
    }

    /**
     * Written by onDeviceInformation while a device is being added, and read once the query stage
     * reaches 100 percent.
     */
    private var lastFoundDevice: ParakeetZWaveNodeInfo? = null
    /**
     * Created in init as a ParakeetGatewaysRepository and used for every server call: gateway
     * details, pairing, unpairing and adding devices.
     */
    private var gatewaysRepository: IGatewaysRepository? = null
    private var gatewayInfo: ParakeetGatewayInfo? = null

    /**
     * The server copy of the connected gateway. When it is null, addGatewayTapped reports the
     * no-internet error and addDevice is never reached.
     */
    private var retrievedGateway: Gateway? = null

    /**
     * getPeripheralData replaces this list and onGetLinkStatus refills it. The same instance is
     * then published through onGetNetworkItems, so changes made in place here, such as
     * cellullarData, show up on the next publish.
     */
    var networkItems = mutableListOf<ListItemGatewayNetwork>()

    var signalStrengthPollingJob: Job? = null

    var property: Property? = null
        set(value) {
            field = value
            onGetProperty.value = field
        }

    init {
        this.gatewaysRepository = ParakeetGatewaysRepository()
    }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    /**
     * Reads the connection flag stored in shared preferences under
     * SMART_HOME_GATEWAY_IS_CONNECTED. Nothing from BLE is checked here.
     */
    fun setConnectionStatus() {
        isConnected.value =
            CynefenInstallSharedPreferences.getBoolean("SMART_HOME_GATEWAY_IS_CONNECTED")
    }

    fun setupWifi() {
        if (isBusy.value?.visibility == true) {
            return
        }

        // Only an explicit false blocks. A null value, before setConnectionStatus has run, lets
        // navigation go ahead.
        if (isConnected.value == false) {
            return
        }

        onNavigateToSetupWifiScreen.value = Unit
    }

    /**
     * Starts the BLE data chain. It returns early if a dialog is showing, a fetch is already
     * running, or the peripheral is known to be disconnected, so the timeout retry is also skipped
     * while isRetrievingGatewayData is still true.
     */
    fun getPeripheralData() {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isRetrievingGatewayData.value == true) {
            return
        }

        if (isConnected.value == false) {
            return
        }

        // The timeout is started before the request is sent. Only onGetCellularStrength, the last
        // step of the chain, cancels it, so a stall at any earlier step leads to a retry after 30
        // seconds.
        val timeOutJob = setNetworkInfoTimeout()

        // A fresh list, so the list already published to observers is not cleared by the next link
        // status.
        networkItems = mutableListOf()

        isRetrievingGatewayData.value = true

        SmartHomeGatewayBLEService.getPeripheralData(object :
            IOnGetConnectedPeripheralDataListener {
            // Stores the gateway info and formats its software version. It then asks for link
            // status next, and at the same time looks up the gateway on the server unless running
            // in the no-internet flow.
            override fun onGetGatewayInfo(gatInfo: ParakeetGatewayInfo?) {
                gatewayInfo = gatInfo
                gatewayVersion.value =
                    StringUtils.formatGatewaySoftwareVersion(gatewayInfo?.softwareVersion)

                SmartHomeGatewayBLEService.prepareNextCommand(action = {
                    ParakeetUtils.getLinkStatus()
                })

                if (!noInternetFlow) {
                    gatInfo?.gatewayId?.toInt()?.let { gatewayId ->
                        gatewaysRepository?.getGatewayDetails(gatewayId,
                            object : IOnGetGatewayDetailsListener {
                                override fun onSuccess(gateway: Gateway?) {
                                    retrievedGateway = gateway

                                    // The gateway counts as paired when the server record has a
                                    // non-empty company or a non-empty property. For example, an
                                    // empty company with property set still gives true.
                                    isGatewayPaired.value =
                                        !retrievedGateway?.company.isNullOrEmpty() || !retrievedGateway?.property.isNullOrEmpty()

                                    // isRetrievingGatewayData is cleared here by the server
                                    // lookup, not by the end of the BLE chain, so BLE steps can
                                    // still arrive after the flag is false.
                                    isRetrievingGatewayData.value = false
                                }

                                override fun onFailed(error: String, errorCode: Int) {
                                    isRetrievingGatewayData.value = false
                                    onError.value = error

                                }
                            }
                        )
                    }
                } else {
                    isRetrievingGatewayData.value = false
                }
            }

            // Rebuilds the three network rows from the connection flags, orders them by the
            // gateway's reported priority, publishes the list and then asks for cellular strength.
            override fun onGetLinkStatus(
                linkStatus: ParakeetLinkStatus?,
                wifiConnected: Boolean,
                ethConnected: Boolean,
                cellConnected: Boolean
            ) {
                linkStatus?.connectionType?.let {
                    networkPriority = it
                }

                // Qualified because the parameter hides the field of the same name. onPingTest
                // later reads the stored value to pick a ping target.
                this@ConfigurationViewModel.linkStatus = linkStatus

                networkItems.clear()

                val wifiItem = ListItemGatewayNetwork(
                    connectionName = CynefenInstallApplication.instance.getString(R.string.configuration_screen_wifi),
                    connectionStatus = if (wifiConnected) CynefenInstallApplication.instance.getString(R.string.configuration_screen_connected)
                    else (CynefenInstallApplication.instance.getString(R.string.configuration_screen_unavailable)),
                    isConnected = wifiConnected,
                    connectionType = ParakeetNetworkType.WIFI
                )

                val ethItem = ListItemGatewayNetwork(
                    connectionName = CynefenInstallApplication.instance.getString(R.string.configuration_screen_ethernet),
                    connectionStatus = if (ethConnected) CynefenInstallApplication.instance.getString(R.string.configuration_screen_connected)
                    else (CynefenInstallApplication.instance.getString(R.string.configuration_screen_unavailable)),
                    isConnected = ethConnected,
                    connectionType = ParakeetNetworkType.ETHERNET
                )

                val cellItem = ListItemGatewayNetwork(
                    connectionName = CynefenInstallApplication.instance.getString(R.string.configuration_screen_cellular),
                    connectionStatus = if (cellConnected) CynefenInstallApplication.instance.getString(R.string.configuration_screen_connected)
                    else (CynefenInstallApplication.instance.getString(R.string.configuration_screen_unavailable)),
                    isConnected = cellConnected,
                    connectionType = ParakeetNetworkType.CELLULAR
                )

                // Appends in priority order to the list cleared above. The list must be empty
                // first, or rows would be duplicated.
                sortNetworkList(
                    networkPriority,
                    wifiItem,
                    ethItem,
                    cellItem,
                    wifiConnected,
                    ethConnected,
                    cellConnected
                )

                onGetNetworkItems.value = networkItems

                // The connection in use is the first row only when that row is connected. Example:
                // priority WIFI with wifi down gives wifi first with isConnected false, so the
                // value is NONE. A null isConnected also gives NONE.
                currentUsedConnectionChanged.value = networkItems.first().isConnected?.let {
                    if (it) {
                        networkItems.first()
                    } else {
                        null
                    }
                }?.connectionType ?: ParakeetNetworkType.NONE

                // Cellular strength is requested only after the list is built, so the next
                // callback can attach cellular data to an existing row.
                SmartHomeGatewayBLEService.prepareNextCommand(action = {
                    ParakeetUtils.getCellularStrength()
                })
            }

            override fun onGetCellularStrength(
                cellStrength: String?,
                cellularData: ParakeetCellularSignal?,
                cellSignalFound: Boolean
            ) {
                // With CELLULAR priority, sortNetworkList puts the cellular row first. In every
                // other case the row is found by type.
                if (networkPriority == ParakeetNetworkType.CELLULAR) {
                    networkItems.firstOrNull()?.apply {
                        cellullarData = cellularData
                    }
                } else {
                    networkItems.lastOrNull { it.connectionType == ParakeetNetworkType.CELLULAR }?.apply {
                        cellullarData = cellularData
                    }

                }

                // An rsrp of exactly "99.99", or a missing rsrp, leaves the label empty. Any other
                // value is shown as is.
                currentSignalStrength.value =
                    if (cellularData?.rsrp == "99.99") "" else cellularData?.rsrp ?: ""

                onGetNetworkItems.value = networkItems
                // Reaching cellular strength means the whole chain finished, so the pending retry
                // is cancelled.
                timeOutJob.cancel()
            }

            // A change of connection type restarts the chain from gateway info, which in turn asks
            // for link status and then cellular strength again.
            override fun onConnectionTypeChanged(connectionType: ParakeetConnectionInfo?) {
                SmartHomeGatewayBLEService.prepareNextCommand(action = {
                    ParakeetUtils.getGatewayInfo()
                })
            }

            // Any status other than PROCESSING, including a null result, ends testing and restarts
            // polling. The result is tagged with the network chosen in onSpeedTest, not with the
            // link status connection.
            override fun onGetSpeedResult(result: ParakeetSpeedTest?) {
                if (result?.status == ParakeetTestStatus.PROCESSING) {
                    isGatewayTesting.value = true
                } else {
                    isGatewayTesting.value = false
                    startPolling()
                }

                speedResult.value = Pair(result, currentUsedConnection)
            }

            override fun onGetPingResult(result: ParakeetPing?) {
                if (result?.status == ParakeetTestStatus.PROCESSING) {
                    isGatewayTesting.value = true
                } else {
                    isGatewayTesting.value = false
                    startPolling()
                }

                pingResult.value = Pair(result, currentUsedConnection)
            }

            override fun onTimeOut() {
                // postValue can be called from a non-main thread, unlike the setValue calls used
                // elsewhere in this listener.
                onError.postValue(
                    CynefenInstallApplication.instance.getString(
                        R.string.configuration_screen_gateway_time_out
                    )
                )

                SmartHomeGatewayBLEService.disconnectPeripheral()
            }
        })
    }

    // Re-requests the gateway data (at most 3 times) when it is not fully received within 30 seconds
    private fun setNetworkInfoTimeout() = viewModelScope.launch {
        // setNetworkInfoTimeout returns the launched Job, so the caller can cancel it before the
        // 30000 ms delay ends.
        delay(30000)
        // Three retries at most: with retryCount at 0, 1 and 2 a retry is made, and from 3 onward
        // none are made again.
        if (retryCount < 3) {
            retryCount++
            getPeripheralData()
        }
    }

    /**
     * Puts the priority network first, then a connected other network, then the rest. Example:
     * WIFI priority, ethernet down, cellular up gives wifi, cellular, ethernet. If both others are
     * connected, WIFI and CELLULAR put ethernet second, and ETHERNET puts wifi second.
     */
    fun sortNetworkList(
        priority: ParakeetNetworkType,
        wifiItem: ListItemGatewayNetwork,
        ethItem: ListItemGatewayNetwork,
        cellItem: ListItemGatewayNetwork,
        wifiConnected: Boolean,
        ethConnected: Boolean,
        cellConnected: Boolean
    ) {
        when (priority) {
            ParakeetNetworkType.WIFI -> {
                networkItems.add(wifiItem)
                if (ethConnected) {
                    networkItems.add(ethItem)
                    networkItems.add(cellItem)
                } else if (cellConnected) {
                    networkItems.add(cellItem)
                    networkItems.add(ethItem)
                } else {
                    networkItems.add(ethItem)
                    networkItems.add(cellItem)
                }
            }

            ParakeetNetworkType.ETHERNET -> {
                networkItems.add(ethItem)
                if (wifiConnected) {
                    networkItems.add(wifiItem)
                    networkItems.add(cellItem)
                } else if (cellConnected) {
                    networkItems.add(cellItem)
                    networkItems.add(wifiItem)
                } else {
                    networkItems.add(wifiItem)
                    networkItems.add(cellItem)
                }
            }

            ParakeetNetworkType.CELLULAR -> {
                networkItems.add(cellItem)
                if (ethConnected) {
                    networkItems.add(ethItem)
                    networkItems.add(wifiItem)
                } else if (wifiConnected) {
                    networkItems.add(wifiItem)
                    networkItems.add(ethItem)
                } else {
                    networkItems.add(ethItem)
                    networkItems.add(wifiItem)
                }
            }

            ParakeetNetworkType.NONE -> {
                networkItems.add(ethItem)
                networkItems.add(wifiItem)
                networkItems.add(cellItem)

                // With no priority, the rows are sorted by the text of their status strings, so
                // the order depends on the localized connected and unavailable wording. sortWith
                // is stable, so rows with equal status keep the order ethernet, wifi, cellular.
                if (networkItems.size > 1) networkItems.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o1.connectionStatus,
                        o2.connectionStatus
                    )
                })
            }

            else -> {}
        }
    }

    /**
     * Only runs while not connected and when a BLE peripheral is stored. Otherwise it returns
     * without showing any dialog.
     */
    fun reconnectPeripheral() {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isConnected.value == true) {
            return
        }

        peripheral?.blePeripheral?.let { blePeripheral ->
            isBusy.value = Dialog(
                visibility = true,
                message = CynefenInstallApplication.instance.getString(R.string.connecting)
            )

            SmartHomeGatewayBLEService.connectToPeripheral(
                blePeripheral,
                object : IOnConnectedPeripheralListener {
                    override fun onSuccess() {
                        isBusy.value = Dialog(visibility = false)
                        // getPeripheralData, called from onFinishedSetup, returns early while
                        // isConnected is false, so the data fetch depends on this flag having been
                        // set.
                        isConnected.value = true
                    }

                    override fun onFailed(error: String, errorCode: Int) {
                        isBusy.value = Dialog(visibility = false)
                        onError.value = error
                    }

                    override fun onFinishedSetup() {
                        getPeripheralData()
                    }
                })
        }
    }

    /**
     * Stops signal polling before asking for the test, and onGetSpeedResult starts it again once
     * the result is no longer PROCESSING.
     */
    fun onSpeedTest(item: ListItemGatewayNetwork) {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isConnected.value == false) {
            return
        }

        if (isGatewayTesting.value == true) {
            return
        }

        signalStrengthPollingJob?.cancel()

        SmartHomeGatewayBLEService.prepareNextCommand(action = {
            ParakeetUtils.gatewaySpeedTest(
                connectionType = item.connectionType
            )
        })

        // Only tags later speed results. currentUsedConnectionChanged is left as set by link
        // status, so polling after the test follows the link status connection.
        currentUsedConnection = item.connectionType
    }

    fun onPingTest(item: ListItemGatewayNetwork) {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isConnected.value == false) {
            return
        }

        if (isGatewayTesting.value == true) {
            return
        }

        // The ping target is the gateway's own address for the chosen link, taken from the last
        // link status. For other types, or before any link status, an empty string or null is
        // passed to formatGatewayIp.
        val linkIp = when (item.connectionType) {
            ParakeetNetworkType.WIFI -> {
                linkStatus?.wifi
            }

            ParakeetNetworkType.ETHERNET -> {
                linkStatus?.ethernet
            }

            ParakeetNetworkType.CELLULAR -> {
                linkStatus?.cellular
            }

            else -> {
                ""
            }
        }

        signalStrengthPollingJob?.cancel()

        SmartHomeGatewayBLEService.prepareNextCommand(action = {
            ParakeetUtils.gatewayPingTest(
                connectionType = item.connectionType,
                target = StringUtils.formatGatewayIp(linkIp),
            )
        })

        currentUsedConnection = item.connectionType
        // Unlike the speed test, this also changes what startPolling reads, so after the ping,
        // polling follows the pinged network.
        currentUsedConnectionChanged.value = item.connectionType
    }

    private fun getCellStrength() {
        // No listener is passed here, so this call's result is not handled in this method.
        SmartHomeGatewayBLEService.getCellularStrength()
    }

    /**
     * Asks for access points every 4000 ms until cancelled. On cancellation the label is blanked,
     * and the exception is rethrown so the coroutine still ends as cancelled.
     */
    fun startWifiPolling(): Job {
        return viewModelScope.launch {
            try {
                while (isActive) {
                    getWifi()
                    delay(4000)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    currentSignalStrength.value = ""
                }
                throw e
            }
        }
    }

    fun startCellSignalPolling(): Job {
        return viewModelScope.launch {
            try {
                while (isActive) {
                    getCellStrength()
                    // Polls cellular strength every 4 seconds. Cancelling blanks the label, as in
                    // startWifiPolling.
                    delay(4000)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    currentSignalStrength.value = ""
                }
                throw e
            }
        }
    }

    /**
     * Shows the signal of the first access point marked active, or an empty string if none is
     * active. Nothing happens when no BLE peripheral is stored.
     */
    private fun getWifi() {
        peripheral?.blePeripheral?.let { blePeripheral ->
            SmartHomeGatewayBLEService.getAccessPoints(
                blePeripheral,
                object : IOnScanParakeetAccessPointsListener {
                    override fun onWiFiAccessPointsFound(accessPoints: List<ParakeetAccessPoint>) {
                        val connectedAp = accessPoints.firstOrNull { ap: ParakeetAccessPoint? ->
                            ap?.active == true
                        }
                        currentSignalStrength.value = connectedAp?.signal?.toString() ?: ""
                    }

                    override fun onWiFiStatusChanged(status: ParakeetAccessPointConfigurationStatus) {

                    }

                }
            )
        }
    }

    /**
     * Checks are made in this order: busy, disconnected, no master code, gateway not fetched,
     * gateway on another property. Example: the gateway's property is non-empty and its propertyId
     * differs from property.id, so it is rejected. A paired gateway asks for removal confirmation;
     * an unpaired one is added.
     */
    fun addGatewayTapped() {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isConnected.value == false) {
            return
        }

        if (property?.masterCode.isNullOrEmpty()) {
            onError.value =
                CynefenInstallApplication.instance.getString(R.string.configuration_screen_no_admin_privilege)
            return
        }

        if (retrievedGateway == null) {
            onError.value =
                CynefenInstallApplication.instance.getString(R.string.configuration_screen_no_internet_connection)
            return
        } else if (retrievedGateway?.property?.isNotEmpty() == true && property?.id != retrievedGateway?.propertyId) {
            onError.value =
                CynefenInstallApplication.instance.getString(R.string.configuration_screen_gateway_assigned_different_property)
            return
        }

        if (isGatewayPaired.value == true) {
            this.onRemoveGatewayTapped.value = Unit
        } else {
            addGatewayToProperty()
        }
    }

    /**
     * Cancels any running poll before starting a new one, so at most one polling job is held. A
     * null currentUsedConnectionChanged leaves the current job untouched, while NONE or ETHERNET
     * just cancel it.
     */
    fun startPolling() {
        currentUsedConnectionChanged.value?.let {
            when (it) {
                ParakeetNetworkType.WIFI -> {
                    signalStrengthPollingJob?.cancel()
                    signalStrengthPollingJob = startWifiPolling()
                }

                ParakeetNetworkType.CELLULAR -> {
                    signalStrengthPollingJob?.cancel()
                    signalStrengthPollingJob = startCellSignalPolling()
                }

                else -> {
                    signalStrengthPollingJob?.cancel()
                }
            }
        }
    }

    /**
     * Needs the gateway id, property id and company id. If any of them is null, it returns without
     * a dialog or an error.
     */
    private fun addGatewayToProperty() {
        if (isBusy.value?.visibility == true) {
            return
        }

        retrievedGateway?.id?.let { gatewayId ->
            property?.id?.let { propertyId ->
                property?.companyId?.let { companyId ->
                    isBusy.value = Dialog(
                        visibility = true,
                        message = CynefenInstallApplication.instance.getString(R.string.adding_gateway_to_the_property)
                    )

                    gatewaysRepository?.addGatewayToProperty(
                        gatewayId,
                        propertyId,
                        companyId,
                        object : IOnAddGatewayToPropertyListener {
                            override fun onSuccess(message: String) {
                                isBusy.value = Dialog(visibility = false)
                                // The pairing flag follows the server result, so the next
                                // addGatewayTapped call takes the other branch.
                                isGatewayPaired.value = true
                                onSuccess.value = message
                            }

                            override fun onFailed(error: String, errorCode: Int) {
                                isBusy.value = Dialog(visibility = false)
                                isGatewayPaired.value = false
                                onError.value = error
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Called after the removal confirmation from addGatewayTapped. It needs the gateway id and
     * property id, and if either is missing it does nothing.
     */
    fun removeGatewayFromProperty() {
        if (isBusy.value?.visibility == true) {
            return
        }

        retrievedGateway?.id?.let { gatewayId ->
            property?.id?.let { propertyId ->
                isBusy.value = Dialog(
                    visibility = true,
                    message = CynefenInstallApplication.instance.getString(
                        R.string.configuration_screen_removing_gateway_from_property
                    )
                )

                gatewaysRepository?.removeGatewayFromProperty(
                    gatewayId,
                    propertyId,
                    object : IOnRemoveGatewayFromPropertyListener {
                        override fun onSuccess(message: String) {
                            isBusy.value = Dialog(visibility = false)
                            isGatewayPaired.value = false
                            onSuccess.value = message
                        }

                        override fun onFailed(error: String, errorCode: Int) {
                            isBusy.value = Dialog(visibility = false)
                            // A failed removal sets the flag back to paired, so the screen keeps
                            // offering removal.
                            isGatewayPaired.value = true
                            onError.value = error
                        }
                    }
                )
            }
        }
    }

    /**
     * Registers the callback that resets the busy, retrieving, connected, testing and cell flags
     * when the BLE link drops.
     */
    fun prepareDisconnectHandler() {
        SmartHomeGatewayBLEService.prepareDisconnectCallback(object :
            IOnPeripheralFailedCallbacksListener {
            override fun onDisconnect(error: String, errorCode: Int) {
                isBusy.value = Dialog(visibility = false)
                isRetrievingGatewayData.value = false
                isConnected.value = false
                isGatewayTesting.value = false
                onCellSignalFound.value = false
            }
        })
    }

    /**
     * Blocks while busy, testing, fetching or disconnected, and requires a master code. The adding
     * dialog stays until the server add finishes, an error is shown, or the BLE add times out.
     */
    fun addDeviceTapped() {
        if (isBusy.value?.visibility == true) {
            return
        }

        if (isGatewayTesting.value == true) {
            return
        }

        if (isRetrievingGatewayData.value == true) {
            return
        }

        if (isConnected.value == false) {
            return
        }

        if (property?.masterCode.isNullOrEmpty()) {
            onError.value =
                CynefenInstallApplication.instance.getString(R.string.configuration_screen_no_admin_privilege)
            return
        }

        isBusy.value = Dialog(
            visibility = true,
            message = CynefenInstallApplication.instance.getString(R.string.configuration_screen_adding_device_to_gateway)
        )

        SmartHomeGatewayBLEService.startAddingDevice(object : SmartHomeGatewayBLEService.IOnAddDeviceListener {
            override fun onDeviceInformation(parakeetZWaveNodeInfo: ParakeetZWaveNodeInfo?) {
                lastFoundDevice = parakeetZWaveNodeInfo
            }

            override fun onZWaveEvent(parakeetZWaveEvent: ParakeetZWaveEvent?) {

            }

            override fun onQueryStage(parakeetZWaveQueryStage: ParakeetZWaveQueryStage?) {
                // Only a 100 percent stage finishes the flow, and earlier stages are ignored. If
                // retrievedGateway is null at that point, no branch runs.
                if (parakeetZWaveQueryStage?.percentDone == 100) {
                    retrievedGateway?.let { gateway ->
                        var isDeviceAdded = false
                        // The device is sent to the server only when a device was reported and the
                        // gateway has a company, property and id. Otherwise isDeviceAdded stays
                        // false and the no-device error below is shown.
                        if (lastFoundDevice != null && gateway.companyId != null && gateway.propertyId != null && gateway.id != null && gatewaysRepository != null) {
                            isDeviceAdded = true

                            gatewaysRepository?.addDevice(
                                gateway.companyId!!,
                                gateway.propertyId!!,
                                gateway.id!!,
                                lastFoundDevice!!,
                                object : IGatewaysRepository.IOnAddDeviceListener {
                                    override fun onSuccess() {
                                        isBusy.value = Dialog(visibility = false)
                                        onSuccess.value =
                                            CynefenInstallApplication.instance.getString(
                                                R.string.configuration_screen_successfully_added_device
                                            )
                                    }

                                    override fun onFailed(error: String, errorCode: Int) {
                                        isBusy.value = Dialog(visibility = false)
                                        onError.value = error
                                    }
                                }
                            )
                        }

                        if (!isDeviceAdded) {
                            isBusy.value = Dialog(visibility = false)
                            onError.value =
                                CynefenInstallApplication.instance.getString(
                                    R.string.configuration_screen_no_device_was_found
                                )
                        }
                    }
                }
            }

            override fun onPausedStatus(parakeetZWavePausedQuery: ParakeetZWavePausedQuery?) {

            }

            // Closes the adding dialog and reports the time-out. lastFoundDevice keeps whatever
            // was last reported.
            override fun onTimedOut() {
                isBusy.value = Dialog(visibility = false)
                onError.value =
                    CynefenInstallApplication.instance.getString(R.string.configuration_screen_device_adding_timed_out)
            }
        })
    }
}
