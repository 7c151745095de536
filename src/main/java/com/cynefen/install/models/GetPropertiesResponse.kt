/*
 * Same shape as the gateway response, but its non-null results list holds Property items.
 */
package com.cynefen.install.models

data class GetPropertiesResponse(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<Property>
)
