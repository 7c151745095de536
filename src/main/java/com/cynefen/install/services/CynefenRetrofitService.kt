/*
 * Sends the app's sign-in and account requests to several remote services and reports each result
 * asynchronously through a listener callback. One shared instance builds four Retrofit clients
 * when it is constructed: a form-encoded OAuth client for user login and token refresh, an API
 * client whose requests get a stored Bearer token added by HeaderAuthInterceptor, an IAM client
 * for token validation and migration status, and an M2M client for machine tokens. isUserMigrated
 * needs an M2M token, which retrieveM2MToken fetches. Every callback follows one pattern: a 2xx
 * response becomes onSuccess, an HTTP error passes the error body text (or "") with the status
 * code, and a transport failure passes ONAIR_SERVER_CALL_FAILED.
 */
package com.cynefen.install.services

import android.util.Base64

import com.cynefen.install.Constants
import com.cynefen.install.CynefenErrorCodes
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.models.CynefenAuthenticateResponse
import com.cynefen.install.models.IsUserMigratedRequestBody
import com.cynefen.install.models.IsUserMigratedResponse
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.models.RetrieveM2MTokenRequestBody
import com.cynefen.install.models.RetrieveM2MTokenResponse
import com.cynefen.install.models.ValidateAlternateTokenRequestBody
import com.cynefen.install.repositories.ILoginRepository

import java.net.MalformedURLException
import java.net.URL

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The private constructor means getInstance is the only way to obtain the repository, so every
 * caller shares one set of Retrofit clients.
 */
@SuppressWarnings("SpellCheckingInspection")
class CynefenRetrofitService private constructor(): ILoginRepository {

    companion object {
        @Volatile private var instance: CynefenRetrofitService? = null
        private val LOCK = Any()

        @JvmStatic
        fun getInstance() = instance ?: synchronized(LOCK) {
            // The second null check inside the lock stops two threads that both missed the first
            // check from each building a service.
            instance ?: CynefenRetrofitService().also { instance = it }
        }
    }

    private interface ICynefenApiService {}
    /**
     * Both calls hit oauth/token with a Basic client header from getBase64Secret, and the user
     * credentials or refresh token go as form fields in the body, never in the URL.
     */
    private interface ICynefenAuthApiService {
        @FormUrlEncoded
        @POST("oauth/token")
        fun acquireTokenAsUser(@Header("Authorization") authorization: String, @Field("grant_type") grantType: String, @Field("username") username: String?, @Field("password") password: String?): Call<CynefenAuthenticateResponse>

        @FormUrlEncoded
        @POST("oauth/token")
        fun refreshToken(@Header("Authorization") authorization: String, @Field("grant_type") grantType: String, @Field("refresh_token") refreshToken: String?): Call<CynefenAuthenticateResponse>
    }

    /**
     * These endpoints take JSON bodies serialized by Gson and use the default client, so no stored
     * token is added automatically.
     */
    private interface ICynefenIAMService {
        @POST("tokens/alt/validate")
        fun validateToken(@Body request: ValidateAlternateTokenRequestBody): Call<Void>

        @POST("acctmgmt/administrators/migration/status")
        fun isUserMigrated(@Header("Authorization") m2m_token: String, @Body isUserMigratedRequestBody: IsUserMigratedRequestBody): Call<IsUserMigratedResponse>
    }

    private interface ICynefenM2MLoginService {
        /**
         * Unlike the user grant, this oauth/token call sends its credentials as a JSON body rather
         * than as form fields.
         */
        @POST("oauth/token")
        fun retrieveM2MToken(@Header("Authorization") authorization: String, @Body retrieveM2MTokenRequestBody: RetrieveM2MTokenRequestBody): Call<RetrieveM2MTokenResponse>
    }


    /**
     * These initializers run in declaration order when the singleton is first built, and they
     * depend only on Constants, so any URL problem surfaces then.
     */
    private val cynefenAuthApiService = createRetrofitInstance(true).create(ICynefenAuthApiService::class.java)
    private val cynefenApiService = createRetrofitInstance(false).create(ICynefenApiService::class.java)
    private val cynefenIAMService = createAlternativeAuthService().create(ICynefenIAMService::class.java)
    private val cynefenM2MLoginService = createCynefenM2MLoginService().create(ICynefenM2MLoginService::class.java)

