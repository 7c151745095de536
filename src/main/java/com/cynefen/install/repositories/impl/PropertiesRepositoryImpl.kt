package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.IPropertiesRepository
import com.cynefen.install.services.ParakeetRetrofitService

class PropertiesRepositoryImpl : IPropertiesRepository {

    override fun getProperties(
        page: Int,
        listener: IPropertiesRepository.IOnGetPropertiesListener
    ) {
        // Only the listener is passed, so the page argument has no effect and the service defaults
        // decide what is fetched.
        ParakeetRetrofitService.getInstance()?.getProperties(listener = listener)
    }

    override fun getPropertyDetails(
        propertyId: Int,
        listener: IPropertiesRepository.IOnGetPropertyDetailsListener
    ) {
        ParakeetRetrofitService.getInstance()?.getPropertyDetails(propertyId, listener)
    }

}
