/*
 * Wraps the single nullable detail string from a password reset reply.
 */
package com.cynefen.install.models

data class ResetPasswordResponse(
    var detail: String?
)
