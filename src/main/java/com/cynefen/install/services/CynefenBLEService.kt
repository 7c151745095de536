/*
 * Runs the app's Bluetooth LE link to a gateway peripheral: it scans for devices advertising one
 * service UUID, connects to one chosen device, and then exchanges commands and responses through
 * the shared BluetoothService queue. Central callbacks and peripheral callbacks both feed results
 * into BluetoothService, and prepareNextCommand then drains the queue with executeNextCommand.
 * executeNextCommand turns each queued message into a GATT write, read or notify change, or into a
 * parsed ParakeetUtils model that it hands to a listener. Listeners and timeouts live in the
 * singleton's fields. disconnectPeripheral is the common teardown, and it clears most listeners.
 * The expected order is discoverDevices, then connectToPeripheral, then data requests such as
 * getPeripheralData, startAddingDevice or getAccessPoints.
 */
package com.cynefen.install.services

import android.Manifest.permission
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt.CONNECTION_PRIORITY_HIGH
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import android.bluetooth.le.ScanResult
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
 * One instance holds all connection state, so every screen that uses it shares the same
 * peripheral, listeners and timers. Each public method swaps in its own listener and replaces any
 * earlier one.
 */
object CynefenBLEService {
    /**
     * The application context is read when the object is first initialized, so
     * CynefenInstallApplication.instance must already exist by then.
     */
    private val context = CynefenInstallApplication.instance.applicationContext
    private var listenerScan: IOnScanPeripheralsListener? = null
    private var listenerPeripheralData: IOnGetConnectedPeripheralDataListener? = null
    private var listenerConnect: IOnConnectedPeripheralListener? = null
    private var listenerPeripheralFailed: IOnPeripheralFailedCallbacksListener? = null
    private var listenerAccessPoints: IOnScanParakeetAccessPointsListener? = null
    private var listenerAddDevice: IOnAddDeviceListener? = null
    private var bleConnectionManager: BluetoothCentral? = null
    /**
     * Serves as the scan filter. It is copied into an ArrayList and converted to UUIDs on every
     * scan. The same UUID string is passed to startTransaction when connecting.
     */
    private val advServiceUUIDs = mutableListOf("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
    private val sharedBluetooth = BluetoothService
    private var blePeripheral: BluetoothPeripheral? = null
    /**
     * Replaced by an empty list whenever disconnectPeripheral tears down a live connection.
     */
    private var connectedPeripheralAccessPoints: MutableList<ParakeetAccessPoint> = mutableListOf()
    private val parakeetUtils = ParakeetUtils

    /**
     * Set up the bluetooth connection manager
     */
    init {
        // Runs on the first access to the object, so the central exists before discoverDevices
        // checks it for null.
        initializeBleConnectionManager();
    }

    /**
     * This function initializes the bluetooth connection manager as well as several required bluetooth callbacks.
     */
    private fun initializeBleConnectionManager() {
        // Every callback in this object is posted to a Handler on the main looper. Handler
        // callbacks, timeouts and the command loop therefore all run on the main thread.
        bleConnectionManager = BluetoothCentral(
            context,
            object : BluetoothCentralCallback() {
                override fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {
                    CynefenLog.i("connected to '%s'", peripheral.name)
                    // The MTU request goes out as soon as the link is up, before services are
                    // discovered in peripheralCallback.
                    peripheral.requestMtu(200)

                    // notify the user that we have connected
                    CynefenInstallSharedPreferences.putBoolean("SMART_HOME_GATEWAY_IS_CONNECTED", true)
                    listenerConnect?.onSuccess()

                    // stop timeout timer
                    handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
                    // removeCallbacksAndMessages(null) drops everything pending on this handler,
                    // so no connect timeout can fire after a successful connection.
                    handlerConnectingTimeout.removeCallbacksAndMessages(null)

                    // From this point, each notify action raised by BluetoothService drains the
                    // command queue again.
                    sharedBluetooth.setOnNotifyAction {
                        executeNextCommand()
                    }

                    // Hands the keystore's RSA encrypt function, and on the next call the decrypt
                    // function, to BluetoothService, which uses them for the exchange with the
                    // gateway.
                    sharedBluetooth.setRsaEncrypt(KeyStoreUtils::rsaEncrypt)

                    sharedBluetooth.setRsaDecrypt(KeyStoreUtils::rsaDecrypt)
                }

                override fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int) {
                    CynefenLog.e(
                        "connection '%s' failed with status %d",
                        peripheral.name,
                        status
                    )

                    // The listener must be told before disconnectPeripheral runs, because that
                    // call sets listenerConnect to null. The message is built by plain
                    // concatenation, so a null name shows up as "null".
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
                    CynefenLog.i("disconnected %s with status %d", peripheral.name, status)
                    // listenerPeripheralFailed is not cleared by disconnectPeripheral, so it
                    // receives this callback for every disconnect until it is replaced.
                    listenerPeripheralFailed?.onDisconnect(
                        "Disconnected from " + peripheral.name + " with status " + status,
                        CynefenErrorCodes.CYNEFEN_INSTALLER_BLE_DISCONNECTED
                    )
                    CynefenInstallSharedPreferences.putBoolean("SMART_HOME_GATEWAY_IS_CONNECTED", false)
                    disconnectPeripheral()
                }

                override fun onDiscoveredPeripheral(
                    peripheral: BluetoothPeripheral,
                    scanResult: ScanResult
                ) {
                    CynefenLog.i("onDiscoveredPeripheral ${peripheral.name}")

                    // Each discovery is reported separately. The scan result's RSSI is passed as a
                    // string, and the third Peripheral argument is left null.
                    listenerScan?.onSuccess(
                        Peripheral(
                            peripheral.name,
                            scanResult.rssi.toString(),
                            null,
                            peripheral
                        )
                    )
                }

                override fun onBluetoothAdapterStateChanged(state: Int) {
                    CynefenLog.i("bluetooth adapter changed state to $state");
                    // When the adapter turns on, scanning restarts with the same filter even if
                    // discoverDevices was never called. No new scan timeout is armed here.
                    if (state == BluetoothAdapter.STATE_ON) {
                        // bluetooth is on so start scanning again
                        bleConnectionManager?.startPairingPopupHack();
                        bleConnectionManager?.scanForPeripheralsWithServices(StringUtils.stringArrayToUuidArray(ArrayList(advServiceUUIDs)))
                    }
                }
            },
            Handler(Looper.getMainLooper())
        );
    }

