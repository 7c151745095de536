/*
 * Decodes an event with kotlinx.serialization: a missing "Name" or "device_id" becomes null, but
 * "type" has no default, so its key must appear, even if null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParakeetZWaveEvent(
  @SerialName("Name")
  val name: String? = null,
  @SerialName("device_id")
  var deviceId: Int? = null,
  var type: String?
)
