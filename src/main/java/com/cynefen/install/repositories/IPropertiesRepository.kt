/*
 * Declares property lookups: a paged list and single details by id, both answered through
 * listeners. The list callback may deliver null, while the details callback's type is non-null.
 */
package com.cynefen.install.repositories

import com.cynefen.install.models.Property

interface IPropertiesRepository {

    interface IOnGetPropertiesListener {
        fun onSuccess(properties: List<Property>?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnGetPropertyDetailsListener {
        fun onSuccess(property: Property)
        fun onFailed(error: String, errorCode: Int)
    }

    fun getProperties(page: Int = 1, listener: IOnGetPropertiesListener)

    fun getPropertyDetails(propertyId: Int, listener: IOnGetPropertyDetailsListener)
}
