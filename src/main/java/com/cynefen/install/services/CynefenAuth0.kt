/*
 * Wraps an Auth0 client built from the Android context. It can persist an access token with its
 * expiry in the app's shared preferences. It can also renew credentials from a refresh token,
 * adding an account_id parameter to that request.
 */
package com.cynefen.install.services

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.utils.KeyStoreUtils

class CynefenAuth0(context: Context) {
    val auth0: Auth0 = Auth0(context)
    val auth0ApiClient = AuthenticationAPIClient(auth0)

    fun storeNewCredentials(credentials: Credentials) {
        // The token is AES-encrypted through KeyStoreUtils before storage. The expiry on the next
        // line is stored unencrypted as epoch milliseconds taken from Date.time.
        CynefenInstallSharedPreferences.putString("AUTH0_ACCESS_TOKEN", KeyStoreUtils.aesEncrypt(credentials.accessToken))
        CynefenInstallSharedPreferences.putLong("AUTH0_EXPIRATION", credentials.expiresAt.time)
    }

    /**
     * The request runs asynchronously and delivers either Credentials or an
     * AuthenticationException to the callback. The renewed credentials are not stored here.
     */
    fun renewAuthToken(refreshToken: String, accountId: String, callback: Callback<Credentials, AuthenticationException>) {
        auth0ApiClient.renewAuth(refreshToken)
            .addParameter("account_id", accountId)
            .start(callback)
    }
}