    /**
     * Passed to connectPeripheral in connectToPeripheral, so it only serves the peripheral chosen
     * there.
     */
    private val peripheralCallback = object : BluetoothPeripheralCallback() {
        override fun onServicesDiscovered(peripheral: BluetoothPeripheral) {
            CynefenLog.i("discovered services")

            peripheral.requestConnectionPriority(CONNECTION_PRIORITY_HIGH)

            // After discovery, BluetoothService is told that the characteristics are available,
            // and the queue is drained. This is how the first setup commands get sent.
            prepareNextCommand { sharedBluetooth.foundAllCharacteristics() }
        }

        override fun onNotificationStateUpdate(
            peripheral: BluetoothPeripheral,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // Notification state changes are only logged. They never advance the command queue.
            if (status == GATT_SUCCESS) {
                if (peripheral.isNotifying(characteristic)) {
                    CynefenLog.i("SUCCESS: Notify set to 'on' for %s", characteristic.uuid)
                } else {
                    CynefenLog.i("SUCCESS: Notify set to 'off' for %s", characteristic.uuid)
                }
            } else {
                CynefenLog.e(
                    "ERROR: Changing notification state failed for %s",
                    characteristic.uuid
                )
            }
        }

        override fun onCharacteristicWrite(
            peripheral: BluetoothPeripheral,
            value: ByteArray,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            val characteristicUUID = characteristic.uuid.toString()
            if (status == GATT_SUCCESS) {
                CynefenLog.i(
                    "SUCCESS: Writing <%s> to <%s>",
                    BluetoothBytesParser.bytes2String(value),
                    characteristicUUID
                )
            } else {
                CynefenLog.i(
                    "ERROR: Failed writing <%s> to <%s>",
                    BluetoothBytesParser.bytes2String(value),
                    characteristicUUID
                )
                // A failed write tears down the entire connection, including the transaction and
                // all cleared listeners.
                disconnectPeripheral()
            }
        }

        override fun onCharacteristicUpdate(
            peripheral: BluetoothPeripheral,
            value: ByteArray,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // Failed updates are dropped and do not drain the queue, so pending messages wait for
            // the next trigger.
            if (status != GATT_SUCCESS) {
                return
            }

            val characteristicUUID = characteristic.uuid
            // The hex string is used only for the debug log. For bytes 0x0A and 0xFF it reads
            // "0AFF".
            val str = value.joinToString("") { "%02X".format(it) }
            Log.d("===OnCharacteristicUpdate===>", str + "\n${String(value)}")
            // The raw bytes are handed to BluetoothService as a list of UByte, keyed by the
            // characteristic UUID string. The queue is drained afterwards, which picks up whatever
            // messages that response produced.
            prepareNextCommand {
                sharedBluetooth.provideResponse(
                    characteristicUUID.toString(),
                    value.map { it.toUByte() })
            }
        }
    }

