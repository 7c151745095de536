/*
 * Handles sign-in and password reset by passing the nullable email, password and listener to the
 * ParakeetRetrofitService instance. Outcomes reach the caller only through those listeners.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.services.ParakeetRetrofitService

class ParakeetLoginRepositoryImpl : ILoginRepository {

    /**
     * Null email, password or listener values are passed on unchecked, because this method does no
     * validation of its own.
     */
    override fun login(email: String?, password: String?, listener: ILoginRepository.IOnLoginListener?) {
        ParakeetRetrofitService.getInstance()?.login(email, password, listener)
    }

    override fun refreshToken(
        refreshToken: String?,
        listener: ILoginRepository.IOnRefreshListener
    ) {
    }

    override fun isUserMigrated(
        userName: String,
        m2mToken: String,
        listener: ILoginRepository.IOnIsUserMigrated
    ) {
    }

    override fun resetPassword(email: String?, listener: ILoginRepository.IOnResetPasswordListener?) {
        // Only the email and listener are sent, and no token or session value is involved.
        ParakeetRetrofitService.getInstance()?.resetPassword(email, listener)
    }

    override fun retrieveM2MToken(listener: ILoginRepository.IOnRetrieveM2MTokenListener) {
    }

    override fun validateToken(
        accessToken: String?,
        clientId: String?,
        listener: ILoginRepository.IOnValidateTokenListener
    ) {
    }
}
