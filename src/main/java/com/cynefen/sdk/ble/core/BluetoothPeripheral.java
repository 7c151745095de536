/*
 * BluetoothCentralManager creates one instance per device address, and connect opens the GATT link
 * with gattCallback. That callback runs on binder threads and posts every event to the handler.
 * Connection changes go to the central; operation results go to the BluetoothPeripheralCallback
 * given to connect. Public operations only enqueue a Runnable, and each must end in
 * completedCommand, either directly when its GATT call fails to start or from the matching
 * callback, or the queue stalls. closeGatt resets the queue, the notification set and the
 * connected flag when the link goes down.
 */
package com.cynefen.sdk.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.cynefen.sdk.CynefenLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One remote device and its GATT connection. GATT operations are queued and run one at a time on
 * the manager's handler: each starts only after the previous one has called back (or failed to
 * start). Discovery follows the connection on its own. Also carries the advertised service id and
 * the credentials of the transaction it is connected for.
 */
@SuppressLint("MissingPermission")
public class BluetoothPeripheral {
    /**
     * The Client Characteristic Configuration descriptor, which setNotify writes to switch
     * notifications on the remote side.
     */
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothCentralManager central;
    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler;
    /**
     * The head is the running command and stays until completedCommand polls it; enqueue can add
     * from the caller's thread while the handler drains it.
     */
    private final Queue<Runnable> commandQueue = new ConcurrentLinkedQueue<>();
    /**
     * Characteristics whose last successful descriptor write enabled notifications; emptied when
     * the gatt closes.
     */
    private final Set<BluetoothGattCharacteristic> notifying = Collections.synchronizedSet(new HashSet<>());
    private BluetoothPeripheralCallback peripheralCallback;
    private volatile BluetoothGatt bluetoothGatt;
    private volatile boolean connected;
    /**
     * Set when nextCommand posts a command; cleared by completedCommand or when the queue is
     * dropped.
     */
    private boolean commandQueueBusy;
    /**
     * Bytes of the write in flight, kept because onCharacteristicWrite must report the value and
     * only one write runs at a time.
     */
    private byte[] currentWriteBytes;
    /**
     * Direction of the descriptor write in flight, which onDescriptorWrite reads to add the
     * characteristic to notifying or remove it.
     */
    private boolean currentNotifyEnable;
    private String serviceUuid;
    private String jsonCredentials;

