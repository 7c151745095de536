/*
 * A caller starts a scan, receives each discovered device through onDiscoveredPeripheral as a
 * BluetoothPeripheral cached by address, and passes one to connectPeripheral. The peripheral
 * reports back through the package-private connected, connectionFailed and disconnected methods.
 * Those update connectedPeripheral and forward to the callback. The scanner field holds the
 * running scan and also marks that one is running.
 */
package com.cynefen.sdk.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;

import com.cynefen.sdk.CynefenLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The central side of BLE over the default adapter's BluetoothLeScanner: scans without filters,
 * hands out one BluetoothPeripheral per device address and connects them, keeping track of the
 * one connected peripheral. Every callback runs on the given handler.
 */
@SuppressLint("MissingPermission")
public class BluetoothCentralManager {
    private final Context context;
    private final BluetoothCentralManagerCallback callback;
    private final Handler callbackHandler;
    /**
     * Keyed by device address and touched only inside handler posts, so repeated results for one
     * device yield the same object and its state.
     */
    private final Map<String, BluetoothPeripheral> peripherals = new HashMap<>();
    private volatile BluetoothLeScanner scanner;
    private volatile BluetoothPeripheral connectedPeripheral;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            callbackHandler.post(() -> {
                // Results still in flight when the scan stopped are dropped.
                if (scanner != null)
                    callback.onDiscoveredPeripheral(getPeripheral(result.getDevice()), result);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan is only logged here; the callback receives no report of it.
            CynefenLog.e("scan failed with error %d", errorCode);
        }
    };

    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback callback, Handler callbackHandler) {
        this.context = context;
        this.callback = callback;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Scans for every advertising device until stopScan. Does nothing while Bluetooth is off.
     */
    public void scanForPeripherals() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns early when there is no adapter, Bluetooth is off or a scan is already recorded,
        // so a second call while scanning does nothing.
        if (adapter == null || !adapter.isEnabled() || scanner != null) return;
        BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
        if (leScanner == null) return;
        scanner = leScanner;
        // Null filters match every advertising device; low-latency mode scans most often, spending
        // more power for faster discovery.
        leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    public void stopScan() {
        BluetoothLeScanner leScanner = scanner;
        // The field is cleared before stopping, so results that were already posted see null and
        // are dropped.
        scanner = null;
        if (leScanner != null) leScanner.stopScan(scanCallback);
    }

    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        peripheral.connect(peripheralCallback);
    }

    public BluetoothPeripheral getConnectedPeripheral() {
        return connectedPeripheral;
    }

    private BluetoothPeripheral getPeripheral(BluetoothDevice device) {
        BluetoothPeripheral peripheral = peripherals.get(device.getAddress());
        if (peripheral == null) {
            peripheral = new BluetoothPeripheral(this, context, device, callbackHandler);
            peripherals.put(device.getAddress(), peripheral);
        }
        return peripheral;
    }

    void connected(BluetoothPeripheral peripheral) {
        // Set before the callback runs, so the callback can already read it through
        // getConnectedPeripheral.
        connectedPeripheral = peripheral;
        callback.onConnectedPeripheral(peripheral);
    }

    void connectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
        callback.onConnectionFailed(peripheral, status);
    }

    void disconnected(BluetoothPeripheral peripheral, HciStatus status) {
        // Only the peripheral recorded as connected clears the field, so a late disconnect from
        // another peripheral leaves the current one in place.
        if (connectedPeripheral == peripheral) connectedPeripheral = null;
        callback.onDisconnectedPeripheral(peripheral, status);
    }
}
