/*
 * Serializable ping test outcome; message and type each decode as null when absent from the input.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetPingTestResult (
  val message: String? = null,
  val type: String? = null
)
