package com.cynefen.install.models

/**
 * Data class representing a Cynefen administrator user.
 *
 * @property id User ID.
 * @property username User's username.
 * @property firstName User's first name.
 * @property middleName User's middle name.
 * @property lastName User's last name.
 * @property identityType The identity type of the user.
 * @property email User's email.
 * @property timezone User's timezone.
 * @property canCreateAdmins True if the user can create other admins, false otherwise.
 * @property accountId Account ID.
 */
data class CynefenAdministrator(
    val id: String,
    val username: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val identityType: String,
    val email: String,
    val timezone: String,
    val canCreateAdmins: Boolean,
    val accountId: String
)
