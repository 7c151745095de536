/*
 * Pairs a ping test status with optional result data, which stays null unless supplied.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

data class ParakeetPing(
    val status: ParakeetTestStatus,
    val data: ParakeetPingData? = null,
)
