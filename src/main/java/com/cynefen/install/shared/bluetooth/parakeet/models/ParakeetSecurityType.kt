/*
 * Maps security modes to byte codes, each a single distinct bit except NONE, which is zero.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

enum class ParakeetSecurityType(val value: UByte) {
  NONE(0x00u),
  WEP(0x01u),
  WPA1(0x02u),
  WPA2(0x04u),
  WPA8021xMode(0x08u);

  companion object {
    /**
     * Matches exactly, so a combined value such as 0x06 returns null.
     */
    fun getValue(value: UByte): ParakeetSecurityType? = values().find { it.value == value }
  }
}
