/*
 * Serializable ping statistics held as nullable strings; any field absent from the input decodes
 * as null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetPingData (
  val min: String? = null,
  val avg: String? = null,
  val max: String? = null,
  val mdev: String?= null
)
