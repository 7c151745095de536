package com.cynefen.install.models

import com.cynefen.install.CynefenErrorCodes
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R
import org.json.JSONObject
import retrofit2.Response

class ParakeetRetrofitError(response: Response<*>) {
    /**
     * Stays at this value when the body parses but "errorCode" is missing or has no digits.
     */
    private var errorCode = CynefenErrorCodes.PARAKEET_UNKNOWN_ERROR
    private lateinit var message: String

    fun getErrorCode(): Int {
        return errorCode
    }

    fun getFormattedError(): String {
        // Always set by the end of init, so this never throws for an uninitialized property.
        return message
    }

    init {
        try {
            if (response.errorBody() != null) {
                // Error body carries the message and a numeric error code
                val jsonObject = JSONObject(response.errorBody()!!.string())
                val rawMessage = jsonObject.getString("non_field_errors")
                // Strips JSON array brackets, e.g. ["Bad login"] becomes Bad login.
                message = rawMessage.replace("[\"", "").replace("\"]", "")
                val stringCode = jsonObject.getString("errorCode")
                // Keeps digits only, e.g. "E-1023" becomes 1023; a code with no digits throws and
                // is caught.
                errorCode = stringCode.replace("\\D+".toRegex(), "").toInt()
            } else {
                // No error body - fall back to the HTTP status message and code
                message = response.message()
                errorCode = response.code()
            }
        } catch (e: Exception) {
            // A failure after the message is parsed keeps that message and leaves errorCode at
            // -4000.
            if (!::message.isInitialized) {
                // Parsing failed before a message was set - use the HTTP status message or a generic error
                message = if (response.message().isNullOrEmpty()) {
                    CynefenInstallApplication.instance.getString(R.string.parakeet_unknown_error)
                } else {
                    response.message()
                }
                errorCode = response.code()
            }
        }
    }
}
