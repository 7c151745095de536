/*
 * Declares scanning for smart locks and connecting to a discovered one. Scan results arrive one
 * lock per onFound call. A connection attempt receives an Android CancellationSignal, which the
 * caller holds in order to cancel it.
 */
package com.cynefen.install.repositories

import android.os.CancellationSignal

import com.cynefen.install.models.DiscoveredSmartLock

interface ISmartLockRepository {

    interface IOnScanSmartLocksListener {
        fun onFound(discoveredSmartLock: DiscoveredSmartLock)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnCommunicateSmartLockListener {
        fun onConnected()
        fun onFailed(error: String, errorCode: Int)
    }

    fun connectToSmartLock(
        discoveredSmartLock: DiscoveredSmartLock,
        cancellationSignal: CancellationSignal,
        listener: IOnCommunicateSmartLockListener
    )

    fun scanForSmartLocks(listener: IOnScanSmartLocksListener)

    fun stopScanning()
}