    BluetoothPeripheral(BluetoothCentralManager central, Context context, BluetoothDevice device, Handler handler) {
        this.central = central;
        this.context = context;
        this.device = device;
        this.handler = handler;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                handler.post(() -> {
                    connected = true;
                    central.connected(BluetoothPeripheral.this);
                    // Discovery goes through the queue like any other operation and starts after
                    // anything already queued; if discoverServices does not start,
                    // completedCommand moves on.
                    enqueue(() -> {
                        if (!gatt.discoverServices()) completedCommand();
                    });
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.post(() -> {
                    // Read before closeGatt resets it: a drop after a reported connection counts
                    // as a disconnect, anything else as a failed attempt.
                    boolean wasConnected = connected;
                    closeGatt(gatt);
                    if (wasConnected) central.disconnected(BluetoothPeripheral.this, new HciStatus(status));
                    else central.connectionFailed(BluetoothPeripheral.this, new HciStatus(status));
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            handler.post(() -> {
                // A failed discovery is logged but not passed to the peripheral callback; the
                // queue advances either way.
                if (status == BluetoothGatt.GATT_SUCCESS) peripheralCallback.onServicesDiscovered(BluetoothPeripheral.this);
                else CynefenLog.e("service discovery failed with status %d", status);
                completedCommand();
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // The negotiated MTU and its status are not used; this only releases the queue for the
            // next command.
            handler.post(BluetoothPeripheral.this::completedCommand);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Only a successful write changes notifying, while the callback hears the
                    // status either way.
                    if (currentNotifyEnable) notifying.add(characteristic);
                    else notifying.remove(characteristic);
                }
                peripheralCallback.onNotificationStateUpdate(BluetoothPeripheral.this, characteristic, GattStatus.of(status));
                completedCommand();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            // Read on the binder thread before posting; the next write cannot start until
            // completedCommand in this post runs, so these are still this write's bytes.
            final byte[] value = currentWriteBytes;
            handler.post(() -> {
                peripheralCallback.onCharacteristicWrite(BluetoothPeripheral.this, value, characteristic, GattStatus.of(status));
                completedCommand();
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            handler.post(() -> {
                peripheralCallback.onCharacteristicUpdate(BluetoothPeripheral.this, value, characteristic, GattStatus.of(status));
                completedCommand();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Notifications are not queued commands, so there is no completedCommand; they reach
            // the same update callback as reads, with SUCCESS.
            handler.post(() -> peripheralCallback.onCharacteristicUpdate(BluetoothPeripheral.this, value, characteristic, GattStatus.SUCCESS));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };

    void connect(BluetoothPeripheralCallback peripheralCallback) {
        this.peripheralCallback = peripheralCallback;
        bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Disconnects, or gives up a connection still being made.
     */
    public void cancelConnection() {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) return;
        gatt.disconnect();
        // If no connection was reported yet, the gatt is closed here at once, which also drops any
        // queued commands.
        if (!connected) closeGatt(gatt);
    }

    private void closeGatt(BluetoothGatt gatt) {
        gatt.close();
        // The field is cleared only while it still holds this gatt, so a gatt opened by a later
        // connect is kept.
        if (bluetoothGatt == gatt) bluetoothGatt = null;
        connected = false;
        // Queued commands would otherwise run against a closed link; clearing busy lets the next
        // connection's commands start.
        commandQueue.clear();
        commandQueueBusy = false;
        notifying.clear();
    }

    public String getName() {
        return device.getName();
    }

    public BluetoothGattService getService(UUID uuid) {
        BluetoothGatt gatt = bluetoothGatt;
        return gatt == null ? null : gatt.getService(uuid);
    }

    public boolean isNotifying(BluetoothGattCharacteristic characteristic) {
        return notifying.contains(characteristic);
    }

    public void requestMtu(final int mtu) {
        enqueue(() -> {
            // On success the queue advances from onMtuChanged; if the request does not start it
            // advances here.
            if (!bluetoothGatt.requestMtu(mtu)) completedCommand();
        });
    }

    /**
     * Takes effect at once; it waits its turn only so that it follows what came before it.
     */
    public void requestConnectionPriority(final ConnectionPriority priority) {
        enqueue(() -> {
            // No callback follows this call, so the queue advances right after it.
            bluetoothGatt.requestConnectionPriority(priority.value);
            completedCommand();
        });
    }

    /**
     * Turns notifications (or indications, if that is what the characteristic offers) on or off
     * through its client characteristic configuration descriptor.
     */
    @SuppressWarnings("deprecation")
    public void setNotify(final BluetoothGattCharacteristic characteristic, final boolean enable) {
        enqueue(() -> {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID);
            // Example: enabling a characteristic that offers both notify and indicate writes the
            // indication value; disabling writes the disable value whatever the properties are.
            byte[] value = !enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            currentNotifyEnable = enable;
            // setCharacteristicNotification only routes incoming values locally, and the
            // descriptor write then tells the remote device; a missing descriptor counts as a
            // failed start.
            boolean started = descriptor != null && bluetoothGatt.setCharacteristicNotification(characteristic, enable);
            if (started && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 the write takes the value and returns a status code; earlier
                // versions need the value set on the descriptor first.
                started = bluetoothGatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
            } else if (started) {
                descriptor.setValue(value);
                started = bluetoothGatt.writeDescriptor(descriptor);
            }
            // A command that never started gets no GATT callback, so the failure is reported and
            // the queue advanced here.
            if (!started) {
                peripheralCallback.onNotificationStateUpdate(this, characteristic, GattStatus.FAILURE);
                completedCommand();
            }
        });
    }

    public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        enqueue(() -> {
            if (!bluetoothGatt.readCharacteristic(characteristic)) completedCommand();
        });
    }

    @SuppressWarnings("deprecation")
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, byte[] value, final WriteType writeType) {
        // Copied at call time, so changes the caller makes to its array afterwards do not alter
        // the queued write.
        final byte[] bytes = value.clone();
        enqueue(() -> {
            currentWriteBytes = bytes;
            boolean started;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = bluetoothGatt.writeCharacteristic(characteristic, bytes, writeType.value) == BluetoothGatt.GATT_SUCCESS;
            } else {
                characteristic.setWriteType(writeType.value);
                characteristic.setValue(bytes);
                started = bluetoothGatt.writeCharacteristic(characteristic);
            }
            if (!started) {
                peripheralCallback.onCharacteristicWrite(this, bytes, characteristic, GattStatus.FAILURE);
                completedCommand();
            }
        });
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getJsonCredentials() {
        return jsonCredentials;
    }

    public void setJsonCredentials(String jsonCredentials) {
        this.jsonCredentials = jsonCredentials;
    }

    private void enqueue(Runnable command) {
        commandQueue.add(command);
        nextCommand();
    }

    /**
     * Starts the head of the queue unless an operation is still running. The head stays in the
     * queue until completedCommand, so commands added meanwhile line up behind it.
     */
    private synchronized void nextCommand() {
        if (commandQueueBusy) return;
        final Runnable command = commandQueue.peek();
        if (command == null) return;
        commandQueueBusy = true;
        // The command runs later on the handler, and by then the link may have closed; in that
        // case the whole queue is dropped instead of running against a null gatt.
        handler.post(() -> {
            if (bluetoothGatt == null) {
                commandQueue.clear();
                commandQueueBusy = false;
            } else command.run();
        });
    }

    /**
     * Each command must reach this once. Example: with setNotify and then a write queued, the
     * descriptor callback polls setNotify here and nextCommand starts the write.
     */
    private synchronized void completedCommand() {
        commandQueueBusy = false;
        commandQueue.poll();
        nextCommand();
    }
}
