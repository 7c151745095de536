/*
 * Tests whether a lock list already holds a lock, comparing addresses only and ignoring name, UUID
 * and RSSI.
 */
@file:JvmName("DiscoveredSmartLockKt")

package com.cynefen.install.models

fun List<DiscoveredSmartLock>.containsLock(discoveredLock: DiscoveredSmartLock): Boolean {
  this.forEach {
      if (it.address == discoveredLock.address) {
          return true
      }
  }
    return false
}
