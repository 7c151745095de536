/*
 * Wraps a single non-null onairUsername string that must be given at construction.
 */
package com.cynefen.install.models

data class IsUserMigratedRequestBody(
    val onairUsername: String
)
