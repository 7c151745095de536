/*
 * Receives scan results: each found peripheral, an error with code, or a timeout.
 */
package com.cynefen.install.interfaces

import com.cynefen.install.models.Peripheral

interface IOnScanPeripheralsListener {
    fun onSuccess(peripheral: Peripheral)

    fun onFailed(error: String, errorCode: Int)

    fun onTimeOut()
}
