/*
 * Forwards gateway operations to the object returned by ParakeetRetrofitService.getInstance(), and
 * the repository keeps no state between calls. These operations are paged listing, detail lookup,
 * linking a gateway to a property or unlinking it, and registering a Z-Wave node on a gateway.
 * Each method hands the caller's listener straight to the service and returns nothing. Any result
 * or error can therefore reach the caller only through that listener.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.IGatewaysRepository
import com.cynefen.install.services.ParakeetRetrofitService
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo

class ParakeetGatewaysRepository : IGatewaysRepository {
    override fun getGateways(
        propertyId: Int,
        page: Int,
        listener: IGatewaysRepository.IOnGetGatewaysListener
    ) {
        // When getInstance() returns null the request is skipped and the listener is never called.
        ParakeetRetrofitService.getInstance()?.getGateways(propertyId, page, listener)
    }

    override fun getGatewayDetails(
        gatewayId: Int,
        listener: IGatewaysRepository.IOnGetGatewayDetailsListener
    ) {
        ParakeetRetrofitService.getInstance()?.getGatewayDetails(gatewayId, listener)
    }

    /**
     * Linking needs a company id as well as the gateway and property ids, while unlinking below
     * takes only the gateway and property.
     */
    override fun addGatewayToProperty(
        gatewayId: Int,
        propertyId: Int,
        companyId: Int,
        listener: IGatewaysRepository.IOnAddGatewayToPropertyListener
    ) {
        ParakeetRetrofitService.getInstance()?.addGatewayToProperty(gatewayId, propertyId, companyId, listener)
    }

    override fun removeGatewayFromProperty(
        gatewayId: Int,
        propertyId: Int,
        listener: IGatewaysRepository.IOnRemoveGatewayFromPropertyListener
    ) {
        ParakeetRetrofitService.getInstance()?.removeGatewayFromProperty(gatewayId, propertyId, listener)
    }

    /**
     * The ids go to the service in the order received, which is company, property, gateway,
     * followed by the node description.
     */
    override fun addDevice(
        companyId: Int,
        propertyId: Int,
        gatewayId: Int,
        deviceInfo: ParakeetZWaveNodeInfo,
        listener: IGatewaysRepository.IOnAddDeviceListener
    ) {
        ParakeetRetrofitService.getInstance()?.addDevice(companyId, propertyId, gatewayId, deviceInfo, listener)
    }

}
