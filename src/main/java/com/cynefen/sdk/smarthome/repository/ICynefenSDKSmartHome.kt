/*
 * Listener interfaces that CynefenSDKSmartHome calls on the main thread. Each has a success method
 * taking the parsed answer, which may be null, and a failure method taking a CynefenError with a
 * message and a code.
 */
package com.cynefen.sdk.smarthome.repository

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.smarthome.model.AddPropertyToDeviceResponse
import com.cynefen.sdk.smarthome.model.AuthResponse
import com.cynefen.sdk.smarthome.model.PropertyDevice

interface ICynefenSDKSmartHome {
    interface IOnSHAuthListener {
        fun onSuccess(response: AuthResponse?)
        fun onFailed(error: CynefenError)
    }

    interface IOnCreateUnaffiliatedDeviceListener {
        fun onSuccess(propertyDevice: PropertyDevice?)
        fun onFailed(error: CynefenError)
    }

    interface IOnAddPropertyToDeviceListener {
        fun onSuccess(response: AddPropertyToDeviceResponse?)
        fun onFailed(error: CynefenError)
    }
}
