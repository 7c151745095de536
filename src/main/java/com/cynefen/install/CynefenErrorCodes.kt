/*
 * Defines the negative integer error codes, grouped by thousands so the block tells the source:
 * -1000s general and installer, -2000s Bluetooth, -3000s OnAir and -4000s Parakeet.
 */
package com.cynefen.install

@Suppress("unused", "MemberVisibilityCanBePrivate", "ClassName")
object CynefenErrorCodes {
  // General errors.
  const val CYNEFEN_UNKNOWN_ERROR = -1000
  /**
   * Installer-specific codes follow the -1000 catch-all and decrease from there.
   */
  const val CYNEFEN_INSTALLER_NO_GATEWAYS_FOUND = -1001
  const val CYNEFEN_INSTALLER_FAILED_BLE_CONNECTION = -1002
  const val CYNEFEN_INSTALLER_BLE_SCAN_TIMEOUT = -1003
  const val CYNEFEN_INSTALLER_BLE_CONNECT_TIMEOUT = -1004
  const val CYNEFEN_INSTALLER_BLE_DISCONNECTED = -1006

  // Bluetooth errors.
  const val BLE_UNKNOWN_ERROR = -2000
  /**
   * Bluetooth codes run from -2001 to -2014, and the -2000 catch-all stands for a Bluetooth
   * failure without its own code.
   */
  const val BLE_DISABLED_ON_DEVICE = -2001
  const val BLE_CONNECTION_MANAGER_FAILED_TO_INITIALIZE = -2002
  const val BLE_FAILED_TRANSMISSION = -2003
  const val BLE_ACCESS_DENIED = -2004
  const val BLE_AUTHENTICATION_TIMED_OUT = -2005
  const val BLE_LOCATION_PERMISSION_NOT_GRANTED = -2006
  const val BLE_LOCATION_DISABLED_ON_DEVICE = -2007
  const val BLE_CONNECTION_MISSING_CYNEFEN_BLE_CREDENTIAL = -2008
  const val BLE_CONNECTION_MISSING_USER_ID = -2009
  const val BLE_CONNECTION_MISSING_ACCESS_POINT = -2010
  const val BLE_CONNECTION_MISSING_BLE_CREDENTIALS = -2011
  const val BLE_DEVICE_DISCONNECTED = -2012
  const val BLE_UNSUPPORTED_OPERATION = -2013
  const val BLE_ALREADY_CONNECTED = -2014

  // OnAir errors.
  const val ONAIR_SERVER_CALL_FAILED = -3001
  /**
   * The OnAir block has no -3000 catch-all, so its codes start at -3001.
   */
  const val ONAIR_AUTHENTICATION_MISSING_DATA = -3002

  // Parakeet errors.
  const val PARAKEET_UNKNOWN_ERROR = -4000
  /**
   * Parakeet follows the same pattern, with -4000 as its unknown case.
   */
  const val PARAKEET_SERVER_CALL_FAILED = -4001
}