    /***
     * This function sets up the scanning of peripherals and reports to the listener if an error occurs.
     * @param listener the consumer callback that receives scan results and errors.
     */
    fun discoverDevices(listener: IOnScanPeripheralsListener) {
        // The listener is stored before the checks, so a later adapter or timeout event can still
        // reach it even if a check fails.
        listenerScan = listener

        if (bleConnectionManager == null) {
            listener.onFailed(
                "Failed to initialize connection manager.",
                CynefenErrorCodes.BLE_CONNECTION_MANAGER_FAILED_TO_INITIALIZE
            )
            return
        }

        // A missing adapter is checked first, so isEnabled is never called on null.
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled) {
            listener.onFailed("Bluetooth disabled on device.", CynefenErrorCodes.BLE_DISABLED_ON_DEVICE)
            return;
        }

        // Scanning needs fine location permission. Without it the method reports an error and
        // returns before any scan starts.
        if (ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFailed("Bluetooth permission not granted.", CynefenErrorCodes.BLE_LOCATION_PERMISSION_NOT_GRANTED)
            return
        }

        if(!LocationUtils.isLocationEnabled(context)){
            listener.onFailed("Location is not enabled.", CynefenErrorCodes.BLE_LOCATION_DISABLED_ON_DEVICE)
            return
        }

        bleConnectionManager?.startPairingPopupHack();
        bleConnectionManager?.scanForPeripheralsWithServices(StringUtils.stringArrayToUuidArray(ArrayList(advServiceUUIDs)))

