/*
 * Implements the login, property and gateway repository contracts against one smart-home REST API,
 * using Retrofit with Gson and OkHttp. A single shared instance builds two Retrofit clients on the
 * same base URL. The auth client handles login and password reset with no auth interceptor. The
 * main client carries HeaderAuthInterceptor and serves property, gateway and device calls. Every
 * call is enqueued asynchronously and ends in exactly one listener callback, except a successful
 * property-details call with no body, which calls neither. Paged property and gateway lists build
 * up in shared instance lists across recursive page requests until the last page arrives.
 */
package com.cynefen.install.services

import com.cynefen.install.Constants
import com.cynefen.install.CynefenErrorCodes
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.models.AddDeviceRequestBody
import com.cynefen.install.models.AddGatewayToPropertyRequestBody
import com.cynefen.install.models.AddGatewayToPropertyResponse
import com.cynefen.install.models.CynefenRetrofitError
import com.cynefen.install.models.Gateway
import com.cynefen.install.models.GatewayDevice
import com.cynefen.install.models.GatewayDeviceMetadata
import com.cynefen.install.models.GetGatewaysResponse
import com.cynefen.install.models.GetPropertiesResponse
import com.cynefen.install.models.LoginRequestBody
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.models.ParakeetRetrofitError
import com.cynefen.install.models.Property
import com.cynefen.install.models.ResetPasswordRequestBody
import com.cynefen.install.models.ResetPasswordResponse
import com.cynefen.install.repositories.IGatewaysRepository
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.IPropertiesRepository
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The private constructor means instances come only from getInstance, so the two lists and both
 * API services are shared by every caller.
 */
