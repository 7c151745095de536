/*
 * Bootstraps process-wide services at startup and supplies the token-refresh callback that the
 * ControlLock SDK invokes. onCreate runs in a set order: it stores the instance and login
 * repository, builds shared preferences, sets up feature flags and the Auth0 wrapper, then
 * initializes the ControlLock and SmartHome SDKs, so each later step can rely on the earlier ones.
 * Saved tokens are read from shared preferences and decrypted with KeyStoreUtils; which keys are
 * read depends on a stored login-flow flag and a feature flag. onRefreshToken blocks its caller on
 * a latch until either the ControlLock login repository or Auth0 answers.
 */
package com.cynefen.install

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.repositories.impl.CynefenLoginRepositoryImpl
import com.cynefen.install.services.CynefenAuth0
import com.cynefen.install.usecases.GetFeatureFlagUseCase
import com.cynefen.install.usecases.ObserveFeatureFlagUseCase
import com.cynefen.install.usecases.SetupCynefenFeatureFlagsServiceUseCase
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.sdk.CynefenSDK
import com.cynefen.sdk.activitydelegate.CynefenSdkActivityDelegate
import com.cynefen.sdk.model.CynefenConfiguration
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.CynefenOnair
import com.cynefen.sdk.onair.model.CynefenTokens
import com.cynefen.sdk.smarthome.model.CynefenSDKSmartHomeConfiguration
import com.cynefen.sdk.smarthome.repository.CynefenSDKSmartHome
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.launchdarkly.sdk.android.LaunchDarklyException
import java.util.HashMap
import java.util.concurrent.CountDownLatch

class CynefenInstallApplication: Application() {

    companion object {
        /**
         * Runs once, when the companion is first loaded, which happens no later than onCreate
         * assigning instance, so vector drawables from resources are enabled before any screen
         * inflates them.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CynefenInstallApplication
            private set

        /**
         * The JvmName makes Java callers see this as application(), so it does not clash with the
         * generated getInstance getter of the property above.
         */
        @JvmName("application")
        fun getInstance() = instance

        /**
         * Both use cases wrap the single feature-flag service built in
         * configureFeatureFlagService.
         */
        lateinit var getFeatureFlagUseCase: GetFeatureFlagUseCase
            private set
        lateinit var observeFeatureFlagUseCase: ObserveFeatureFlagUseCase
            private set

        lateinit var cynefenAuth0Instance: CynefenAuth0
            private set
        /**
         * Unlike the other companion properties, this one has a public setter; onCreate assigns it
         * before SDK init.
         */
        lateinit var controlLockLoginRepository: ILoginRepository
    }

    /**
     * Removes every key that token retrieval reads, including the flow flag, so the next login
     * starts with no saved tokens.
     */
    fun deleteControlLockTokens() {
        CynefenInstallSharedPreferences.remove("AUTH0_ALTERNATIVE_TOKEN")
        CynefenInstallSharedPreferences.remove("AUTH0_REFRESH_TOKEN")
        CynefenInstallSharedPreferences.remove("AUTH0_ACCESS_TOKEN")
        CynefenInstallSharedPreferences.remove("AUTH0_EXPIRATION")
        CynefenInstallSharedPreferences.remove("LOGIN_USE_ONAIR_FLOW")
    }

