/*
 * Declares gateway operations for a property: paging through its gateways, reading one gateway,
 * linking or unlinking a gateway, and adding a device described by a ParakeetZWaveNodeInfo through
 * a gateway. Each call returns nothing and reports its outcome through its own listener, whose
 * onFailed carries an error message and a numeric code.
 */
package com.cynefen.install.repositories

import com.cynefen.install.models.Gateway
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo

interface IGatewaysRepository {

    interface IOnGetGatewaysListener {
        fun onSuccess(gatewaysResponse: List<Gateway>)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnGetGatewayDetailsListener {
        /**
         * Success may deliver a null gateway, so handlers must check it before use.
         */
        fun onSuccess(gateway: Gateway?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnAddGatewayToPropertyListener {
        fun onSuccess(message: String)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnRemoveGatewayFromPropertyListener {
        fun onSuccess(message: String)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnAddDeviceListener {
        fun onSuccess()
        fun onFailed(error: String, errorCode: Int)
    }

    /**
     * page defaults to 1 when callers omit it.
     */
    fun getGateways(propertyId: Int, page: Int = 1, listener: IOnGetGatewaysListener)

    fun getGatewayDetails(gatewayId: Int, listener: IOnGetGatewayDetailsListener)

    fun addGatewayToProperty(
        gatewayId: Int,
        propertyId: Int,
        companyId: Int,
        listener: IOnAddGatewayToPropertyListener
    )

    fun removeGatewayFromProperty(
        gatewayId: Int,
        propertyId: Int,
        listener: IOnRemoveGatewayFromPropertyListener
    )

    fun addDevice(
        companyId: Int,
        propertyId: Int,
        gatewayId: Int,
        deviceInfo: ParakeetZWaveNodeInfo,
        listener: IOnAddDeviceListener
    )
}