class ParakeetRetrofitService private constructor() : ILoginRepository, IPropertiesRepository,
    IGatewaysRepository {

    companion object {
        @Volatile
        private var instance: ParakeetRetrofitService? = null
        private val LOCK = Any()

        /** Returns the singleton instance of ParakeetRetrofitService.
         * @return Instance of ParakeetRetrofitService */
        @JvmStatic
        fun getInstance(): ParakeetRetrofitService {
            // Double-checked locking: the outer check skips the lock once built, and the inner
            // check stops a second construction when two threads pass the outer check together.
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = ParakeetRetrofitService()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Buffers for paged results; each is filled page by page and emptied after the final page, a
     * failure or an error response.
     */
    private val properties: MutableList<Property> = ArrayList()
    private val gateways: MutableList<Gateway> = ArrayList()

    private val parakeetApiService: IParakeetApiService
    private val parakeetAuthApiService: IParakeetAuthApiService

    /**
     * Runs once per instance, so a malformed base URL throws here and getInstance propagates the
     * exception instead of returning.
     */
    init {
        parakeetApiService =
            createRetrofitInstance(false)
                .create(IParakeetApiService::class.java)

        parakeetAuthApiService =
            createRetrofitInstance(true)
                .create(IParakeetAuthApiService::class.java)
    }

    /**
     * Both clients share the same base URL; the flag only decides whether the auth interceptor is
     * installed. Relative endpoint paths such as "login/" resolve against this base.
     */
    private fun createRetrofitInstance(isLoginInstance: Boolean): Retrofit {
        // A null from getParakeetApiURL becomes an IllegalArgumentException with no message.
        return Retrofit.Builder()
            .client(createHttpClient(isLoginInstance))
            .baseUrl(getParakeetApiURL() ?: throw IllegalArgumentException())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Read, write and connect timeouts are each 60 seconds, so a stalled request fails through
     * onFailure after that long.
     */
    private fun createHttpClient(isLoginInstance: Boolean): OkHttpClient {
        val client = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
        // Only the non-login client gets the interceptor. As a network interceptor it sees each
        // request actually sent on the wire, including redirect follow-ups.
        if (!isLoginInstance) {
            client.addNetworkInterceptor(
                HeaderAuthInterceptor(
                    ConfigurationFlow.SMART_HOME
                )
            )
        }
        return client.build()
    }

    /**
     * Returns null instead of throwing when the constant is not a valid URL; the stack trace is
     * printed and the caller converts null into an exception.
     */
    private fun getParakeetApiURL(): URL? {
        return try {
            URL(Constants.SMART_HOME_API_URL)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Null email or password are passed into the request body unchanged. With a null listener the
     * result is discarded.
     */
    override fun login(
        email: String?,
        password: String?,
        listener: ILoginRepository.IOnLoginListener?
    ) {
        parakeetAuthApiService.login(LoginRequestBody(email, password))
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse?>,
                    response: Response<LoginResponse?>
                ) {
                    // Any HTTP status outside 200–299 goes to the error branch; a successful
                    // response may still deliver a null body to onSuccess.
                    if (response.isSuccessful) {
                        listener?.onSuccess(response.body())
                    } else {
                        // Login and password reset read errors with ParakeetRetrofitError; the
                        // other endpoints use CynefenRetrofitError.
                        val error = ParakeetRetrofitError(response)
                        listener?.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<LoginResponse?>,
                    t: Throwable
                ) {
                    // onFailure covers transport errors such as timeouts or no connection;
                    // localizedMessage can be null, and the error code is fixed.
                    listener?.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Mirrors login: same auth client, same ParakeetRetrofitError parsing for non-2xx responses,
     * and same fixed code for transport failures.
     */
    override fun resetPassword(
        email: String?,
        listener: ILoginRepository.IOnResetPasswordListener?
    ) {
        parakeetAuthApiService.resetPassword(ResetPasswordRequestBody(email))
            .enqueue(object : Callback<ResetPasswordResponse> {
                override fun onResponse(
                    call: Call<ResetPasswordResponse?>,
                    response: Response<ResetPasswordResponse?>
                ) {
                    if (response.isSuccessful) {
                        listener?.onSuccess(response.body())
                    } else {
                        val error = ParakeetRetrofitError(response)
                        listener?.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<ResetPasswordResponse?>,
                    t: Throwable
                ) {
                    listener?.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    override fun isUserMigrated(
        userName: String,
        m2mToken: String,
        listener: ILoginRepository.IOnIsUserMigrated
    ) {
        // Not used in Parakeet
    }

    override fun retrieveM2MToken(listener: ILoginRepository.IOnRetrieveM2MTokenListener) {
        // Not used in Parakeet
    }

    override fun validateToken(
        accessToken: String?,
        clientId: String?,
        listener: ILoginRepository.IOnValidateTokenListener
    ) {
        // Not used in Parakeet
    }

    override fun refreshToken(
        refreshToken: String?,
        listener: ILoginRepository.IOnRefreshListener
    ) {
        // Not used in Parakeet
    }

    /**
     * Fetches every page by calling itself with page + 1 until the response has no next link, then
     * reports the combined list once. For example, page 1 with 10 results and a next link, then
     * page 2 with 3 results and no next link, gives onSuccess a list of 13.
     */
    override fun getProperties(
        page: Int,
        listener: IPropertiesRepository.IOnGetPropertiesListener
    ) {
        parakeetApiService.getProperties(page).enqueue(object : Callback<GetPropertiesResponse> {
            override fun onResponse(
                call: Call<GetPropertiesResponse?>,
                response: Response<GetPropertiesResponse?>
            ) {
                if (response.isSuccessful) {
                    // A null body or null results adds nothing, but paging still continues or
                    // stops based on the next field.
                    response.body()?.results?.let { properties.addAll(it) }
                    // Both a null and an empty next value mark the last page.
                    if (response.body()?.next.isNullOrEmpty()) {
                        // toList copies the buffer first, so the clear on the next line does not
                        // empty the list the listener received.
                        listener.onSuccess(properties.toList())
                        properties.clear()
                    } else {
                        // The recursive call reuses the same listener and the same shared buffer,
                        // so pages keep building up until the last one.
                        getProperties(page + 1, listener)
                    }
                } else {
                    // The pages gathered so far are dropped, so the next fetch starts empty.
                    properties.clear()
                    val error = CynefenRetrofitError(response)
                    listener.onFailed(error.getFormattedError(), error.getErrorCode())
                }
            }

            override fun onFailure(
                call: Call<GetPropertiesResponse?>,
                t: Throwable
            ) {
                // A transport failure on any page discards the pages already gathered before
                // reporting.
                properties.clear()
                listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
            }
        })
    }

    /**
     * Reports onSuccess only when the body is non-null; a 2xx response with an empty body triggers
     * neither callback.
     */
    override fun getPropertyDetails(
        propertyId: Int,
        listener: IPropertiesRepository.IOnGetPropertyDetailsListener
    ) {
        parakeetApiService.getPropertyDetails(propertyId)
            .enqueue(object : Callback<Property> {
                override fun onResponse(
                    call: Call<Property?>,
                    response: Response<Property?>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.let { listener.onSuccess(it) }
                    } else {
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<Property?>,
                    t: Throwable
                ) {
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Pages through the gateways of one property the same way getProperties does, using the shared
     * gateways buffer. The property id is sent again on every page request.
     */
    override fun getGateways(
        propertyId: Int,
        page: Int,
        listener: IGatewaysRepository.IOnGetGatewaysListener
    ) {
        parakeetApiService.getGateways(propertyId, page)
            .enqueue(object : Callback<GetGatewaysResponse> {
                override fun onResponse(
                    call: Call<GetGatewaysResponse?>,
                    response: Response<GetGatewaysResponse?>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.results?.let { gateways.addAll(it) }
                        // A null or empty next link ends paging and delivers a copy of everything
                        // gathered.
                        if (response.body()?.next.isNullOrEmpty()) {
                            listener.onSuccess(gateways.toList())
                            gateways.clear()
                        } else {
                            // propertyId is passed unchanged, so every page queries the same
                            // property.
                            getGateways(propertyId, page + 1, listener)
                        }
                    } else {
                        // The pages gathered so far are dropped, so no other property gets them.
                        gateways.clear()
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<GetGatewaysResponse?>,
                    t: Throwable
                ) {
                    // Clears partial results from earlier pages before the failure is reported.
                    gateways.clear()
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Uses the list endpoint filtered by id rather than a per-gateway path, and reduces the result
     * list to one gateway.
     */
    override fun getGatewayDetails(
        gatewayId: Int,
        listener: IGatewaysRepository.IOnGetGatewayDetailsListener
    ) {
        parakeetApiService.getGatewayDetails(gatewayId)
            .enqueue(object : Callback<GetGatewaysResponse> {
                override fun onResponse(
                    call: Call<GetGatewaysResponse?>,
                    response: Response<GetGatewaysResponse?>
                ) {
                    if (response.isSuccessful) {
                        // An empty or missing results list gives null, so onSuccess can receive
                        // null. Otherwise the first entry is used and any others are ignored.
                        val gateway =
                            if (response.body()?.results.isNullOrEmpty())
                                null
                            else
                                response.body()?.results?.first()
                        listener.onSuccess(gateway)
                    } else {
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<GetGatewaysResponse?>,
                    t: Throwable
                ) {
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Pairs a gateway with a property and company through a PUT to the gateway's pair path; only
     * the property and company ids go in the body.
     */
    override fun addGatewayToProperty(
        gatewayId: Int,
        propertyId: Int,
        companyId: Int,
        listener: IGatewaysRepository.IOnAddGatewayToPropertyListener
    ) {
        parakeetApiService.addGatewayToProperty(
            gatewayId,
            AddGatewayToPropertyRequestBody(
                propertyId,
                companyId
            )
        )
            .enqueue(object : Callback<AddGatewayToPropertyResponse> {
                override fun onResponse(
                    call: Call<AddGatewayToPropertyResponse?>,
                    response: Response<AddGatewayToPropertyResponse?>
                ) {
                    if (response.isSuccessful) {
                        // A missing body or message becomes an empty string, so onSuccess always
                        // gets a non-null String.
                        val message = response.body()?.message ?: ""
                        listener.onSuccess(message)
                    } else {
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(
                    call: Call<AddGatewayToPropertyResponse?>,
                    t: Throwable
                ) {
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * The DELETE response has no body (Call<Void>), so success is reported with an empty string.
     */
    override fun removeGatewayFromProperty(
        gatewayId: Int,
        propertyId: Int,
        listener: IGatewaysRepository.IOnRemoveGatewayFromPropertyListener
    ) {
        parakeetApiService.removeGatewayFromProperty(gatewayId, propertyId)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (response.isSuccessful) {
                        listener.onSuccess("")
                    } else {
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Converts the Z-Wave node info into a GatewayDevice and posts it, reporting only success or
     * failure with no response data.
     */
    override fun addDevice(
        companyId: Int,
        propertyId: Int,
        gatewayId: Int,
        deviceInfo: ParakeetZWaveNodeInfo,
        listener: IGatewaysRepository.IOnAddDeviceListener
    ) {
        // A null deviceId becomes 0. The generic and specific values are sent as strings, or null
        // when absent.
        val device = GatewayDevice(
            deviceInfo.nodeName,
            null,
            deviceInfo.deviceType,
            deviceInfo.deviceId ?: 0,
            GatewayDeviceMetadata(
                deviceInfo.manufacturerName,
                deviceInfo.manufacturerId,
                deviceInfo.productId,
                deviceInfo.productType,
                deviceInfo.generic?.toString(),
                deviceInfo.specific?.toString()
            )
        )
        // The single propertyId is wrapped in a one-element list for the request body; the body
        // contents are ignored on success.
        parakeetApiService.addDevice(
            AddDeviceRequestBody(companyId, arrayListOf(propertyId), gatewayId, device, null)
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        listener.onSuccess()
                    } else {
                        val error = CynefenRetrofitError(response)
                        listener.onFailed(error.getFormattedError(), error.getErrorCode())
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    listener.onFailed(t.localizedMessage, CynefenErrorCodes.PARAKEET_SERVER_CALL_FAILED)
                }
            })
    }

    /**
     * Endpoints served by the client without HeaderAuthInterceptor.
     */
    private interface IParakeetAuthApiService {
        @POST("login/")
        fun login(@Body body: LoginRequestBody): Call<LoginResponse>

        @POST("password/reset")
        fun resetPassword(
            @Body body: ResetPasswordRequestBody?
        ): Call<ResetPasswordResponse>
    }

    /**
     * Endpoints served by the client with HeaderAuthInterceptor; ids go in either path segments or
     * query parameters, as each annotation shows.
     */
    private interface IParakeetApiService {
        @GET("property")
        fun getProperties(@Query("page") pageNumber: Int): Call<GetPropertiesResponse>

        @GET("property/{propertyId}")
        fun getPropertyDetails(@Path("propertyId") propertyId: Int): Call<Property>

        /**
         * Yields a URL such as gateway?property=5&page=2 for property 5, page 2.
         */
        @GET("gateway")
        fun getGateways(@Query("property") propertyId: Int, @Query("page") pageNumber: Int): Call<GetGatewaysResponse>

        /**
         * Same path as getGateways but filtered by the id query, so the response is a list type
         * even for one gateway.
         */
        @GET("gateway")
        fun getGatewayDetails(@Query("id") gatewayId: Int): Call<GetGatewaysResponse>

        /**
         * gatewayId fills the {gatewayId} segment; the request body holds the property and company
         * ids.
         */
        @PUT("gateway/{gatewayId}/pair")
        fun addGatewayToProperty(
            @Path("gatewayId") gatewayId: Int,
            @Body body: AddGatewayToPropertyRequestBody
        ): Call<AddGatewayToPropertyResponse>

        /**
         * Both ids go in the path, e.g. gateway/7/property/3 for gateway 7 and property 3.
         */
        @DELETE("gateway/{gatewayId}/property/{propertyId}")
        fun removeGatewayFromProperty(
            @Path("gatewayId") gatewayId: Int,
            @Path("propertyId") propertyId: Int
        ): Call<Void>

        /**
         * Returns the raw ResponseBody without Gson conversion.
         */
        @POST("offline/device")
        fun addDevice(
            @Body body: AddDeviceRequestBody
        ): Call<ResponseBody>
    }
}