    /**
     * No client is set, so Retrofit uses a default OkHttpClient without interceptors, and it
     * rejects a base URL whose path does not end in '/'.
     */
    private fun createCynefenM2MLoginService(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(Constants.M2M_TOKEN_LOGIN_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun createAlternativeAuthService(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(Constants.IAM_SERVICE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * For example, true gives AUTH_URL with a plain client for the token endpoints, and false
     * gives API_URL with a client that adds the stored token.
     */
    private fun createRetrofitInstance(isLoginInstance: Boolean): Retrofit {
        val retrofitUrl = if (isLoginInstance) getCynefenAuthApiURL() else getCynefenApiURL()
        return Retrofit.Builder()
            .client(createHttpClient(isLoginInstance))
            .baseUrl(retrofitUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun createHttpClient(isLoginInstance: Boolean): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        // Only the API client gets the interceptor, because the token calls authenticate with a
        // Basic client header and have no user token yet.
        if (!isLoginInstance) {
            // As a network interceptor, it sets the Authorization header on each request that
            // actually goes out, reading the current stored AUTH0_ACCESS_TOKEN every time.
            httpClientBuilder.addNetworkInterceptor(
                HeaderAuthInterceptor(
                    ConfigurationFlow.CONTROL_LOCK
                )
            )
        }
        return httpClientBuilder.build()
    }

    override fun validateToken(
        accessToken: String?,
        clientId: String?,
        listener: ILoginRepository.IOnValidateTokenListener
    ) {
        // Call<Void> means a successful response carries no body, so only the status code decides
        // the outcome.
        cynefenIAMService.validateToken(ValidateAlternateTokenRequestBody(accessToken, clientId)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                response.let {
                    if (it.isSuccessful) {
                        listener.onSuccess()
                    } else {
                        // errorBody can be read only once, and an absent body becomes an empty
                        // message.
                        val message = it.errorBody()?.string() ?: ""
                        listener.onFailed(message, it.code())
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // onFailure covers calls that got no HTTP response at all, so there is no status
                // code and a fixed error code is passed instead.
                listener.onFailed(t.localizedMessage ?: "", CynefenErrorCodes.ONAIR_SERVER_CALL_FAILED) //TODO: Maybe have a fallback for internet errors
            }
        })
    }

    override fun isUserMigrated(
        userName: String,
        m2mToken: String,
        listener: ILoginRepository.IOnIsUserMigrated
    ) {
        cynefenIAMService.isUserMigrated("Bearer $m2mToken", IsUserMigratedRequestBody(userName)).enqueue(object : Callback<IsUserMigratedResponse> {
            override fun onResponse(call: Call<IsUserMigratedResponse>, response: Response<IsUserMigratedResponse>) {
                response.let {
                    // The error body is read before the success check, so it is null for 2xx
                    // responses.
                    val stringResponse = it.errorBody()?.string()
                    // A missing administrator is treated as success
                    if (!it.isSuccessful && stringResponse?.contains("iam.onair.missing.administrator", true) != true) {
                        val message = stringResponse ?: ""
                        listener.onFailed(message, it.code())
                    } else {
                        val data = it.body()
                        listener.onSuccess(data)
                    }
                }
            }

            override fun onFailure(call: Call<IsUserMigratedResponse>, t: Throwable) {
                listener.onFailed(t.localizedMessage ?: "", CynefenErrorCodes.ONAIR_SERVER_CALL_FAILED) //TODO: Maybe have a fallback for internet errors
            }
        })
    }


    /**
     * Returns null, after printing the stack trace, when the AUTH_URL constant is not a valid URL.
     */
    private fun getCynefenAuthApiURL(): URL? {
        return try {
            URL(Constants.AUTH_URL)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }

    private fun getCynefenApiURL(): URL? {
        return try {
            URL(Constants.API_URL)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }

    override fun login(
        email: String?,
        password: String?,
        listener: ILoginRepository.IOnLoginListener?
    ) {
        // Uses the OAuth password grant, so the email and password travel only as form fields.
        cynefenAuthApiService.acquireTokenAsUser(getBase64Secret(), "password", email, password)?.enqueue(object : Callback<CynefenAuthenticateResponse?> {

            override fun onResponse(call: Call<CynefenAuthenticateResponse?>, response: Response<CynefenAuthenticateResponse?>) {
                if (response.isSuccessful) {
                    val data: CynefenAuthenticateResponse? = response.body()
                    // A 2xx response with an empty or unparsable body still counts as a failure,
                    // reported as ONAIR_AUTHENTICATION_MISSING_DATA rather than as success.
                    if (data != null) {
                        listener?.onSuccess(LoginResponse(data.accessToken, data.refreshToken))
                    } else {
                        listener?.onFailed("Authentication response is null", CynefenErrorCodes.ONAIR_AUTHENTICATION_MISSING_DATA)
                    }
                } else if (listener != null) {
                    var message = response.errorBody()?.string()
                    if (message == null) {
                        message = ""
                    }
                    listener.onFailed(message, response.code())
                }
            }


            override fun onFailure(call: Call<CynefenAuthenticateResponse?>, t: Throwable) {
                listener?.onFailed(t.localizedMessage, CynefenErrorCodes.ONAIR_SERVER_CALL_FAILED) //TODO: Maybe have a fallback for internet errors
            }
        })
    }

    override fun refreshToken(refreshToken: String?, listener: ILoginRepository.IOnRefreshListener) {
        // Uses the refresh_token grant with the same Basic client header, and maps the response to
        // LoginResponse exactly as login does.
        cynefenAuthApiService.refreshToken(getBase64Secret(), "refresh_token", refreshToken)?.enqueue(object : Callback<CynefenAuthenticateResponse> {
            override fun onResponse(call: Call<CynefenAuthenticateResponse>, response: Response<CynefenAuthenticateResponse>) {
                if (response.isSuccessful) {
                    val data = response.body()
                    if (data != null) {
                        listener.onSuccess(LoginResponse(data.accessToken, data.refreshToken))
                    } else {
                        val message = "Authentication response is null"
                        listener.onFailed(message, CynefenErrorCodes.ONAIR_AUTHENTICATION_MISSING_DATA)
                    }
                } else {
                    var message = response.errorBody()?.string()
                    if (message == null) message = ""
                    listener.onFailed(message, response.code())
                }
            }

            override fun onFailure(call: Call<CynefenAuthenticateResponse>, t: Throwable) {
                listener.onFailed(t.localizedMessage, CynefenErrorCodes.ONAIR_SERVER_CALL_FAILED) //TODO: Maybe have a fallback for internet errors
            }
        })
    }

    override fun resetPassword(email: String?, listener: ILoginRepository.IOnResetPasswordListener?) {
        listener?.onFailed("Not implemented yet", -3001)
    }

    /**
     * NO_WRAP keeps the encoded value on one line so it stays a valid header. For example, client
     * id "a" and secret "b" give "a:b", which encodes to "Basic YTpi".
     */
    private fun getBase64Secret() = "Basic " + Base64.encodeToString((Constants.CLIENT_ID + ":" + Constants.CLIENT_SECRET).toByteArray(), Base64.NO_WRAP)


    override fun retrieveM2MToken(listener: ILoginRepository.IOnRetrieveM2MTokenListener) {
        // The Authorization value is the bare word "Bearer" with no token, and the
        // client-credentials grant names IAMSVC_AUDIENCE_URL as the audience for the token
        // requested here.
        cynefenM2MLoginService.retrieveM2MToken(
            "Bearer", RetrieveM2MTokenRequestBody(
                Constants.AUTH0_M2M_CLIENT_ID, Constants.AUTH0_M2M_CLIENT_SECRET,
                "client_credentials", Constants.IAMSVC_AUDIENCE_URL)
        )?.enqueue(object : Callback<RetrieveM2MTokenResponse?> {
            override fun onResponse(
                call: Call<RetrieveM2MTokenResponse?>,
                response: Response<RetrieveM2MTokenResponse?>
            ) {
                if (response.isSuccessful) {
                    // Unlike login, there is no null check, so a 2xx response without a parsable
                    // body reaches onSuccess as null.
                    listener.onSuccess(response.body())
                } else {
                    var message = response.errorBody()?.string()
                    if (message == null) message = ""
                    listener.onFailed(message, response.code())
                }
            }

            override fun onFailure(call: Call<RetrieveM2MTokenResponse?>, t: Throwable) {
                listener.onFailed(t.localizedMessage ?: "", CynefenErrorCodes.ONAIR_SERVER_CALL_FAILED)
            }
        })

    }

}
