/*
 * Every field defaults to null, so an instance can be built with no arguments.
 */
package com.cynefen.install.models

data class IsUserMigratedResponse(
    val username: String? = null,
    val email: String? = null,
    val migratedToAuth0: Boolean? = null,
    val emailVerifiedInAuth0: Boolean? = null
)
