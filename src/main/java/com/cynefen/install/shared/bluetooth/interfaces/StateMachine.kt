package com.cynefen.install.shared.bluetooth.interfaces

import com.cynefen.install.shared.bluetooth.Operation

/**
 * Callers poll nextMessage for the next BLE operation and pass each characteristic's bytes back
 * through provideResponse until endTransaction.
 */
interface StateMachine {
    /**
     * The list of GATT services that are relevant to this state machine
     */
    val bleServiceUids: List<String>

    /**
     * The characteristics for a given service, that are relevant to this state machine
     */
    val characteristicsForServices: Map<String, List<String>>

    /**
     * Action invoked when the state machine needs to be notified
     */
    var onNotifyAction: () -> Unit

    /**
     * Encryption and decryption are supplied as callbacks taking the text and then a Base64 DER
     * key (X.509 public, PKCS#8 private), as KeyStoreUtils reads them; both can return null, so
     * callers must handle a null result.
     */
    var rsaEncrypt: (unencoded: String, publicKey: String) -> String?
    var rsaDecrypt: (encodedMessage: String, privateKey: String) -> String?

    /**
     * Return the Operation that needs to be performed on the BLE device, null when none is left
     */
    val nextMessage: Operation?

    /**
     * Provide a response from the physical device to the state machine.
     *
     * @param characteristicUid - The UID of the characteristic that was read
     * @param data - The bytes in the characteristic
     */
    fun provideResponse(characteristicUid: String, data: List<UByte>)

    /**
     * Finished all characteristic searching/reading/writing. Do not process any more messages
     */
    fun endTransaction()

    /**
     * Tells the state machine that all necessary characteristics
     * have been found.
     */
    fun foundAllCharacteristics()
}
