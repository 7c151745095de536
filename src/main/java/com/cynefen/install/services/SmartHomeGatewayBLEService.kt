/*
 * Drives one BLE gateway that advertises the Nordic UART service, through scanning, connecting and
 * a queue-driven exchange of commands and responses, all held in a process-wide singleton. A
 * BluetoothCentral built on first use reports discoveries, connections and disconnections to the
 * listener fields. connectToPeripheral starts a transaction in the shared BluetoothService and
 * arms a 60 second timeout, which onConnectedPeripheral cancels. After service discovery and after
 * every successful characteristic update, prepareNextCommand calls executeNextCommand, which pulls
 * queued messages and either performs a GATT operation or parses Parakeet data for a listener.
 * disconnectPeripheral ends the link and the transaction and clears most listeners, so callers set
 * them again for each session.
 */
package com.cynefen.install.services

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.cynefen.install.CynefenErrorCodes
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.ble.BluetoothBytesParser
import com.cynefen.install.ble.BluetoothCentral
import com.cynefen.install.ble.BluetoothCentralCallback
import com.cynefen.install.ble.BluetoothPeripheral
import com.cynefen.install.ble.BluetoothPeripheralCallback
import com.cynefen.install.interfaces.IOnScanPeripheralsListener
import com.cynefen.install.models.Peripheral
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.shared.bluetooth.BluetoothService
import com.cynefen.install.shared.bluetooth.OperationType
import com.cynefen.install.shared.bluetooth.parakeet.ParakeetUtils
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetCellularSignal
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetConnectionInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetGatewayInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetLinkStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPing
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedTest
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveEvent
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWavePausedQuery
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveQueryStage
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.install.utils.LocationUtils
import com.cynefen.install.utils.StringUtils
import java.util.UUID

/**
 * Smart Home Gateway BLE service.
 * Handles the BLE peripheral using the Parakeet package functions.
 */
object SmartHomeGatewayBLEService {
    /**
     * The peripheral passed to connectToPeripheral, stored even while the link is still pending.
     * This lets characteristic lookups and the cancel in disconnectPeripheral reach it before the
     * central reports it connected. It is reassigned only by connectToPeripheral and never set
     * back to null.
     */
    private var blePeripheral: BluetoothPeripheral? = null

    /**
     * Taken once, when the object is first touched; holding the application context keeps the
     * singleton from retaining any Activity.
     */
    private val context: Context = CynefenInstallApplication.instance.applicationContext

    /**
     * UUIDs for BLE Parakeet services
     */
    internal val advServiceUUIDs =
        mutableListOf("6E400001-B5A3-F393-E0A9-E50E24DCCA9E") //Nordic Uart Service

    /**
     * Parakeet Bluetooth Service
     */
    internal val sharedBluetooth = BluetoothService

    /**
     * Listener for when a device is scanned.
     */
    internal var listenerScan: IOnScanPeripheralsListener? = null

    /**
     * Listener for when a device is connected.
     */
    internal var listenerConnect: IOnConnectedPeripheralListener? = null

    /**
     * Listener for when a device is disconnected.
     */
    internal var listenerPeripheralFailed: IOnPeripheralFailedCallbacksListener? = null
    /**
     * Receives Z-Wave add-mode results and device timeouts; it is set by startAddingDevice and
     * nulled by disconnectPeripheral.
     */
    private var listenerAddDevice: IOnAddDeviceListener? = null

    /**
     * Listener for Parakeet access points.
     */
    private var listenerAccessPoints: IOnScanParakeetAccessPointsListener? = null

    /**
     * Listener for connected peripheral data.
     */
    private var listenerPeripheralData: IOnGetConnectedPeripheralDataListener? = null

    /**
     * List representing accesspoint data for currently connected peripheral.
     */
    private var connectedPeripheralAccessPoints: List<ParakeetAccessPoint> = ArrayList()

    /**
     * Parakeet connectivity utils.
     */
    internal val parakeetUtils = ParakeetUtils

    /**
     * The BLE central manager.
     */
    internal var bleConnectionManager: BluetoothCentral? = null

    /**
     * Initializes the BLE connection manager.
     */
    init {
        // Runs once, on first access to the object, so the central exists before any public method
        // runs; discoverDevices still checks it for null.
        initializeBleConnectionManager()
    }