    /**
     * The OnAir flow and the default flow read the same keys; only when the flow flag is false and
     * "alternative-authentication" is on is the access token taken from AUTH0_ALTERNATIVE_TOKEN.
     * Requires configureFeatureFlagService to have run, because getFeatureFlagUseCase is lateinit.
     */
    fun retrieveControlLockTokensBasedOnFlowFeatureFlag(): CynefenTokens {
        return if (CynefenInstallSharedPreferences.getBoolean("LOGIN_USE_ONAIR_FLOW")) {
            val accessToken = KeyStoreUtils.aesDecrypt(
                CynefenInstallSharedPreferences.getString("AUTH0_ACCESS_TOKEN").toString()
            )

            val refreshToken = KeyStoreUtils.aesDecrypt(
                CynefenInstallSharedPreferences.getString("AUTH0_REFRESH_TOKEN").toString()
            )

            CynefenTokens(
                accessToken,
                refreshToken
            )
        } else {
            if (getFeatureFlagUseCase.execute("alternative-authentication")) {
                val accessToken = KeyStoreUtils.aesDecrypt(
                    CynefenInstallSharedPreferences.getString("AUTH0_ALTERNATIVE_TOKEN").toString()
                )

                // A null or empty stored refresh token becomes "" and is not decrypted.
                val refreshToken = CynefenInstallSharedPreferences.getString("AUTH0_REFRESH_TOKEN")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { KeyStoreUtils.aesDecrypt(it) } ?: ""

                CynefenTokens(
                    accessToken,
                    refreshToken
                )
            } else {
                val accessToken = KeyStoreUtils.aesDecrypt(
                    CynefenInstallSharedPreferences.getString("AUTH0_ACCESS_TOKEN").toString()
                )

                val refreshToken = KeyStoreUtils.aesDecrypt(
                    CynefenInstallSharedPreferences.getString("AUTH0_REFRESH_TOKEN").toString()
                )

                CynefenTokens(
                    accessToken,
                    refreshToken
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that runs during the rest of startup can reach the application
        // through instance.
        instance = this
        // Must be set before CynefenSDK init, because onRefreshToken reads this lateinit property.
        controlLockLoginRepository = CynefenLoginRepositoryImpl()
        FirebaseApp.initializeApp(this)
        // Must be built before anything reads or writes CynefenInstallSharedPreferences.
        CynefenInstallSharedPreferences.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(this.packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // Feature Flags
        configureFeatureFlagService()

        // Auth0
        cynefenAuth0Instance = CynefenAuth0(applicationContext)

        // ControlLock
        CynefenSDK.getInstance().init(this, CynefenConfiguration(
            Constants.CLIENT_ID, Constants.CLIENT_SECRET,
            Constants.AUTH_URL, Constants.API_URL, true, false, this::onRefreshToken
        ))

        // SmartHome
        CynefenSDKSmartHome.instance?.init(CynefenSDKSmartHomeConfiguration(Constants.SMART_HOME_API_URL_WITHOUT_VERSION, true, onRefreshToken = this::onSmarthomeRefreshToken),  object : CynefenSdkActivityDelegate {
            override fun log(message: String) {
               CynefenLog.i(message)
            }

            override fun error(error: CynefenError, throwable: Throwable) {
                CynefenLog.e(error.message)
            }
        })
    }

    /**
     * onCreate does not catch this exception, so a failure here aborts startup before Auth0 and
     * the SDKs are initialized.
     */
    @Throws(LaunchDarklyException::class)
    private fun configureFeatureFlagService() {
        val featureFlagService = SetupCynefenFeatureFlagsServiceUseCase().execute()
        getFeatureFlagUseCase = GetFeatureFlagUseCase(featureFlagService)
        observeFeatureFlagUseCase = ObserveFeatureFlagUseCase(featureFlagService)
    }

    /**
     * Returns the new access token, or null on failure. The calling thread waits on a latch, so
     * the listener's countDown must come from another thread, or await never returns.
     */
    internal fun onRefreshToken(accessToken: String, refreshToken: String): String? {
        // With no refresh token there is nothing to renew, so null is returned at once.
        if (refreshToken.isEmpty()) {
            return null
        }

        val jsonPayload = CynefenOnair.decodeJWTToken(accessToken)
        val payloadMap: Map<String, Any> = Gson().fromJson(jsonPayload, HashMap<String, Any>().javaClass)

        val accountIdValue = (payloadMap["https://cynefen.com/account_id"] ?: "null").toString()
            .toDoubleOrNull()?.toInt().toString()

        // Without a numeric account id, the ControlLock login repository refreshes the token;
        // otherwise Auth0 renews it using that id.
        if (accountIdValue == "null") {
            val controlLockRefreshTokenLatch = CountDownLatch(1)
            var refreshedTokenValue: String? = null

            controlLockLoginRepository.refreshToken(refreshToken, object : ILoginRepository.IOnRefreshListener {
                override fun onSuccess(response: LoginResponse?) {
                    refreshedTokenValue = response?.token
                    controlLockRefreshTokenLatch.countDown()
                }
                // Failure leaves refreshedTokenValue null, and that null is what gets returned.
                override fun onFailed(error: String, errorCode: Int) {
                    controlLockRefreshTokenLatch.countDown()
                }
            })

            controlLockRefreshTokenLatch.await()
            return refreshedTokenValue
        }

        val auth0RefreshTokenLatch = CountDownLatch(1)
        var refreshedTokenValue: String? = null

        cynefenAuth0Instance.renewAuthToken(refreshToken, accountIdValue, object :
            Callback<Credentials, AuthenticationException> {
            override fun onFailure(error: AuthenticationException) {
                auth0RefreshTokenLatch.countDown()
            }

            override fun onSuccess(result: Credentials) {
                // Credentials are stored before the latch is released, so the stored values
                // already match the token that is returned.
                cynefenAuth0Instance.storeNewCredentials(result)
                refreshedTokenValue = result.accessToken
                auth0RefreshTokenLatch.countDown()
            }
        })
        auth0RefreshTokenLatch.await()

        return refreshedTokenValue
    }

    /**
     * SmartHome refreshes always report failure by returning null.
     */
    internal fun onSmarthomeRefreshToken(accessToken: String, refreshToken: String): String? {
        return null
    }
}
