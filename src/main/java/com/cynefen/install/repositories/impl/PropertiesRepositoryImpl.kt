/*
 * Fetches paged property lists and a single property's details by giving the request and the
 * listener to the ParakeetRetrofitService instance. Results arrive through the listener and never
 * as return values.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.IPropertiesRepository
import com.cynefen.install.services.ParakeetRetrofitService

class PropertiesRepositoryImpl : IPropertiesRepository {

    override fun getProperties(
        page: Int,
        listener: IPropertiesRepository.IOnGetPropertiesListener
    ) {
        ParakeetRetrofitService.getInstance()?.getProperties(page, listener)
    }

    override fun getPropertyDetails(
        propertyId: Int,
        listener: IPropertiesRepository.IOnGetPropertyDetailsListener
    ) {
        ParakeetRetrofitService.getInstance()?.getPropertyDetails(propertyId, listener)
    }

}
