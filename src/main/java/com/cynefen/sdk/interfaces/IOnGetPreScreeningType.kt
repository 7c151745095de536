package com.cynefen.sdk.interfaces

import com.cynefen.sdk.enums.PreScreen
import com.cynefen.sdk.model.CynefenError

/**
 * Interface which provides success and failure status for get prescreening type.
 */
interface IOnGetPreScreeningType {
    /**
     * To get the error object if prescreen type is not available.
     * @param error CynefenError.
     *
     * @see CynefenError
     */
    fun onFailed(error: CynefenError)

    /**
     * To get success status after prescreen type call.
     * @param preScreen PreScreen.
     *
     * @see PreScreen
     */
    fun onSuccess(preScreen: PreScreen)
}
