/*
 * Pairs a nullable token with a nullable clientId for validation.
 */
package com.cynefen.install.models

data class ValidateAlternateTokenRequestBody(
    val token: String?,
    val clientId: String?
)
