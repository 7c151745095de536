package com.cynefen.sdk.onair.repository

import android.os.Handler
import android.os.Looper

import com.cynefen.sdk.Constants
import com.cynefen.sdk.CynefenSDK
import com.cynefen.sdk.CynefenSDKInitializationException
import com.cynefen.sdk.CynefenSharedPreferences
import com.cynefen.sdk.model.CynefenControlLockConfigRequestBody
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.CynefenOnairErrors
import com.cynefen.sdk.onair.interfaces.IOnControlLockConfigListener
import com.cynefen.sdk.onair.interfaces.IOnControlLockConfigSaveListener
import com.cynefen.sdk.onair.interfaces.IOnGetCurrentAdministratorListener
import com.cynefen.sdk.onair.interfaces.IOnRetrieveAccessPoint
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSDKLocallyStoredPassesListener
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSiteAccessPoints
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSiteDetailsListener
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSitesListener
import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenControlLockConfigResponse
import com.cynefen.sdk.onair.model.CynefenOnairAdministrator
import com.cynefen.sdk.onair.model.CynefenOnairPass
import com.cynefen.sdk.onair.model.CynefenSite
import com.cynefen.sdk.onair.model.CynefenTokens
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.util.concurrent.Executors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The control-lock cloud (OnAir) for the SDK's callers: sites, access points, the administrator
 * and the control-lock configuration, at CynefenConfiguration.apiUrl with the tokens' Bearer
 * access token. An expired access token is renewed once through the configuration's
 * onTokenRefresh. Listeners are called on the main thread.
 */
class CynefenSDKOnair private constructor() {

    companion object {
        @Volatile
        private var instance: CynefenSDKOnair? = null

        /**
         * Fails until CynefenSDK.init has stored a context.
         */
        @JvmStatic
        @Throws(CynefenSDKInitializationException::class)
        fun getInstance(): CynefenSDKOnair? {
            if (CynefenSDK.getInstance().context == null) {
                throw CynefenSDKInitializationException("CynefenSDK was not initialized. Please call CynefenSDK.getInstance().init()")
            }
            return instance ?: synchronized(this) {
                instance ?: CynefenSDKOnair().also { instance = it }
            }
        }
    }

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Calls run here, off the main thread, since a token refresh blocks until the app answers. */
    private val executor = Executors.newCachedThreadPool()

    fun retrieveSites(tokens: CynefenTokens, siteName: String, listener: IOnRetrieveSitesListener) =
        get(tokens, "sites", mapOf("name" to siteName), Array<CynefenSite>::class.java,
            { listener.onSuccess(it.toList()) }, listener::onFailed)

    fun retrieveSiteDetails(tokens: CynefenTokens, siteId: Int, listener: IOnRetrieveSiteDetailsListener) =
        get(tokens, "sites/$siteId", emptyMap(), CynefenSite::class.java, listener::onSuccess, listener::onFailed)

    fun retrieveSiteAccessPoints(tokens: CynefenTokens, siteId: Int, accessPointName: String, listener: IOnRetrieveSiteAccessPoints) =
        get(tokens, "sites/$siteId/access-points", mapOf("name" to accessPointName), Array<CynefenAccessPoint>::class.java,
            { listener.onSuccess(it.toList()) }, listener::onFailed)

    fun retrieveAccessPointDetails(tokens: CynefenTokens, accessPointId: Int, listener: IOnRetrieveAccessPoint) =
        get(tokens, "access-points/$accessPointId", emptyMap(), CynefenAccessPoint::class.java, listener::onSuccess, listener::onFailed)

    fun getCurrentAdministrator(tokens: CynefenTokens?, listener: IOnGetCurrentAdministratorListener) =
        get(tokens, "administrators/current", emptyMap(), CynefenOnairAdministrator::class.java, listener::onSuccess, listener::onFailed)

    /**
     * Asks OnAir for the configuration of the control lock that made the request.
     */
    fun controlLockConfig(tokens: CynefenTokens, accessPointId: String, body: CynefenControlLockConfigRequestBody,
                          listener: IOnControlLockConfigListener) =
        call(tokens, url("access-points/$accessPointId/control-lock/config", emptyMap()), gson.toJson(body), {
            listener.onSuccess(gson.fromJson(it, CynefenControlLockConfigResponse::class.java))
        }, listener::onFailed)

