package com.cynefen.install.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.ParcelUuid
import android.util.Log
import java.util.UUID

/**
 * Bluetooth LE central: scans for peripherals that advertise given services and connects to them.
 * Everything is reported to [callback] on [handler]'s thread, where the methods are to be called
 * too. One peripheral object stands for each device address, so a peripheral found twice is the
 * same object.
 */
@Suppress("MissingPermission")
class BluetoothCentral(
    private val context: Context,
    private val callback: BluetoothCentralCallback,
    private val handler: Handler,
) {
    /**
     * The peripheral connected last, null once it disconnects. The caller may clear it itself
     * after cancelling the connection.
     */
    var connectedPeripheral: BluetoothPeripheral? = null

    private val adapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    private val peripherals = HashMap<String, BluetoothPeripheral>()
    private var scanning = false

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handler.post {
                val peripheral = peripherals.getOrPut(result.device.address) {
                    BluetoothPeripheral(context, result.device, handler)
                }
                result.scanRecord?.deviceName?.let { peripheral.advertisedName = it }
                callback.onDiscoveredPeripheral(peripheral, result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Log.e(TAG, "scan failed with error $errorCode")
            handler.post { scanning = false }
        }
    }

    private val connectionListener = object : BluetoothPeripheral.ConnectionListener {
        override fun onConnected(peripheral: BluetoothPeripheral) {
            connectedPeripheral = peripheral
            callback.onConnectedPeripheral(peripheral)
        }

        override fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int) {
            if (connectedPeripheral === peripheral) connectedPeripheral = null
            callback.onConnectionFailed(peripheral, status)
        }

        override fun onDisconnected(peripheral: BluetoothPeripheral, status: Int) {
            if (connectedPeripheral === peripheral) connectedPeripheral = null
            callback.onDisconnectedPeripheral(peripheral, status)
        }
    }

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                handler.post {
                    if (state != BluetoothAdapter.STATE_ON) scanning = false
                    callback.onBluetoothAdapterStateChanged(state)
                }
            }
        }, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Android shows a bonding request as a dialog, not just a notification, when the adapter has
     * been discovering shortly before; a discovery started and cancelled at once marks that.
     */
    fun startPairingPopupHack() {
        val adapter = adapter ?: return
        if (!adapter.isEnabled) return
        adapter.startDiscovery()
        adapter.cancelDiscovery()
    }

    /**
     * Scans for peripherals advertising any of [serviceUuids], replacing a scan already running,
     * until [stopScan]. Nothing happens while Bluetooth is off.
     */
    fun scanForPeripheralsWithServices(serviceUuids: Array<UUID>) {
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        if (scanning) scanner.stopScan(scanCallback)
        val filters = serviceUuids.map { ScanFilter.Builder().setServiceUuid(ParcelUuid(it)).build() }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(filters, settings, scanCallback)
        scanning = true
    }

    fun stopScan() {
        if (!scanning) return
        scanning = false
        adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * Connects; [BluetoothCentralCallback.onConnectedPeripheral] or onConnectionFailed follows,
     * then the peripheral discovers its services and reports to [peripheralCallback].
     */
    fun connectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        peripheral.connect(peripheralCallback, connectionListener)
    }

    private companion object {
        const val TAG = "BluetoothCentral"
    }
}
