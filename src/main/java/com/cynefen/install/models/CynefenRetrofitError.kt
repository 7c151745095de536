package com.cynefen.install.models

import com.cynefen.install.CynefenErrorCodes
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R
import org.json.JSONObject
import retrofit2.Response

/**
 * This class parses Retrofit Response.error objects and produces the following information:
 *
 * @property formattedError String depicting the formatted error message.
 * @property errorCode Numeric error code associated with this error.
 */
class CynefenRetrofitError(response: Response<*>) {
    private var errorCode = CynefenErrorCodes.CYNEFEN_UNKNOWN_ERROR

    private lateinit var message: String

    init {
        try {
            response.errorBody()?.let {
                val jObjError = JSONObject(it.string())
                message = jObjError.getString("message")
                // Non-digits are stripped, so "E-4031" gives 4031; a code with no digits makes
                // toInt throw.
                errorCode = jObjError.getString("errorCode").replace(Regex("\\D+"), "").toInt()
            } ?: run {
                message = response.message()
                errorCode = response.code()
            }
        } catch (exception: Exception) {
            // A message parsed before the failure is kept, and errorCode then stays -1000.
            if (!::message.isInitialized) {
                message = response.message().let {
                    if (it.isNotEmpty()) response.message() else CynefenInstallApplication.getInstance().getString(R.string.cynefen_unknown_error)
                }
                errorCode = response.code()
            }
        }
    }

    fun getFormattedError(): String = message

    fun getErrorCode(): Int = errorCode
}
