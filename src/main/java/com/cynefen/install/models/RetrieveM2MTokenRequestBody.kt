/*
 * Holds four required, non-null strings sent to request an M2M token.
 */
package com.cynefen.install.models

data class RetrieveM2MTokenRequestBody(
    val client_id: String,
    val client_secret: String,
    val grant_type: String,
    val audience: String
)