    /**
     * Saves the configuration (JSON) that the control lock has taken.
     */
    fun controlLockConfigSave(tokens: CynefenTokens, accessPointId: String, json: String, listener: IOnControlLockConfigSaveListener) =
        call(tokens, url("access-points/$accessPointId/control-lock/config/save", emptyMap()), json,
            { listener.onSuccess() }, listener::onFailed)

    /**
     * The passes kept in the SDK's storage (the EU region's when the configuration uses it), or
     * null when none is stored.
     */
    fun retrieveSDKLocallyStoredPasses(listener: IOnRetrieveSDKLocallyStoredPassesListener) {
        val key = if (CynefenSDK.getInstance().cynefenConfiguration.useEURegion) Constants.EU_KEY_PASSES else Constants.KEY_PASSES
        val json = CynefenSharedPreferences.getString(key, null)
        val passes: LinkedHashMap<String, CynefenOnairPass>? = json?.let {
            gson.fromJson(it, object : TypeToken<LinkedHashMap<String, CynefenOnairPass>>() {}.type)
        }
        mainHandler.post { listener.onSuccess(passes) }
    }

    private fun <T> get(tokens: CynefenTokens?, path: String, query: Map<String, String>, type: Class<T>,
                        onSuccess: (T) -> Unit, onFailed: (CynefenError) -> Unit) =
        call(tokens, url(path, query), null, { onSuccess(gson.fromJson(it, type)) }, onFailed)

    private fun url(path: String, query: Map<String, String>): HttpUrl {
        val builder = CynefenSDK.getInstance().cynefenConfiguration.apiUrl!!.toHttpUrl().newBuilder().addPathSegments(path)
        query.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build()
    }

    /**
     * GETs the URL, or POSTs the JSON body to it. When OnAir answers that the access token
     * expired, the app's onTokenRefresh gives a new one, which is kept in the tokens, and the call
     * is made once more; without a new token the call fails as an expired session.
     */
    private fun call(tokens: CynefenTokens?, url: HttpUrl, json: String?,
                     onSuccess: (String) -> Unit, onFailed: (CynefenError) -> Unit) {
        val accessToken = tokens?.accessToken
        if (tokens == null || accessToken.isNullOrEmpty()) {
            mainHandler.post { onFailed(CynefenOnairErrors.getOnAirAuthenticationMissingData()) }
            return
        }
        executor.execute {
            val (code, text) = try {
                send(url, json, accessToken).let { reply ->
                    if (reply.first != 401 || !reply.second.contains("token_expired")) return@let reply
                    val refreshed = try {
                        CynefenSDK.getInstance().cynefenConfiguration.onTokenRefresh?.invoke(accessToken, tokens.refreshToken ?: "")
                    } catch (e: RuntimeException) {
                        null
                    }
                    if (refreshed.isNullOrEmpty()) return@let reply
                    tokens.accessToken = refreshed
                    send(url, json, refreshed)
                }
            } catch (e: IOException) {
                mainHandler.post { onFailed(CynefenOnairErrors.getOnAirServerCallFailed()) }
                return@execute
            }
            mainHandler.post {
                when {
                    code in 200..299 -> onSuccess(text)
                    code == 401 && text.contains("token_expired") -> onFailed(CynefenOnairErrors.getOnAirAccessTokenExpired())
                    else -> onFailed(CynefenError(errorMessage(text), code))
                }
            }
        }
    }

    private fun send(url: HttpUrl, json: String?, accessToken: String): Pair<Int, String> {
        val request = Request.Builder().url(url).header("Authorization", "Bearer $accessToken")
        if (json != null) {
            request.post(json.toRequestBody("application/json".toMediaType()))
        }
        client.newCall(request.build()).execute().use { response ->
            return Pair(response.code, response.body?.string() ?: "")
        }
    }

    /**
     * The server's "message" or "error" text, else the body itself.
     */
    private fun errorMessage(text: String): String = try {
        val json = gson.fromJson(text, JsonObject::class.java)
        listOf("message", "error_description", "error").firstOrNull { json.has(it) }?.let { json.get(it).asString } ?: text
    } catch (e: RuntimeException) {
        text
    }
}
