/*
 * Three outcome states for an access point configuration attempt.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

enum class ParakeetAccessPointConfigurationStatus {
    SUCCESS,
    ALREADY_CONNECTED,
    FAILED,
}
