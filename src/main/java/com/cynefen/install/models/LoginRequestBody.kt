/*
 * Email and password, either of which may be null.
 */
package com.cynefen.install.models

data class LoginRequestBody(
    val email: String?,
    val password: String?
)
