/*
 * Runs a login screen that first fetches a machine-to-machine token and uses it to ask whether the
 * entered email has been migrated to Auth0. It then branches into one of three logins: a direct
 * username and password login, an Auth0 login followed by a profile fetch, or an alternative token
 * login enabled by a feature flag. The screen is driven through LiveData and one-shot
 * SingleLiveEvent fields, and the Auth0 callbacks are public so whoever runs the Auth0 requests
 * can report back here. The isBusy flag is shared by the repository calls as a guard against
 * overlapping requests. Each successful path ends by encrypting its tokens with KeyStoreUtils into
 * shared preferences and emitting onNavigateLogin.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R
import com.cynefen.install.models.IsUserMigratedResponse
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.models.RetrieveM2MTokenResponse
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.install.utils.isEmailValid

class ControlLockLoginViewModel(application: Application) :
    ObservableAndroidViewModel(application) {

    val currentEmail: MutableLiveData<String> = MutableLiveData("")
    private val _currentPassword: MutableLiveData<String> = MutableLiveData("")
    private val _isBusy: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Becomes true after the first "not migrated" answer; the password login only runs when a
     * later check finds it already true.
     */
    private val _useNonMigratedLogin: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Each error is a title and message pair for the view to show.
     */
    private val _onError = SingleLiveEvent<Pair<String, String>>()
    private val _onAlternativeLogin = SingleLiveEvent<Unit>()
    private val _onNavigateLogin = SingleLiveEvent<Unit>()
    private val _onAuth0Login = SingleLiveEvent<Unit>()
    private val _onDismissKeyboard = SingleLiveEvent<Unit>()
    /**
     * Carries the Auth0 credentials so the observer can request the matching user profile.
     */
    private val _onAuth0GetUserProfileCall = SingleLiveEvent<Credentials>()
    private val _onAuth0GetUserProfileFailed = SingleLiveEvent<Unit>()

    private val loginRepository = CynefenInstallApplication.controlLockLoginRepository

    /**
     * Kept from the Auth0 login success until the profile success so the tokens can be stored
     * then; while it is null, a profile success neither stores nor navigates.
     */
    private var credentials: Credentials? = null
    /**
     * Preference keys under which the encrypted access and refresh tokens are written.
     */
    private var accessTokenID = "AUTH0_ACCESS_TOKEN"
    private var refreshTokenID = "AUTH0_REFRESH_TOKEN"

    val currentPassword: LiveData<String>
        get() = _currentPassword
    val useNonMigratedLogin: LiveData<Boolean>
        get() = _useNonMigratedLogin
    val onError: LiveData<Pair<String, String>>
        get() = _onError
    val onAlternativeLogin: LiveData<Unit>
        get() = _onAlternativeLogin
    val onNavigateLogin: LiveData<Unit>
        get() = _onNavigateLogin
    val onAuth0Login: LiveData<Unit>
        get() = _onAuth0Login
    val onDismissKeyboard: LiveData<Unit>
        get() = _onDismissKeyboard
    val isBusy: LiveData<Boolean>
        get() = _isBusy

    val onAuth0GetUserProfileCall: LiveData<Credentials>
        get() = _onAuth0GetUserProfileCall
    val onAuth0GetUserProfileFailed: LiveData<Unit>
        get() = _onAuth0GetUserProfileFailed

    // Auth0 callbacks

    val auth0LoginCallback: Callback<Credentials, AuthenticationException> =
        object : Callback<Credentials, AuthenticationException> {
            // Clears the busy state set by onAuth0LoginPressed and shows the generic login error
            // from string resources.
            override fun onFailure(error: AuthenticationException) {
                _isBusy.value = false

                val app = CynefenInstallApplication.instance
                _onError.value = Pair(
                    app.getString(R.string.error),
                    app.getString(R.string.cynefen_login_error)
                )
            }

            // Busy stays set here; it is cleared only when the profile success reaches
            // storeControlLockTokens.
            override fun onSuccess(credentials: Credentials) {
                this@ControlLockLoginViewModel.credentials = credentials
                _onAuth0GetUserProfileCall.value = credentials
            }
        }

    val auth0GetUserProfileCallback: Callback<UserProfile, AuthenticationException> =
        object : Callback<UserProfile, AuthenticationException> {
            override fun onFailure(exception: AuthenticationException) {
                _onAuth0GetUserProfileFailed.value = Unit
            }

            override fun onSuccess(profile: UserProfile) {
                // The cast throws if the extra info entry is missing or not a Double, so the
                // profile must carry that numeric entry before tokens are stored; toInt truncates,
                // so 42.0 becomes "42".
                val accountIdDouble =
                    profile.getExtraInfo()["https://cynefen.com/account_id"] as Double
                val accountIdString = accountIdDouble.toInt().toString()

                credentials?.let {
                    // False marks the Auth0 path in LOGIN_USE_ONAIR_FLOW; the refresh token comes
                    // from the saved credentials.
                    storeControlLockTokens(it.accessToken, it.refreshToken,false)
                    _onNavigateLogin.value = Unit
                }
            }
        }

    /**
     * Both outcomes end the busy state and show the same login error.
     */
    val auth0LogOutCallback: Callback<Void?, AuthenticationException> =
        object : Callback<Void?, AuthenticationException> {
            override fun onSuccess(result: Void?) {
                _isBusy.value = false

                val app = CynefenInstallApplication.instance
                _onError.value = Pair(
                    app.getString(R.string.error),
                    app.getString(R.string.cynefen_login_error),
                )
            }

            override fun onFailure(error: AuthenticationException) {
                _isBusy.value = false

                val app = CynefenInstallApplication.instance
                _onError.value = Pair(
                    app.getString(R.string.error),
                    app.getString(R.string.cynefen_login_error),
                )
            }
        }

    fun checkIsUserMigrated(bearerToken: String) {
        // Ignores the request while another repository call is in flight.
        if (isBusy.value == true){
            return
        }
        _isBusy.value = true
        loginRepository.isUserMigrated(currentEmail.value ?: "", bearerToken, object :
            ILoginRepository.IOnIsUserMigrated {
            override fun onSuccess(response: IsUserMigratedResponse?) {
                _isBusy.value = false
                // A null response makes this comparison false, so it is handled like a migrated
                // user, and so is a response whose flag is true.
                if (response?.migratedToAuth0 == false){
                    // Two-step flow: the first "not migrated" answer only flips the flag, and the
                    // password login runs on the next check, when the flag is already true.
                    if (useNonMigratedLogin.value == true){
                        onNonMigratedLogin()
                    }
                    _useNonMigratedLogin.value = true
                } else {
                    onMigratedLogin()
                    // Resets the flag so a later non-migrated answer starts the two-step flow
                    // again.
                    _useNonMigratedLogin.value = false
                }
            }

            override fun onFailed(error: String, errorCode: Int) {
                _isBusy.value = false
                _onError.value = Pair("Error", error)
            }
        })
    }

    fun retrieveM2MToken() {
        if (isBusy.value == true){
            return
        }
        _isBusy.value = true
        loginRepository.retrieveM2MToken(object: ILoginRepository.IOnRetrieveM2MTokenListener {
            override fun onSuccess(response: RetrieveM2MTokenResponse?) {
                // Busy must be cleared before calling checkIsUserMigrated, which returns early
                // while busy is true and would otherwise never run.
                _isBusy.value = false
                response?.accessToken?.let { bearerToken ->
                    checkIsUserMigrated(bearerToken)
                } ?: run {
                    // A success without an access token ends the chain here with an error.
                    _onError.value = Pair("LoginError", "No Token response")
                }
            }

            override fun onFailed(error: String, errorCode: Int) {
                _isBusy.value = false
                _onError.value = Pair("Error", error)

            }
        })

    }

    /**
     * Both fields are checked before any request; isBlank also rejects input made only of
     * whitespace.
     */
    fun onNonMigratedLogin() {
        val username = currentEmail.value ?: ""
        val password = _currentPassword.value ?: ""
        if (username.isBlank()) {
            _onError.value = Pair(
                CynefenInstallApplication.instance.getString(R.string.alert_dialog_login_error),
                CynefenInstallApplication.instance.getString(R.string.login_error_missing_username)
            )
            return
        }
        if (password.isBlank()) {
            _onError.value = Pair(
                CynefenInstallApplication.instance.getString(R.string.alert_dialog_login_error),
                CynefenInstallApplication.instance.getString(R.string.login_error_missing_password)
            )
            return
        }
        loginNonMigrated(username, password)
    }

    private fun loginNonMigrated(userName: String, password: String) {
        if (isBusy.value == true){
            return
        }
        _isBusy.value = true
        loginRepository.login(userName, password, object : ILoginRepository.IOnLoginListener {
            override fun onSuccess(response: LoginResponse?) {
                _isBusy.value = false
                response?.let {
                    // The response's firebase_token is stored in the refresh token slot, and true
                    // marks this path in LOGIN_USE_ONAIR_FLOW; a null response only clears busy,
                    // with nothing stored and no navigation.
                    storeControlLockTokens(response.token, response.firebase_token, true)
                    _onNavigateLogin.value = Unit
                }
            }

            override fun onFailed(error: String, errorCode: Int) {
                _isBusy.value = false
                _onError.value = Pair("Error", error)

            }
        })
    }

    fun validateAlternativeLoginToken(accessToken: String, clientId: String) {
        // Sets busy without first checking it, so a call made during another request is not
        // blocked.
        _isBusy.value = true

        // A token containing "Error" in any letter case is shown as the error message itself and
        // is not sent for validation.
        if (accessToken.contains("Error", true)) {
            _onError.value = Pair("Error", accessToken)
            _isBusy.value = false
        } else {
            loginRepository.validateToken(
                accessToken,
                clientId,
                object : ILoginRepository.IOnValidateTokenListener {
                    override fun onSuccess() {
                        _isBusy.value = false
                        // The token is stored only after the repository accepts it for the given
                        // client id.
                        storeAlternativeControlLockTokens(accessToken)
                        _onNavigateLogin.value = Unit
                    }

                    override fun onFailed(error: String, errorCode: Int) {
                        _isBusy.value = false
                        _onError.value = Pair("Error", error)
                    }
                })
        }
    }

    fun onLoginPressed() {
        //Fetched Token Before show next screen.
        if (!currentEmail.value.isNullOrBlank() ) {
            retrieveM2MToken()
        } else {
            _onError.value = Pair(
                CynefenInstallApplication.instance.getString(R.string.alert_dialog_login_error),
                CynefenInstallApplication.instance.getString(R.string.login_error_missing_username)
            )
        }

    }

    fun onMigratedLogin() {
        // Checks if alternative authentication is enabled
        if (CynefenInstallApplication.getFeatureFlagUseCase.execute("alternative-authentication")) {
            onAlternativeLoginPressed()
        } else {
            onAuth0LoginPressed()
        }
    }

    private fun onAlternativeLoginPressed() {
        _onAlternativeLogin.value = Unit
    }

    private fun onAuth0LoginPressed() {
        // A null email or one failing isEmailValid stops here with the missing username message.
        if (currentEmail.value == null || !currentEmail.value!!.isEmailValid()) {
            _onError.value = Pair(
                CynefenInstallApplication.instance.getString(R.string.alert_dialog_login_error),
                CynefenInstallApplication.instance.getString(R.string.login_error_missing_username)
            )
            return
        }
        _onAuth0Login.value = Unit
        // Busy stays set until the Auth0 login failure callback or storeControlLockTokens clears
        // it.
        _isBusy.value = true
    }

    fun storeAlternativeControlLockTokens(
        accessToken: String,
    ) {
        // The alternative token has its own key, and the access and refresh token entries are left
        // as they were.
        CynefenInstallSharedPreferences.putString(
            "AUTH0_ALTERNATIVE_TOKEN",
            KeyStoreUtils.aesEncrypt(accessToken),
        )
        // Writes false to the flow flag, the same value the Auth0 path stores.
        CynefenInstallSharedPreferences.putBoolean("LOGIN_USE_ONAIR_FLOW", false)
    }

    fun storeControlLockTokens(
        accessToken: String?,
        refreshToken: String?,
        isOnAirFlow: Boolean
    ) {
        // On the Auth0 path this is the only place busy is cleared after the login started.
        _isBusy.value = false

        // A null token is passed on to putString as null rather than being skipped.
        CynefenInstallSharedPreferences.putString(
            refreshTokenID,
            refreshToken?.let {
                KeyStoreUtils.aesEncrypt(it)
            }
        )

        CynefenInstallSharedPreferences.putString(
            accessTokenID,
            accessToken?.let {
                KeyStoreUtils.aesEncrypt(it)
            }
        )
        CynefenInstallSharedPreferences.putBoolean("LOGIN_USE_ONAIR_FLOW", isOnAirFlow)
    }

    fun onEmailTextChanged(email: CharSequence) {
        currentEmail.value = email.toString().trim { it <= ' ' }
    }

    fun onPasswordTextChanged(password: CharSequence) {
        // The password is kept as typed: leading or trailing spaces may be part of it.
        _currentPassword.value = password.toString()
    }

    fun dismissKeyboard() {
        // A one-shot event, so the view hides the keyboard once per call.
        _onDismissKeyboard.value = Unit
    }
}
