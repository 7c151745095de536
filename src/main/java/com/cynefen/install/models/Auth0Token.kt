/*
 * Holds Auth0 access and refresh tokens with their account id and expiration.
 */
package com.cynefen.install.models

data class Auth0Token(
        val accessToken: String,
        val refreshToken: String,
        val accountId: String,
        val expirationDate: Long
)
