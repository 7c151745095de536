package com.cynefen.install.shared.bluetooth

import com.cynefen.install.shared.bluetooth.parakeet.ParakeetStateMachine

/**
 * The gateway's Bluetooth exchange, shared by the app's Bluetooth services: it runs the Parakeet
 * state machine, which queues the [Operation]s to carry out, takes the peripheral's responses and
 * turns the gateway's messages into results. The caller drains [nextMessage] after each call
 * here, and again whenever the action set with [setOnNotifyAction] runs (a timeout).
 */
object BluetoothService {
    internal val stateMachine = ParakeetStateMachine()

    /**
     * The next operation, removed from the queue; null when none is left.
     */
    val nextMessage: Operation?
        get() = stateMachine.nextMessage

    fun setOnNotifyAction(action: () -> Unit) {
        stateMachine.onNotifyAction = action
    }

    fun setRsaEncrypt(encrypt: (unencoded: String, publicKey: String) -> String?) {
        stateMachine.rsaEncrypt = encrypt
    }

    fun setRsaDecrypt(decrypt: (encodedMessage: String, privateKey: String) -> String?) {
        stateMachine.rsaDecrypt = decrypt
    }

    /**
     * Starts an exchange with a peripheral advertising [serviceUuid], before connecting to it.
     */
    fun startTransaction(serviceUuid: String) = stateMachine.startTransaction(serviceUuid)

    fun endTransaction() = stateMachine.endTransaction()

    /**
     * The peripheral's services are known: the exchange begins.
     */
    fun foundAllCharacteristics() = stateMachine.foundAllCharacteristics()

    /**
     * Bytes notified or read on [characteristicUid].
     */
    fun provideResponse(characteristicUid: String, data: List<UByte>) =
        stateMachine.provideResponse(characteristicUid, data)
}
