package com.cynefen.install.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import java.util.UUID

/**
 * A Bluetooth LE peripheral found by [BluetoothCentral]. Android runs one GATT operation at a
 * time on a connection, so MTU, priority, reads, writes and notification changes are queued here
 * and each starts when the one before it has finished. Every result is reported on [handler]'s
 * thread; the methods are to be called on that thread too.
 */
@Suppress("DEPRECATION", "MissingPermission")
class BluetoothPeripheral internal constructor(
    private val context: Context,
    private val device: BluetoothDevice,
    private val handler: Handler,
) {
    /**
     * What the connection reports to the central that made it.
     */
    internal interface ConnectionListener {
        fun onConnected(peripheral: BluetoothPeripheral)
        fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int)
        fun onDisconnected(peripheral: BluetoothPeripheral, status: Int)
    }

    /**
     * The name in the last advertisement, else the one Android holds for the device.
     */
    internal var advertisedName: String? = null

    val name: String?
        get() = advertisedName ?: device.name

    /**
     * The services found on the connected peripheral; null while not connected.
     */
    val services: List<BluetoothGattService>?
        get() = gatt?.services

    private var gatt: BluetoothGatt? = null
    private var connected = false
    private var callback: BluetoothPeripheralCallback? = null
    private var listener: ConnectionListener? = null
    private val notifying = HashSet<UUID>()

    /**
     * Each command starts one GATT operation and returns true when a GATT callback will end it.
     */
    private val commands = ArrayDeque<() -> Boolean>()
    private var busy = false

    /**
     * The bytes of the write in progress, handed back with its result.
     */
    private var pendingWrite = ByteArray(0)

    internal fun connect(callback: BluetoothPeripheralCallback, listener: ConnectionListener) {
        this.callback = callback
        this.listener = listener
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    fun requestMtu(mtu: Int) = enqueue { gatt?.requestMtu(mtu) == true }

    /**
     * Android gives no callback for this one, so the next command starts at once.
     */
    fun requestConnectionPriority(priority: Int) = enqueue {
        gatt?.requestConnectionPriority(priority)
        false
    }

    fun isNotifying(characteristic: BluetoothGattCharacteristic) = characteristic.uuid in notifying

    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic?, value: ByteArray?, writeType: Int) {
        if (characteristic == null || value == null) return
        val bytes = value.copyOf()
        enqueue {
            val currentGatt = gatt ?: return@enqueue false
            characteristic.writeType = writeType
            characteristic.value = bytes
            pendingWrite = bytes
            currentGatt.writeCharacteristic(characteristic).also { started ->
                if (!started) post { onCharacteristicWrite(this@BluetoothPeripheral, bytes, characteristic, BluetoothGatt.GATT_FAILURE) }
            }
        }
    }

    fun readCharacteristic(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic == null) return
        enqueue { gatt?.readCharacteristic(characteristic) == true }
    }

    /**
     * Turns notifications on or off: locally, then in the peripheral's client configuration
     * descriptor.
     */
    fun setNotify(characteristic: BluetoothGattCharacteristic?, enable: Boolean) {
        if (characteristic == null) return
        enqueue {
            val currentGatt = gatt ?: return@enqueue false
            val descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION)
            val started = descriptor != null &&
                currentGatt.setCharacteristicNotification(characteristic, enable) &&
                currentGatt.writeDescriptor(descriptor.apply {
                    value = if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                })
            if (!started) post { onNotificationStateUpdate(this@BluetoothPeripheral, characteristic, BluetoothGatt.GATT_FAILURE) }
            started
        }
    }

    /**
     * Disconnects; the central reports the disconnection when Android confirms it.
     */
    fun cancelConnection() {
        gatt?.disconnect()
    }

    private fun enqueue(command: () -> Boolean) {
        commands.addLast(command)
        nextCommand()
    }

    private fun nextCommand() {
        while (!busy) {
            val command = commands.removeFirstOrNull() ?: return
            busy = command()
        }
    }

    private fun completed() {
        busy = false
        nextCommand()
    }

    private fun post(report: BluetoothPeripheralCallback.() -> Unit) {
        handler.post { callback?.report() }
    }

    /**
     * Android calls this on its own threads: values are copied there and all else runs on
     * [handler]'s thread.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            handler.post {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    connected = true
                    listener?.onConnected(this@BluetoothPeripheral)
                    enqueue { gatt.discoverServices() }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || !connected) {
                    val wasConnected = connected
                    connected = false
                    commands.clear()
                    busy = false
                    notifying.clear()
                    gatt.close()
                    if (this@BluetoothPeripheral.gatt === gatt) this@BluetoothPeripheral.gatt = null
                    if (wasConnected) listener?.onDisconnected(this@BluetoothPeripheral, status)
                    else listener?.onConnectionFailed(this@BluetoothPeripheral, status)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handler.post {
                if (status == BluetoothGatt.GATT_SUCCESS) callback?.onServicesDiscovered(this@BluetoothPeripheral)
                else gatt.disconnect()
                completed()
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            handler.post { completed() }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            handler.post {
                callback?.onCharacteristicWrite(this@BluetoothPeripheral, pendingWrite, characteristic, status)
                completed()
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            read(characteristic, characteristic.value?.copyOf() ?: ByteArray(0), status)

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) = read(characteristic, value.copyOf(), status)

        private fun read(characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            handler.post {
                callback?.onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, status)
                completed()
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            changed(characteristic, characteristic.value?.copyOf() ?: ByteArray(0))

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) = changed(characteristic, value.copyOf())

        private fun changed(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            post { onCharacteristicUpdate(this@BluetoothPeripheral, value, characteristic, BluetoothGatt.GATT_SUCCESS) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val enabled = descriptor.value?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == false
            handler.post {
                val characteristic = descriptor.characteristic
                if (status == BluetoothGatt.GATT_SUCCESS && descriptor.uuid == CLIENT_CONFIGURATION) {
                    if (enabled) notifying.add(characteristic.uuid) else notifying.remove(characteristic.uuid)
                }
                callback?.onNotificationStateUpdate(this@BluetoothPeripheral, characteristic, status)
                completed()
            }
        }
    }

    private companion object {
        /**
         * The standard Client Characteristic Configuration descriptor.
         */
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
