/*
 * Holds a nullable token and a nullable firebase_token together.
 */
package com.cynefen.install.models

data class LoginResponse(
    var token: String?,
    var firebase_token: String?
)
