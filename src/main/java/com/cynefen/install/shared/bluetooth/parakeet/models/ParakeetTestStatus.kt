/*
 * Maps the lowercase status strings "processing", "unreachable" and "success" to three enum
 * constants through kotlinx.serialization.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ParakeetTestStatus {
  @SerialName("processing")
  PROCESSING,
  @SerialName("unreachable")
  UNREACHABLE,
  @SerialName("success")
  SUCCESS
}
