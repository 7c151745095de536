/*
 * Pairs an optional count and next/previous strings with a non-null list of Gateway results.
 */
package com.cynefen.install.models

data class GetGatewaysResponse(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<Gateway>
)
