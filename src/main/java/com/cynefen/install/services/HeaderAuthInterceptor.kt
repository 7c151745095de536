package com.cynefen.install.services

import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.utils.KeyStoreUtils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Custom Class to add headers to the Retrofit Client instance, and to generate the header dynamically by retrieving the access token from the SharedPreferences.
 *
 * @property type [ConfigurationFlow]
 */
class HeaderAuthInterceptor(val type: ConfigurationFlow): Interceptor {

    /**
     * The token is read and decrypted on every request, so a newly stored token applies to the
     * very next call. The request and token are local, so calls running at once keep their own.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request
        val accessToken: String
        when(type) {
            ConfigurationFlow.SMART_HOME -> {
                // SMART_HOME uses the "Token" scheme and CONTROL_LOCK uses "Bearer". header()
                // replaces any Authorization already on the request.
                accessToken = "${KeyStoreUtils.aesDecrypt("${CynefenInstallSharedPreferences.getString("SMART_HOME_AUTHENTICATION_TOKEN")}")}"
                request = chain.request()
                    .newBuilder()
                    .header("Authorization", "Token $accessToken")
                    .build()
            }
            ConfigurationFlow.CONTROL_LOCK -> {
                accessToken = "${KeyStoreUtils.aesDecrypt("${CynefenInstallSharedPreferences.getString("AUTH0_ACCESS_TOKEN")}")}"
                request = chain.request()
                    .newBuilder()
                    .header("Authorization", "Bearer $accessToken")
                    .build()
            }
            ConfigurationFlow.ABOUT -> {
                TODO()
            }
        }

        // Only the rewritten request, carrying the added header, is sent on.
        return chain.proceed(request)
    }
}
