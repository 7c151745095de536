package com.cynefen.sdk.configuration

import android.os.CancellationSignal

import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener
import com.cynefen.sdk.onair.model.CynefenSelectedAccessPoint

interface ICynefenSDKConfigure {
    /***
     * Execute access point configuration to AP through BLE
     * @param cynefenSelectedAccessPoint Access point detail retrieve from CynefenSelectedAccessPoint
     * @param cancellationSignal Cancellation of the BLE characteristic operations
     * @param listener listener code for status
     */
    fun configureAccessPoint(
        cynefenSelectedAccessPoint: CynefenSelectedAccessPoint,
        cancellationSignal: CancellationSignal,
        listener: IOnCommunicateWithAccessPointListener
    )

    /**
     * Identifies the access point by pass id and access point id instead of a
     * CynefenSelectedAccessPoint. It takes the same cancellation signal and listener.
     */
    fun configureAccessPoint(
        passId: String,
        accessPointId: String,
        cancellationSignal: CancellationSignal,
        listener: IOnCommunicateWithAccessPointListener
    )
}
