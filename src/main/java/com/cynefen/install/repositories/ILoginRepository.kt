/*
 * Declares the authentication calls: login, password reset, token refresh and validation, fetching
 * an M2M token, and checking whether a user is migrated. Each call returns nothing and answers
 * through a listener whose onFailed gives a message and a numeric code. Every success payload
 * except validateToken's is nullable.
 */
package com.cynefen.install.repositories

import com.cynefen.install.models.IsUserMigratedResponse
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.models.ResetPasswordResponse
import com.cynefen.install.models.RetrieveM2MTokenResponse

interface ILoginRepository {

    interface IOnLoginListener {
        fun onSuccess(response: LoginResponse?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnResetPasswordListener {
        fun onSuccess(response: ResetPasswordResponse?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnRefreshListener {
        fun onSuccess(response: LoginResponse?)
        fun onFailed(error: String, errorCode: Int)
    }

    /**
     * Success carries no payload, so reaching onSuccess is itself the answer.
     */
    interface IOnValidateTokenListener {
        fun onSuccess()
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnRetrieveM2MTokenListener {
        fun onSuccess(response: RetrieveM2MTokenResponse?)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnIsUserMigrated {
        fun onSuccess(response: IsUserMigratedResponse?)
        fun onFailed(error: String, errorCode: Int)
    }

    /**
     * login and resetPassword are the only calls whose listener parameter is nullable. Most string
     * arguments here also accept null, unlike the userName and m2mToken of isUserMigrated.
     */
    fun login(email: String?, password: String?, listener: IOnLoginListener?)
    fun resetPassword(email: String?, listener: IOnResetPasswordListener?)
    fun refreshToken(refreshToken: String?, listener: IOnRefreshListener)
    fun validateToken(accessToken: String?, clientId: String?, listener: IOnValidateTokenListener)
    fun retrieveM2MToken(listener: IOnRetrieveM2MTokenListener)
    fun isUserMigrated(userName: String, m2mToken: String, listener: IOnIsUserMigrated)
}
