/*
 * Implements ILoginRepository as a thin delegate: each of the six methods fetches the
 * CynefenRetrofitService singleton and hands the call over. The work and the listener callbacks
 * are left to that service.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.services.CynefenRetrofitService

/**
 * Each method passes its arguments, nulls included, straight to the CynefenRetrofitService instance.
 */
class CynefenLoginRepositoryImpl : ILoginRepository {

    override fun login(email: String?, password: String?, listener: ILoginRepository.IOnLoginListener?) {
        // If getInstance returns null, the safe call skips the request and the listener is never
        // called; the same holds for every method below.
        CynefenRetrofitService.getInstance()?.login(email, password, listener)
    }

    override fun resetPassword(email: String?, listener: ILoginRepository.IOnResetPasswordListener?) {
        CynefenRetrofitService.getInstance()?.resetPassword(email, listener)
    }

    override fun refreshToken(refreshToken: String?, listener: ILoginRepository.IOnRefreshListener) {
        CynefenRetrofitService.getInstance()?.refreshToken(refreshToken, listener)
    }

    override fun validateToken(accessToken: String?, clientId: String?, listener: ILoginRepository.IOnValidateTokenListener) {
        CynefenRetrofitService.getInstance()?.validateToken(accessToken, clientId, listener)
    }

    override fun retrieveM2MToken(listener: ILoginRepository.IOnRetrieveM2MTokenListener) {
        CynefenRetrofitService.getInstance()?.retrieveM2MToken(listener)
    }

    override fun isUserMigrated(
        userName: String,
        m2mToken: String,
        listener: ILoginRepository.IOnIsUserMigrated
    ) {
        // The m2mToken is passed on as given; this class neither fetches nor checks it.
        CynefenRetrofitService.getInstance()?.isUserMigrated(userName, m2mToken, listener)
    }
}
