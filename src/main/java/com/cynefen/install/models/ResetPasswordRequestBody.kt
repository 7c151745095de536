/*
 * Carries one nullable email value as a password reset request body.
 */
package com.cynefen.install.models

data class ResetPasswordRequestBody(
    var email: String?
)
