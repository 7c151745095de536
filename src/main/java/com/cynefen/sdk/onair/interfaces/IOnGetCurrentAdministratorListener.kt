/*
 * Both parameters are declared non-null Kotlin types, so implementations receive an administrator
 * or an error, not null.
 */
package com.cynefen.sdk.onair.interfaces

import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.model.CynefenOnairAdministrator

/**
 * The signed-in administrator, or a failure.
 */
interface IOnGetCurrentAdministratorListener {
    fun onSuccess(currentAdmin: CynefenOnairAdministrator)
    fun onFailed(error: CynefenError)
}
