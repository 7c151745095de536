package com.cynefen.install

/**
 * Possible outcomes of a runtime permission request, including permanent denial.
 */
enum class PermissionState {
    GRANTED,
    SHOW_RATIONALE,
    DENIED_PERMANENTLY,
    DENIED,
}