    /**
     * Initialize ble connection manager to be able to scan/connect to Parakeet peripherals.
     */
    private fun initializeBleConnectionManager() {
        // The central is given a main-looper Handler, and both timeout handlers also post to the
        // main looper.
        bleConnectionManager = BluetoothCentral(context, object : BluetoothCentralCallback() {
            override fun onDiscoveredPeripheral(
                peripheral: BluetoothPeripheral,
                scanResult: ScanResult
            ) {
                CynefenLog.i("onDiscoveredPeripheral ${peripheral.name}")
                // Each discovery becomes a Peripheral whose RSSI is a string, for example -67
                // becomes "-67", with a null third field. If no scan listener is set, the result
                // is dropped.
                listenerScan?.onSuccess(
                    Peripheral(
                        peripheral.name,
                        scanResult.rssi.toString(),
                        null,
                        peripheral
                    )
                )
            }

            override fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {
                CynefenLog.i("connected to '%s'", peripheral.name)
                // Asks for a 200-byte MTU; the WRITE path splits payloads into 120-byte pieces,
                // which stay below that size.
                peripheral.requestMtu(200)
                // Persisted flag; onDisconnectedPeripheral sets it back to false.
                CynefenInstallSharedPreferences.putBoolean(
                    "SMART_HOME_GATEWAY_IS_CONNECTED",
                    true
                )
                listenerConnect?.onSuccess()
                // Success cancels the 60 second connecting timeout; clearing every message on that
                // handler also drops any other post still pending there.
                handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
                handlerConnectingTimeout.removeCallbacksAndMessages(null)
                // The shared service gets executeNextCommand as its notify action, so it can
                // advance the command queue without going through this object's callbacks.
                sharedBluetooth.setOnNotifyAction { executeNextCommand() }
                // RSA encryption and decryption for the shared service are delegated to
                // KeyStoreUtils and installed again on every connection.
                sharedBluetooth.setRsaEncrypt { toEncrypt, publicKey ->
                    KeyStoreUtils.rsaEncrypt(
                        toEncrypt,
                        publicKey
                    )
                }
                sharedBluetooth.setRsaDecrypt { toDecrypt, privateKey ->
                    KeyStoreUtils.rsaDecrypt(
                        toDecrypt,
                        privateKey
                    )
                }
            }

            override fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int) {
                CynefenLog.e(
                    "connection '%s' failed with status %d",
                    peripheral.name,
                    status
                )
                // The listener is told first because disconnectPeripheral, called next, nulls
                // listenerConnect.
                listenerConnect?.onFailed(
                    "connection" + peripheral.name + "failed with status " + status,
                    CynefenErrorCodes.CYNEFEN_INSTALLER_FAILED_BLE_CONNECTION
                )
                disconnectPeripheral()
            }

            override fun onDisconnectedPeripheral(
                peripheral: BluetoothPeripheral,
                status: Int
            ) {
                CynefenLog.i(
                    "disconnected %s with status %d",
                    peripheral.name,
                    status
                )
                // listenerPeripheralFailed is not cleared by disconnectPeripheral, so one
                // registration through prepareDisconnectCallback keeps reporting across sessions.
                listenerPeripheralFailed?.onDisconnect(
                    "Disconnected from " + peripheral.name + " with status " + status,
                    CynefenErrorCodes.CYNEFEN_INSTALLER_BLE_DISCONNECTED
                )
                CynefenInstallSharedPreferences.putBoolean(
                    "SMART_HOME_GATEWAY_IS_CONNECTED",
                    false
                )
                // Runs the full teardown even though the link is already gone, which also ends the
                // transaction and clears the other listeners.
                disconnectPeripheral()
            }

            override fun onBluetoothAdapterStateChanged(state: Int) {
                CynefenLog.i("bluetooth adapter changed state to $state")
                // Only the change to on restarts the scan; unlike discoverDevices, this path
                // checks no permission or location and schedules no scan timeout.
                if (state == BluetoothAdapter.STATE_ON) {
                    bleConnectionManager?.startPairingPopupHack()
                    bleConnectionManager?.scanForPeripheralsWithServices(
                        StringUtils.stringArrayToUuidArray(
                            ArrayList(advServiceUUIDs)
                        )
                    )
                }
            }
        }, Handler(Looper.getMainLooper()))
    }

    /**
     * Starts discovering Parakeet devices Bluetooth.
     * @param listener listener for get discovered devices.
     */
    fun discoverDevices(listener: IOnScanPeripheralsListener) {
        // Stored before the checks, so even a call that fails leaves this listener to receive
        // later discoveries, such as those from the scan restarted when the adapter turns on.
        listenerScan = listener
        // The checks run in order and stop at the first failure: the manager, then the adapter
        // being present and enabled, then fine location permission, then the system location
        // setting. Each reports its own error code.
        if (bleConnectionManager == null) {
            listener.onFailed("Failed to initialize connection manager.", CynefenErrorCodes.BLE_CONNECTION_MANAGER_FAILED_TO_INITIALIZE)
            return
        }
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled) {
            listener.onFailed("Bluetooth disabled on device.", CynefenErrorCodes.BLE_DISABLED_ON_DEVICE)
            return
        }
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            listener.onFailed("Bluetooth permission not granted.", CynefenErrorCodes.BLE_LOCATION_PERMISSION_NOT_GRANTED)
            return
        }
        if (!LocationUtils.isLocationEnabled(context)) {
            listener.onFailed("Location is not enabled.", CynefenErrorCodes.BLE_LOCATION_DISABLED_ON_DEVICE)
            return
        }
        // The scan filters on advServiceUUIDs converted to UUID objects; a copy of the list is
        // what gets converted.
        bleConnectionManager?.startPairingPopupHack()
        bleConnectionManager?.scanForPeripheralsWithServices(
            StringUtils.stringArrayToUuidArray(
                ArrayList(advServiceUUIDs)
            )
        )
        // Each new scan restarts the 20 second timer rather than adding a second one.
        prepareScanningTimeout()
    }

    /**
     * Handler for the scanning timeout.
     */
    private val handlerScanningTimeout = Handler(Looper.getMainLooper())

    /**
     * The Bluetooth scan timeout.
     */
    private val runnableScanningTimeout: () -> Unit = {
        bleConnectionManager?.stopScan()
        listenerScan?.onTimeOut()
    }

    /**
     * Schedules the scanning timeout after 20 seconds.
     */
    private fun prepareScanningTimeout() {
        // Clearing all callbacks and messages first leaves at most one timeout pending; 20000 ms
        // is 20 seconds, after which the scan stops and the listener gets onTimeOut.
        handlerScanningTimeout.removeCallbacks(runnableScanningTimeout)
        handlerScanningTimeout.removeCallbacksAndMessages(null)
        handlerScanningTimeout.postDelayed(runnableScanningTimeout, 20000)
    }

    /**
     * Handler for the connecting timeout.
     */
    internal val handlerConnectingTimeout = Handler(Looper.getMainLooper())

    /**
     * The connecting Bluetooth timeout.
     */
    internal val runnableConnectingTimeout = {
        listenerConnect?.onFailed(
            CynefenInstallApplication.instance.getString(R.string.timeout_connect),
            CynefenErrorCodes.CYNEFEN_INSTALLER_BLE_CONNECT_TIMEOUT
        )
        disconnectPeripheral()
    }

    /**
     * Schedules the connecting timeout after 60 seconds.
     */
    private fun prepareConnectingTimeout() {
        // The same single-pending rule applies; 60000 ms is 60 seconds, and the runnable reports a
        // timeout and tears down only if onConnectedPeripheral has not cancelled it first.
        handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
        handlerConnectingTimeout.removeCallbacksAndMessages(null)
        handlerConnectingTimeout.postDelayed(runnableConnectingTimeout, 60000)
    }

    /**
     * Retrieve the characteristic matching the characteristicUUID string from the connected peripheral.
     * @param characteristicUUID the characteristic UUID
     * @return [BluetoothGattCharacteristic]
     */
    private fun getCharacteristicFromUuid(characteristicUUID: String): BluetoothGattCharacteristic? {
        // Services are searched in the order the peripheral lists them, and the first one holding
        // an exact UUID match wins.
        blePeripheral?.services?.let { foundServiceList ->
            foundServiceList.forEach { foundService ->
                val characteristic =
                    foundService.getCharacteristic(UUID.fromString(characteristicUUID))
                if (characteristic != null) return characteristic
            }
        }
        // Null when there is no stored peripheral or no service holds the UUID. UUID.fromString
        // throws on a malformed string.
        return null
    }

    /**
     * Try to execute the next command from the performance queue.
     */
    fun executeNextCommand() {
        // Read once per call; a null value ends the recursion started at the bottom of this
        // method.
        val nextMessage = sharedBluetooth.nextMessage
        if (nextMessage != null) {
            // This lookup runs for every operation type, including those that never touch a
            // characteristic. Each queued transaction therefore needs a characteristicUid that
            // parses; one that no discovered service holds gives a null characteristic.
            val characteristic = getCharacteristicFromUuid(nextMessage.characteristicUid)
            // dataParsed is used only by the writes that send data in one piece. callbackData is
            // assigned at most once in any branch, which Kotlin allows for a val declared without
            // a value.
            var dataParsed: ByteArray?
            val callbackData: Any?
            when (nextMessage.operationType) {
                // The read result comes back through onCharacteristicUpdate, which hands it to the
                // shared service and advances the queue.
                OperationType.READ -> bleConnectionManager?.connectedPeripheral?.readCharacteristic(
                    characteristic
                )

                // The inline function runs before the outer write. It sends every leading 120-byte
                // piece itself while more than 120 bytes remain, then returns the rest, which the
                // outer call writes last.
                OperationType.WRITE -> bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                    characteristic,
                    fun(): ByteArray? {
                        var bytesToWrite: ByteArray? =
                            nextMessage.data?.toUByteArray()?.toByteArray()
                        // For example, 300 bytes send 120 and then 120 in the loop, leaving 60 for
                        // the outer write. Exactly 240 bytes loop once and leave 120. Payloads of
                        // 120 bytes or fewer skip the loop, and null data writes null.
                        while ((bytesToWrite?.size ?: 0) > 120) {
                            bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                                characteristic,
                                bytesToWrite?.copyOfRange(0, 120),
                                WRITE_TYPE_DEFAULT
                            )
                            // drop yields a List<Byte>, which is turned back into an array for the
                            // next size check.
                            bytesToWrite = bytesToWrite?.drop(120)?.toByteArray()
                        }
                        return bytesToWrite
                    }(),
                    WRITE_TYPE_DEFAULT
                )

                OperationType.WRITE_WITHOUT_RESPONSE -> {
                    // This type is sent in a single write without splitting, whatever its size.
                    dataParsed = nextMessage.data?.toUByteArray()?.toByteArray()
                    bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                        characteristic,
                        dataParsed,
                        WRITE_TYPE_NO_RESPONSE
                    )
                }

                // Confirmation arrives at onNotificationStateUpdate, which only logs it.
                OperationType.NOTIFY -> bleConnectionManager?.connectedPeripheral?.setNotify(
                    characteristic,
                    true
                )

                OperationType.STOP_NOTIFY -> bleConnectionManager?.connectedPeripheral?.setNotify(
                    characteristic,
                    false
                )

                OperationType.PARAKEET_CANCEL_GATEWAY_STATUS -> {
                    // Not implemented yet
                    throw NotImplementedError()
                }

                // listenerConnect is still set here because only teardown nulls it.
                OperationType.FINISHED_SETUP -> {
                    CynefenLog.d("====FINISHED_SETUP====> ")
                    listenerConnect?.onFinishedSetup()
                }

                OperationType.AUTHENTICATE -> {
                    CynefenLog.d("====AUTHENTICATED====> ")
                    // The authentication response is computed from the message data; its return
                    // value is not used in this method.
                    nextMessage.data?.toList()?.let { parakeetUtils.getAuthenticationResponse(it) }
                }

                OperationType.ENCRYPTION_FAILED -> {
                    CynefenLog.d("====ENCRYPTION_FAILED====> ")
                    // Teardown does not end this call; the recursive executeNextCommand below
                    // still runs.
                    disconnectPeripheral()
                }

                OperationType.PARAKEET_CELLULAR_STRENGTH -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getCellularSignalFromData(it.toList()) }
                    // The signal counts as connected only when the data parsed and its found flag
                    // is true. Null data, or a false or null flag, reports the disconnected string
                    // with whatever was parsed, possibly null.
                    if (callbackData != null && callbackData.isCellularSignalFound == true) {
                        listenerPeripheralData?.onGetCellularStrength(
                            CynefenInstallApplication.instance.getString(R.string.connected),
                            callbackData,
                            true
                        )
                    } else {
                        listenerPeripheralData?.onGetCellularStrength(
                            CynefenInstallApplication.instance.getString(R.string.disconnected),
                            callbackData,
                            false
                        )
                    }
                }

                OperationType.PARAKEET_GATEWAY_INFO -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getGatewayInfoFromData(it.toList()) }
                    // A null parse is logged but not reported.
                    if (callbackData != null) {
                        listenerPeripheralData?.onGetGatewayInfo(callbackData)
                    }
                    CynefenLog.i("===INFO===> $callbackData")
                }

                OperationType.PARAKEET_LINK_STATUS -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getLinkStatusFromData(it.toList()) }
                    if (callbackData != null) {
                        // Each link counts as connected when its field is neither null nor empty.
                        // For example, wifi set and ethernet null gives true for wifi and false
                        // for ethernet.
                        listenerPeripheralData?.onGetLinkStatus(
                            callbackData,
                            !callbackData.wifi.isNullOrEmpty(),
                            !callbackData.ethernet.isNullOrEmpty(),
                            !callbackData.cellular.isNullOrEmpty()
                        )
                    }
                    CynefenLog.i("===LINKSTATUS===> $callbackData")
                }

                OperationType.PARAKEET_ACCESS_POINT -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getAccessPointsFromData(it.toList()) }
                    if (callbackData != null) {
                        // Goes to the listener set by getAccessPoints; nothing is sent when
                        // parsing gives null.
                        listenerAccessPoints?.onWiFiAccessPointsFound(callbackData.toList())
                    }
                    CynefenLog.i("===WIFIACCESS===> $callbackData")
                }

                OperationType.PARAKEET_ACCESS_POINT_CONFIGURATION -> {
                    dataParsed = nextMessage.data?.toUByteArray()?.toByteArray()
                    // Looks up the characteristic by UUID ignoring case and writes through the stored peripheral
                    var foundCharacteristic: BluetoothGattCharacteristic? = null
                    // Unlike the other characteristic operations, this one matches the UUID text
                    // ignoring case. It writes through blePeripheral rather than the central's
                    // connectedPeripheral, as one write without splitting.
                    blePeripheral?.services?.firstOrNull { service ->
                        foundCharacteristic = service.characteristics.firstOrNull {
                            it.uuid.toString().equals(nextMessage.characteristicUid, ignoreCase = true)
                        }
                        foundCharacteristic != null
                    }
                    // If no characteristic matches, this returns from executeNextCommand itself.
                    // The recursive call is then skipped, and the rest of the queue waits for the
                    // next trigger.
                    val configurationCharacteristic = foundCharacteristic ?: return
                    blePeripheral?.writeCharacteristic(
                        configurationCharacteristic,
                        dataParsed,
                        WRITE_TYPE_DEFAULT
                    )
                }

                OperationType.PARAKEET_ACCESS_POINT_STATUS_CONFIGURATION -> {
                    // The raw data goes straight to the parser, without the list conversion the
                    // other branches use.
                    nextMessage.data?.let { data ->
                        val wifiStatus =
                            parakeetUtils.getAccessPointConfigurationStatusFromData(data)
                        if (wifiStatus != null) {
                            // A null parse result produces only the log line.
                            listenerAccessPoints?.onWiFiStatusChanged(wifiStatus)
                        }
                        CynefenLog.i("===WIFISTATUS===> $wifiStatus")
                    }
                }

                OperationType.PARAKEET_CONNECTION_TYPE_CHANGED -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getConnectionInfo(it.toList()) }
                    if (callbackData != null) {
                        listenerPeripheralData?.onConnectionTypeChanged(callbackData)
                    }
                    CynefenLog.i("===CONNECTIONCHANGED===> $callbackData")
                }

                OperationType.PARAKEET_PING_TEST -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getPingTestResultFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerPeripheralData?.onGetPingResult(callbackData)
                    }
                    CynefenLog.i("===PINGTEST===> $callbackData")
                }

                OperationType.PARAKEET_SPEED_TEST -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getSpeedTestResultFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerPeripheralData?.onGetSpeedResult(callbackData)
                    }
                    CynefenLog.i("===SPEEDTEST===> $callbackData")
                }

                OperationType.PARAKEET_Z_WAVE_QUERY_STAGE -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getZWaveQueryStageFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerAddDevice?.onQueryStage(callbackData)
                    }
                    CynefenLog.i("===Z_WAVE_QUERY_STAGE===> $callbackData")
                }

                OperationType.PARAKEET_Z_WAVE_PAUSED_STATUS -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getZWavePausedQueryFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerAddDevice?.onPausedStatus(callbackData)
                    }
                    // Adding resumes whether or not the paused status parsed.
                    parakeetUtils.continueAddingDevice()
                    CynefenLog.i("===Z_WAVE_PAUSED_STATUS===> $callbackData")
                }

                OperationType.PARAKEET_Z_WAVE_DEVICE_INFORMATION -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getZWaveNodeInfoFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerAddDevice?.onDeviceInformation(callbackData)
                    }
                    CynefenLog.i("===Z_WAVE_DEVICE_INFROMATION===> $callbackData")
                }

                OperationType.PARAKEET_Z_WAVE_EVENT -> {
                    callbackData =
                        nextMessage.data?.let { parakeetUtils.getZWaveEventFromData(it.toList()) }
                    if (callbackData != null) {
                        listenerAddDevice?.onZWaveEvent(callbackData)
                    }
                    CynefenLog.i("===Z_WAVE_EVENT===> $callbackData")
                }

                // TIMED_OUT goes to the data listener and TIMED_OUT_DEVICE to the add-device
                // listener; either does nothing when its listener is null.
                OperationType.TIMED_OUT -> {
                    listenerPeripheralData?.onTimeOut()
                    CynefenLog.i("===TIMEOUT===> ")
                }

                OperationType.TIMED_OUT_DEVICE -> {
                    listenerAddDevice?.onTimedOut()
                    CynefenLog.i("===TIMEOUT_DEVICE===> ")
                }
            }
            // Recurses to drain the queue: each handled message leads to another read until
            // nextMessage is null.
            executeNextCommand()
        }
    }

    /**
     * Runs the given command and then executes the next queued command.
     */
    internal fun prepareNextCommand(action: () -> Unit) {
        // action runs first, so any message now waiting in the shared service's queue is picked up
        // by executeNextCommand straight afterwards.
        action()
        executeNextCommand()
    }

    /**
     * Peripheral callback listener object.
     */
    private val peripheralCallback: BluetoothPeripheralCallback =
        object : BluetoothPeripheralCallback() {
            override fun onServicesDiscovered(peripheral: BluetoothPeripheral) {
                CynefenLog.i("discovered services")
                // High priority is requested once services are known, before the first queued
                // command goes out.
                peripheral.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                // foundAllCharacteristics runs before the queue is drained.
                prepareNextCommand {
                    sharedBluetooth.foundAllCharacteristics()
                }
            }

            override fun onNotificationStateUpdate(
                peripheral: BluetoothPeripheral,
                characteristic: BluetoothGattCharacteristic,
                status: Int,
            ) {
                // This callback only logs and never advances the queue.
                when {
                    status != GATT_SUCCESS -> CynefenLog.e(
                        "ERROR: Changing notification state failed for %s",
                        characteristic.uuid
                    )

                    peripheral.isNotifying(characteristic) -> CynefenLog.i(
                        "SUCCESS: Notify set to 'on' for %s",
                        characteristic.uuid
                    )

                    else -> CynefenLog.i(
                        "SUCCESS: Notify set to 'off' for %s",
                        characteristic.uuid
                    )
                }
            }

            override fun onCharacteristicWrite(
                peripheral: BluetoothPeripheral,
                value: ByteArray,
                characteristic: BluetoothGattCharacteristic,
                status: Int,
            ) {
                // A failed write ends the session through disconnectPeripheral; a successful one
                // is only logged.
                when (status) {
                    GATT_SUCCESS -> CynefenLog.i(
                        "SUCCESS: Writing <%s> to <%s>",
                        BluetoothBytesParser.bytes2String(value),
                        characteristic.uuid.toString()
                    )

                    else -> {
                        CynefenLog.i(
                            "ERROR: Failed writing <%s> to <%s>",
                            BluetoothBytesParser.bytes2String(value),
                            characteristic.uuid.toString()
                        )
                        disconnectPeripheral()
                    }
                }
            }

            override fun onCharacteristicUpdate(
                peripheral: BluetoothPeripheral,
                value: ByteArray,
                characteristic: BluetoothGattCharacteristic,
                status: Int,
            ) {
                // Only GATT_SUCCESS is handled; updates with any other status are dropped and do
                // not advance the queue.
                when (status) {
                    GATT_SUCCESS -> {
                        val characteristicUUID = characteristic.uuid
                        var logValue = ""
                        // Builds the hex log one byte at a time: bytes 0x4F and 0x4B give "4F4B".
                        // The same bytes are also logged as UTF-8 text.
                        value.forEach {
                            logValue += String.format("%02X", it)
                        }
                        Log.d(
                            "===OnCharacteristicUpdate===>",
                            logValue + "\n" + String(value, charset = Charsets.UTF_8)
                        )
                        prepareNextCommand {
                            // The UUID string and the bytes as unsigned values go to the shared
                            // service, and then the queue is drained.
                            sharedBluetooth.provideResponse(
                                characteristicUUID.toString(),
                                value.toUByteArray().toList()
                            )
                        }
                    }
                }
            }
        }

    /**
     * Connects to the given Parakeet peripheral.
     * @param peripheral the peripheral to connect to.
     * @param listener the listener for if the connection was successful.
     */
    fun connectToPeripheral(
        peripheral: BluetoothPeripheral,
        listener: IOnConnectedPeripheralListener,
    ) {
        // Only one connection at a time: if a peripheral is connected, the call fails with the
        // already-connected message followed by that peripheral's name.
        if (bleConnectionManager?.connectedPeripheral == null) {
            listenerConnect = listener
            // Scanning stops before the connection attempt starts.
            bleConnectionManager?.stopScan()
            // The transaction uses the first advertised service UUID; disconnectPeripheral ends
            // it.
            sharedBluetooth.startTransaction(advServiceUUIDs[0])
            // Stored before connecting so lookups and the cancel in disconnectPeripheral work
            // while the link is pending.
            blePeripheral = peripheral
            bleConnectionManager?.connectPeripheral(
                peripheral,
                peripheralCallback
            )
            // Armed after connectPeripheral; onConnectedPeripheral or disconnectPeripheral clears
            // it.
            prepareConnectingTimeout()
        } else listener.onFailed(
            CynefenInstallApplication.instance.getString(R.string.already_connected) + bleConnectionManager?.connectedPeripheral?.name,
            CynefenErrorCodes.BLE_ALREADY_CONNECTED
        )
    }

    /**
     * This gets all data of the connected peripheral.
     * @param listener the listener for data that has been created.
     */
    fun getPeripheralData(listener: IOnGetConnectedPeripheralDataListener) {
        // Replaces any earlier data listener; gateway info is the first request sent.
        listenerPeripheralData = listener
        prepareNextCommand {
            parakeetUtils.getGatewayInfo()
        }
    }

    /**
     * Start adding a zwave device.
     * @param listener listener that listens on device information
     */
    fun startAddingDevice(listener: IOnAddDeviceListener) {
        // Replaces any earlier add-device listener before the gateway is put into add mode.
        listenerAddDevice = listener
        prepareNextCommand {
            parakeetUtils.putGatewayInAddMode()
        }
    }

    /**
     * Sets the listener for disconnect callbacks.
     * @param listener the listener for error callbacks.
     */
    fun prepareDisconnectCallback(listener: IOnPeripheralFailedCallbacksListener) {
        // Kept across sessions, since disconnectPeripheral does not clear it.
        listenerPeripheralFailed = listener
    }

    /**
     * Disconnects the Parakeet device, cancels the connecting timeout, ends the transaction
     * and clears the listeners.
     */
    fun disconnectPeripheral() {
        // Only the peripheral teardown is guarded; a connection still pending is cancelled. The
        // timeout cancel, endTransaction and listener reset always run, even when nothing is
        // connected.
        if (bleConnectionManager?.connectedPeripheral != null) {
            bleConnectionManager?.connectedPeripheral?.cancelConnection()
            bleConnectionManager?.connectedPeripheral = null
            // The stored access point list is emptied along with the connection.
            connectedPeripheralAccessPoints = ArrayList()
        } else blePeripheral?.cancelConnection()
        handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
        handlerConnectingTimeout.removeCallbacksAndMessages(null)
        // Pairs with startTransaction in connectToPeripheral.
        sharedBluetooth.endTransaction()
        // listenerScan and listenerPeripheralFailed are left set.
        listenerConnect = null
        listenerPeripheralData = null
        listenerAccessPoints = null
        listenerAddDevice = null
    }

    /**
     * Stops scanning if started.
     */
    fun stopBleConnectionManager() {
        // Stops the scan and drops the scan listener. A pending scan timeout is not cancelled
        // here, so it can still call stopScan later, but it finds no listener to notify.
        if (bleConnectionManager != null) {
            bleConnectionManager?.stopScan()
            listenerScan = null
        }
    }

    /**
     * Requests the access points of the connected peripheral.
     */
    internal fun refreshAccessPoints() {
        // Like the other request methods, it queues through prepareNextCommand so the request is
        // sent at once, and results arrive in executeNextCommand.
        prepareNextCommand {
            parakeetUtils.getAccessPoints()
        }
    }

    /**
     * Requests the cellular strength of the gateway.
     */
    internal fun getCellularStrength() {
        prepareNextCommand {
            parakeetUtils.getCellularStrength()
        }
    }

    /**
     * Sets the access points listener and refreshes the access points if the peripheral is the connected one.
     * @param peripheral the peripheral to listen for access points found.
     * @param listener the listener to listen access points found.
     */
    fun getAccessPoints(
        peripheral: BluetoothPeripheral,
        listener: IOnScanParakeetAccessPointsListener,
    ) {
        listenerAccessPoints = listener
        // The listener is always stored, but a request goes out only when the given peripheral
        // equals the central's connectedPeripheral; otherwise only later requests fill it.
        if (peripheral == bleConnectionManager?.connectedPeripheral) refreshAccessPoints()
    }

    /**
     * Connects the connected peripheral to an access point.
     * @param wifiAccessPoint the access point to connect.
     * @param password the access point password if needed.
     */
    fun connectToAccessPoint(wifiAccessPoint: ParakeetAccessPoint, password: String) {
        // The password is passed as given, with a null second argument. Configuration status, when
        // queued, reaches listenerAccessPoints through onWiFiStatusChanged.
        prepareNextCommand {
            parakeetUtils.configureAccessPoint(
                wifiAccessPoint,
                null,
                password
            )
        }
    }

    /**
     * Implemented when a peripheral is connected/connecting.
     */
    interface IOnConnectedPeripheralListener {
        /**
         * onSuccess fires once the link is up, before service discovery. onFailed covers
         * connection failure, the connect timeout and an existing connection. onFinishedSetup
         * comes from a FINISHED_SETUP message.
         */
        fun onSuccess()
        fun onFailed(error: String, errorCode: Int)
        fun onFinishedSetup()
    }

    /**
     * Receives parsed gateway data from executeNextCommand. Only onGetCellularStrength can be
     * given a null value by this object; the other callbacks are invoked only when parsing
     * succeeded.
     */
    interface IOnGetConnectedPeripheralDataListener {
        fun onGetCellularStrength(
            cellStrength: String?,
            cellularData: ParakeetCellularSignal?,
            cellSignalFound: Boolean,
        )

        fun onGetGatewayInfo(gatewayInfo: ParakeetGatewayInfo?)
        fun onGetPingResult(result: ParakeetPing?)
        fun onGetSpeedResult(result: ParakeetSpeedTest?)
        fun onGetLinkStatus(
            linkStatus: ParakeetLinkStatus?,
            wifiConnected: Boolean,
            ethConnected: Boolean,
            cellConnected: Boolean,
        )

        fun onConnectionTypeChanged(connectionType: ParakeetConnectionInfo?)
        fun onTimeOut()
    }

    /**
     * Receives Z-Wave add-mode progress from the PARAKEET_Z_WAVE branches of executeNextCommand,
     * plus TIMED_OUT_DEVICE.
     */
    interface IOnAddDeviceListener {
        fun onZWaveEvent(parakeetZWaveEvent: ParakeetZWaveEvent?)
        fun onDeviceInformation(parakeetZWaveNodeInfo: ParakeetZWaveNodeInfo?)
        fun onQueryStage(parakeetZWaveQueryStage: ParakeetZWaveQueryStage?)
        fun onPausedStatus(parakeetZWavePausedQuery: ParakeetZWavePausedQuery?)
        fun onTimedOut()
    }

    /**
     * Implemented when disconnecting/failed a peripheral.
     */
    interface IOnPeripheralFailedCallbacksListener {
        /**
         * Called from onDisconnectedPeripheral with CYNEFEN_INSTALLER_BLE_DISCONNECTED.
         */
        fun onDisconnect(error: String, errorCode: Int)
    }

    /**
     * Implemented when devices connected are found.
     */
    interface IOnScanParakeetAccessPointsListener {
        /**
         * Filled from the access point branches of executeNextCommand; the list is passed as a
         * copy made with toList.
         */
        fun onWiFiAccessPointsFound(accessPoints: List<ParakeetAccessPoint>)
        fun onWiFiStatusChanged(status: ParakeetAccessPointConfigurationStatus)
    }
}