        // Each call re-arms the 20-second timer, so repeated calls push the timeout back.
        prepareScanningTimeout()
    }

    /**
     * Stops scanning after 20 seconds
     */
    private val handlerScanningTimeout = Handler(Looper.getMainLooper())
    /**
     * When the timer fires, scanning stops and listenerScan learns that no selection was made
     * within the window.
     */
    private val runnableScanningTimeout: () -> Unit = {
        bleConnectionManager?.stopScan()
        listenerScan?.onTimeOut()
    }

    private fun prepareScanningTimeout() {
        // Together these two calls clear every pending callback on this handler, so at most one
        // scan timeout is pending at a time.
        handlerScanningTimeout.removeCallbacks(runnableScanningTimeout)
        handlerScanningTimeout.removeCallbacksAndMessages(null)
        handlerScanningTimeout.postDelayed(runnableScanningTimeout, 20000L)
    }

    /**
     * Fails the connection attempt after 60 seconds
     */
    private val handlerConnectingTimeout = Handler(Looper.getMainLooper())
    /**
     * onFailed runs before disconnectPeripheral, because disconnecting sets listenerConnect to
     * null.
     */
    private val runnableConnectingTimeout: () -> Unit = {
        listenerConnect?.onFailed(
            CynefenInstallApplication.instance.getString(R.string.timeout_connect),
            CynefenErrorCodes.CYNEFEN_INSTALLER_BLE_CONNECT_TIMEOUT
        )
        disconnectPeripheral()
    }

    /**
     * Armed by connectToPeripheral and cancelled in onConnectedPeripheral and in
     * disconnectPeripheral.
     */
    private fun prepareConnectingTimeout() {
        handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
        handlerConnectingTimeout.removeCallbacksAndMessages(null)
        handlerConnectingTimeout.postDelayed(runnableConnectingTimeout, 60000L)
    }

    /**
     * Searches blePeripheral, which is the peripheral given to connectToPeripheral, and matches an
     * exact UUID. UUID.fromString throws IllegalArgumentException if the string is not a valid
     * UUID.
     */
    private fun getCharacteristicFromUuid(characteristicUUID: String): BluetoothGattCharacteristic? {
        var sendCharacteristic: BluetoothGattCharacteristic? = null
        // Stops at the first service that holds the UUID; the assignment inside the lambda is what
        // carries the match out. The result stays null when no service holds the UUID.
        blePeripheral?.services?.firstOrNull { service ->
            sendCharacteristic = service.getCharacteristic(UUID.fromString(characteristicUUID))
            sendCharacteristic != null
        }

        return sendCharacteristic
    }

    /**
     * Takes the next message from BluetoothService, acts on it by operation type, and then calls
     * itself again. It stops when nextMessage is null, or when the access point configuration
     * branch finds no characteristic.
     */
    fun executeNextCommand() {
        val nextMessage = sharedBluetooth.nextMessage
        if (nextMessage != null) {

            // The lookup runs for every message, including types that never touch a
            // characteristic. The result may be null.
            val characteristic = getCharacteristicFromUuid(nextMessage.characteristicUid)

            when (nextMessage.operationType) {
                OperationType.WRITE -> {
                    // Splits the payload into writes of at most 120 bytes. For 300 bytes, the loop
                    // sends 120 and then 120, and the final write sends 60. A payload of exactly
                    // 120 bytes skips the loop and goes in one write.
                    var bytesToSend = nextMessage.data?.toUByteArray()?.toByteArray()
                    // Send the payload in chunks of at most 120 bytes
                    while ((bytesToSend?.size ?: 0) > 120) {
                        bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                            characteristic,
                            bytesToSend?.sliceArray(0 until 120),
                            WRITE_TYPE_DEFAULT
                        )
                        // drop returns a List, so the remainder is turned back into a ByteArray
                        // for the next pass.
                        bytesToSend = bytesToSend?.drop(120)?.toByteArray()
                    }
                    // This write always happens, even when the data is empty or null after the
                    // loop.
                    bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                        characteristic,
                        bytesToSend,
                        WRITE_TYPE_DEFAULT
                    )
                }
                OperationType.WRITE_WITHOUT_RESPONSE -> {
                    // Sent in one write with no chunking and no response expected.
                    val bytesToSend = nextMessage.data?.map { it.toByte() }?.toByteArray()
                    bleConnectionManager?.connectedPeripheral?.writeCharacteristic(
                        characteristic,
                        bytesToSend,
                        WRITE_TYPE_NO_RESPONSE
                    )
                }
                OperationType.READ -> {
                    bleConnectionManager?.connectedPeripheral?.readCharacteristic(characteristic)
                }
                OperationType.NOTIFY -> {
                    bleConnectionManager?.connectedPeripheral?.setNotify(characteristic, true)
                }
                OperationType.STOP_NOTIFY -> {
                    bleConnectionManager?.connectedPeripheral?.setNotify(characteristic, false)
                }
                // Reports to listenerConnect that the setup sequence queued in BluetoothService
                // has finished.
                OperationType.FINISHED_SETUP -> {
                    CynefenLog.d("====FINISHED_SETUP====> ")
                    listenerConnect?.onFinishedSetup()
                }
                OperationType.AUTHENTICATE -> {
                    CynefenLog.d("====AUTHENTICATED====> ")
                    nextMessage.data?.toList()?.let { parakeetUtils.getAuthenticationResponse(it) }
                }
                OperationType.ENCRYPTION_FAILED -> {
                    CynefenLog.d("====ENCRYPTION_FAILED====> ")
                    // Failed encryption ends the connection, and the loop at the end then sees
                    // whatever messages are left.
                    disconnectPeripheral()
                }
                OperationType.PARAKEET_CELLULAR_STRENGTH -> {
                    val cellularSignal = nextMessage.data?.toList()?.let {
                        parakeetUtils.getCellularSignalFromData(it)
                    }
                    // Comparing with == true treats a null flag the same as false. The else branch
                    // covers both a failed parse and a signal that was not found, and it may pass
                    // a null cellularSignal.
                    if (cellularSignal != null && cellularSignal.isCellularSignalFound == true) {
                        listenerPeripheralData?.onGetCellularStrength(
                            CynefenInstallApplication.instance.getString(R.string.connected),
                            cellularSignal,
                            true
                        )
                    } else {
                        listenerPeripheralData?.onGetCellularStrength(
                            CynefenInstallApplication.instance.getString(R.string.disconnected),
                            cellularSignal,
                            false
                        )
                    }
                }
                OperationType.PARAKEET_GATEWAY_INFO -> {
                    val gatewayInfo =
                        nextMessage.data?.toList()?.let { parakeetUtils.getGatewayInfoFromData(it) }
                    if (gatewayInfo != null) {
                        listenerPeripheralData?.onGetGatewayInfo(gatewayInfo)
                    }
                    CynefenLog.i("===INFO===> $gatewayInfo")
                }
                OperationType.PARAKEET_LINK_STATUS -> {
                    val linkStatus =
                        nextMessage.data?.toList()?.let { parakeetUtils.getLinkStatusFromData(it) }
                    if (linkStatus != null) {
                        // Each flag is true only when that field is non-null and non-empty. For
                        // example, wifi = "" gives wifiConnected = false.
                        listenerPeripheralData?.onGetLinkStatus(
                            linkStatus,
                            !linkStatus.wifi.isNullOrEmpty(),
                            !linkStatus.ethernet.isNullOrEmpty(),
                            !linkStatus.cellular.isNullOrEmpty()
                        )
                    }
                    CynefenLog.i("===LINKSTATUS===> $linkStatus")
                }
                OperationType.PARAKEET_CONNECTION_TYPE_CHANGED -> {
                    val connectionType =
                        nextMessage.data?.toList()?.let { parakeetUtils.getConnectionInfo(it) }
                    if (connectionType != null) {
                        listenerPeripheralData?.onConnectionTypeChanged(connectionType)
                    }
                    CynefenLog.i("===CONNECTIONCHANGED===> $connectionType")
                }
                OperationType.PARAKEET_ACCESS_POINT -> {
                    // The result is copied with toList before it goes to the listener.
                    val wifiPoints = nextMessage.data?.toList()?.let { parakeetUtils.getAccessPointsFromData(it) }
                    if(wifiPoints != null){
                        listenerAccessPoints?.onWiFiAccessPointsFound(wifiPoints.toList())
                    }
                    CynefenLog.i("===WIFIACCESS===> $wifiPoints")
                }
                OperationType.PARAKEET_ACCESS_POINT_CONFIGURATION -> {
                    val bytesToSend = nextMessage.data?.map { it.toByte() }?.toByteArray()

                    // Find the first characteristic whose UUID matches, ignoring case
                    var sendCharacteristic: BluetoothGattCharacteristic? = null
                    // Unlike getCharacteristicFromUuid, this search compares UUID strings without
                    // regard to case. The payload is written in one piece to blePeripheral.
                    blePeripheral?.services?.firstOrNull { service ->
                        sendCharacteristic = service.characteristics.firstOrNull {
                            it.uuid.toString().equals(nextMessage.characteristicUid, true)
                        }
                        sendCharacteristic != null
                    }

                    // With no match, the method returns without calling itself again, so the
                    // remaining messages wait for the next notify or response.
                    if (sendCharacteristic == null) return

                    blePeripheral?.writeCharacteristic(
                        sendCharacteristic,
                        bytesToSend,
                        WRITE_TYPE_DEFAULT
                    )
                }
                OperationType.PARAKEET_ACCESS_POINT_STATUS_CONFIGURATION -> {
                    nextMessage.data?.let { data ->
                        val wifiStatus = ParakeetUtils.getAccessPointConfigurationStatusFromData(data)
                        if(wifiStatus != null){
                            listenerAccessPoints?.onWiFiStatusChanged(wifiStatus)
                        }
                        CynefenLog.i("===WIFISTATUS===> $wifiStatus")
                    }
                }
                OperationType.PARAKEET_PING_TEST -> {
                    val pingResult = nextMessage.data?.toList()?.let { parakeetUtils.getPingTestResultFromData(it) }
                    if(pingResult != null){
                        listenerPeripheralData?.onGetPingResult(pingResult)
                    }
                    CynefenLog.i("===PINGTEST===> $pingResult")
                }
                OperationType.PARAKEET_SPEED_TEST -> {
                    val speedResult = nextMessage.data?.toList()?.let { parakeetUtils.getSpeedTestResultFromData(it) }
                    if(speedResult != null){
                        listenerPeripheralData?.onGetSpeedResult(speedResult)
                    }
                    CynefenLog.i("===SPEEDTEST===> $speedResult")
                }
                OperationType.PARAKEET_Z_WAVE_EVENT -> {
                    val eventResult = nextMessage.data?.toList()?.let { parakeetUtils.getZWaveEventFromData(it) }
                    if(eventResult != null){
                        listenerAddDevice?.onZWaveEvent(eventResult)
                    }
                    CynefenLog.i("===Z_WAVE_EVENT===> $eventResult")
                }
                OperationType.PARAKEET_Z_WAVE_DEVICE_INFORMATION -> {
                    val nodeResult = nextMessage.data?.toList()?.let { parakeetUtils.getZWaveNodeInfoFromData(it) }
                    if(nodeResult != null){
                        listenerAddDevice?.onDeviceInformation(nodeResult)
                    }
                    CynefenLog.i("===Z_WAVE_DEVICE_INFROMATION===> $nodeResult")
                }
                OperationType.PARAKEET_Z_WAVE_PAUSED_STATUS -> {
                    val statusResult = nextMessage.data?.toList()?.let { parakeetUtils.getZWavePausedQueryFromData(it) }
                    if(statusResult != null){
                        listenerAddDevice?.onPausedStatus(statusResult)
                    }

                    // Adding continues whether or not the paused status could be parsed.
                    parakeetUtils.continueAddingDevice()
                    CynefenLog.i("===Z_WAVE_PAUSED_STATUS===> $statusResult")
                }
                OperationType.PARAKEET_Z_WAVE_QUERY_STAGE -> {
                    val stageResult = nextMessage.data?.toList()?.let { parakeetUtils.getZWaveQueryStageFromData(it) }
                    if(stageResult != null){
                        listenerAddDevice?.onQueryStage(stageResult)
                    }
                    CynefenLog.i("===Z_WAVE_QUERY_STAGE===> $stageResult")
                }
                OperationType.TIMED_OUT -> {
                    // A general timeout goes to the data listener, while TIMED_OUT_DEVICE goes to
                    // the add-device listener.
                    listenerPeripheralData?.onTimeOut()
                    CynefenLog.i("===TIMEOUT===> ")
                }
                OperationType.TIMED_OUT_DEVICE -> {
                    listenerAddDevice?.onTimedOut()
                    CynefenLog.i("===TIMEOUT_DEVICE===> ")
                }
                else -> {
                }
            }
            // Message types not listed above are skipped, and the loop still moves on to the next
            // message.
            executeNextCommand()
        }
    }

    /**
     * The command usually queues a request or passes a response into BluetoothService. The drain
     * has to come after it so the new message is sent in the same pass.
     */
    fun prepareNextCommand(command: () -> Unit) {
        command()
        executeNextCommand()
    }

    /***
     * This function connects the device to the mobile.
     * @param peripheral the bluetooth peripheral object.
     */
    fun connectToPeripheral(
        peripheral: BluetoothPeripheral,
        listener: IOnConnectedPeripheralListener
    ) {
        // Only one connection is allowed at a time. A second request fails, and the current
        // peripheral's name is added to the message.
        if (bleConnectionManager?.connectedPeripheral == null) {
            listenerConnect = listener
            bleConnectionManager?.stopScan()

            // The transaction starts before connecting and is ended by disconnectPeripheral.
            sharedBluetooth.startTransaction("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
            // Stored so the characteristic lookups and cancelConnection can reach the peripheral
            // even while connectedPeripheral is still null.
            blePeripheral = peripheral;
            bleConnectionManager?.connectPeripheral(
                peripheral,
                peripheralCallback
            )

            // Started after the connect request. If the link does not come up within 60 seconds,
            // the timeout runnable reports failure and tears down.
            prepareConnectingTimeout()
        } else {
            listener.onFailed(
                CynefenInstallApplication.instance.getString(R.string.already_connected) + bleConnectionManager?.connectedPeripheral?.name,
                CynefenErrorCodes.BLE_ALREADY_CONNECTED
            )
        }
    }

    fun getPeripheralData(listener: IOnGetConnectedPeripheralDataListener) {
        listenerPeripheralData = listener
        // Stores the listener and queues a gateway info request. The reply comes back as
        // PARAKEET_GATEWAY_INFO in executeNextCommand.
        prepareNextCommand { ParakeetUtils.getGatewayInfo() }
    }

    fun startAddingDevice(listener: IOnAddDeviceListener) {
        listenerAddDevice = listener
        // The replies come back as the Z-Wave message types, which are routed to
        // listenerAddDevice.
        prepareNextCommand { ParakeetUtils.putGatewayInAddMode() }
    }

    /**
     * This function registers the listener that is notified when the peripheral disconnects.
     * @param listener the consumer callback notified on disconnect.
     */
    fun prepareDisconnectCallback(listener: IOnPeripheralFailedCallbacksListener) {
        // This listener survives disconnectPeripheral, unlike the other listeners.
        listenerPeripheralFailed = listener
    }

    /**
     * This function will disconnect current peripheral.
     * It also cancels the connecting timeout, ends the transaction and clears the listeners.
     */
    fun disconnectPeripheral() {
        // Only the cancel step depends on a connection; a connection still pending is cancelled.
        // The timeout, transaction end and listener clearing run on every call, so a second call
        // does no harm.
        if (bleConnectionManager?.connectedPeripheral != null) {
            bleConnectionManager?.connectedPeripheral?.cancelConnection()
            bleConnectionManager?.connectedPeripheral = null
            // Resetting this list only happens when a live connection existed.
            connectedPeripheralAccessPoints = mutableListOf()
        } else blePeripheral?.cancelConnection()

        handlerConnectingTimeout.removeCallbacks(runnableConnectingTimeout)
        handlerConnectingTimeout.removeCallbacksAndMessages(null)

        // Ends the transaction started in connectToPeripheral. This runs on every call, whether or
        // not anything was connected.
        sharedBluetooth.endTransaction()

        // listenerScan and listenerPeripheralFailed are left in place, so scanning and disconnect
        // reporting still reach their listeners after teardown.
        listenerPeripheralData = null
        listenerConnect = null
        listenerAddDevice = null
        listenerAccessPoints = null
    }

    /**
     * This function will stop scanning for peripherals.
     */
    fun stopBleConnectionManager() {
        // If the 20-second scan timer is still pending, it still fires, calls stopScan again, and
        // reaches no one because listenerScan is now null.
        if (bleConnectionManager != null) {
            bleConnectionManager?.stopScan()
            listenerScan = null
        }
    }

    fun refreshAccessPoints(){
        // The replies come back as PARAKEET_ACCESS_POINT and are sent to listenerAccessPoints.
        prepareNextCommand { ParakeetUtils.getAccessPoints() }
    }

    fun getAccessPoints(peripheral: BluetoothPeripheral, listener: IOnScanParakeetAccessPointsListener){
        listenerAccessPoints = listener
        // The listener is always stored, but a request is sent only if the given peripheral equals
        // the current connected peripheral. Otherwise nothing happens until refreshAccessPoints is
        // called.
        if (peripheral == bleConnectionManager?.connectedPeripheral) {
            refreshAccessPoints()
        }
    }

    fun connectToAccessPoint(wifiAccessPoint: ParakeetAccessPoint, password: String){
        // The configuration request is queued and sent at once. The status comes back as
        // PARAKEET_ACCESS_POINT_STATUS_CONFIGURATION.
        prepareNextCommand { ParakeetUtils.configureAccessPoint(wifiAccessPoint, null, password) }
    }

    /**
     * Called from onDisconnectedPeripheral with the peripheral name and the GATT status in the
     * message.
     */
    interface IOnPeripheralFailedCallbacksListener {
        fun onDisconnect(error: String, errorCode: Int)
    }

    /**
     * onSuccess fires when the link is up, and onFinishedSetup fires when a FINISHED_SETUP message
     * is reached. onFailed fires on a connection failure or on the 60-second timeout.
     */
    interface IOnConnectedPeripheralListener {
        fun onSuccess()
        fun onFinishedSetup()
        fun onFailed(error: String, errorCode: Int)
    }

    /**
     * Each method matches one message type handled in executeNextCommand. The parse-based
     * callbacks are called only with a non-null result, except onGetCellularStrength.
     */
    interface IOnGetConnectedPeripheralDataListener {
        fun onTimeOut()
        fun onGetGatewayInfo(gatewayInfo: ParakeetGatewayInfo?)
        fun onGetLinkStatus(linkStatus: ParakeetLinkStatus?, wifiConnected: Boolean, ethConnected: Boolean, cellConnected: Boolean)
        fun onConnectionTypeChanged(connectionType: ParakeetConnectionInfo?)
        fun onGetPingResult(result: ParakeetPing?)
        fun onGetSpeedResult(result: ParakeetSpeedTest?)
        fun onGetCellularStrength(
            cellStrength: String,
            cellularData: ParakeetCellularSignal?,
            cellSignalFound: Boolean
        )
    }

    /**
     * Receives the Z-Wave messages that follow startAddingDevice, plus the device timeout.
     */
    interface IOnAddDeviceListener {
        fun onTimedOut()
        fun onZWaveEvent(parakeetZWaveEvent: ParakeetZWaveEvent?)
        fun onQueryStage(parakeetZWaveQueryStage: ParakeetZWaveQueryStage?)
        fun onPausedStatus(parakeetZWavePausedQuery: ParakeetZWavePausedQuery?)
        fun onDeviceInformation(parakeetZWaveNodeInfo: ParakeetZWaveNodeInfo?)
    }

    /**
     * Receives the scanned access points and the configuration status that follow
     * connectToAccessPoint.
     */
    interface IOnScanParakeetAccessPointsListener {
        fun onWiFiStatusChanged(status: ParakeetAccessPointConfigurationStatus?)
        fun onWiFiAccessPointsFound(accessPoints: List<ParakeetAccessPoint>)
    }
}
