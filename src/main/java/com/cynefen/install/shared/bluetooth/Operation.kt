package com.cynefen.install.shared.bluetooth

/**
 * One step for the Bluetooth service to carry out, taken from [BluetoothService.nextMessage]:
 * a GATT operation on the characteristic [characteristicUid], or a result to hand on, whose
 * [data] is then the message received. [characteristicUid] always names a characteristic of the
 * peripheral, for results too.
 */
class Operation(
    val characteristicUid: String,
    val operationType: OperationType,
    val data: List<UByte>? = null,
)
