/*
 * Drives the login screen for two configuration flows, chosen once in the constructor from flow:
 * SMART_HOME or any other value. The flow decides the login repository, the preference keys that
 * receive the encrypted tokens, the title texts and whether forgot-password is shown. The view
 * writes email and password through the text-changed handlers and then calls login, which
 * validates them, signs in through CynefenSDKSmartHome and reports through isBusy, onError and
 * onLoggedIn. resetPassword goes through the flow's repository instead, and both of its outcomes
 * come back through onError.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.models.ResetPasswordResponse
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.repositories.impl.CynefenLoginRepositoryImpl
import com.cynefen.install.repositories.impl.ParakeetLoginRepositoryImpl
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.smarthome.model.AuthResponse
import com.cynefen.sdk.smarthome.repository.CynefenSDKSmartHome
import com.cynefen.sdk.smarthome.repository.ICynefenSDKSmartHome

class SmartHomeLoginViewModel(application: Application, private val flow: ConfigurationFlow) :
    ObservableAndroidViewModel(application) {

    private val onError = SingleLiveEvent<String>()
    private val isBusy = MutableLiveData<Boolean>()
    private val isForgotPasswordVisible = MutableLiveData<Boolean>()
    private val onLoggedIn = SingleLiveEvent<Unit>()
    private val onRememberMe = SingleLiveEvent<Unit>()
    private val onDismissKeyboard = SingleLiveEvent<Unit>()

    val currentEmail = MutableLiveData<String>()
    val currentPassword = MutableLiveData<String>()
    val currentLoginTitle = MutableLiveData<String>()
    val currentLoginSubTitle = MutableLiveData<String>()
    val currentEmailHint = MutableLiveData<String>()

    private var loginRepository: ILoginRepository? = null

    /**
     * These are the preference keys for the stored access and refresh tokens. init fixes them by
     * flow, so each flow writes its session under different keys.
     */
    private val accessTokenID: String
    private val refreshTokenID: String

    init {
        // Every flow other than SMART_HOME takes the else branch, with CynefenLoginRepositoryImpl,
        // the AUTH0 keys and the control lock titles.
        if (flow == ConfigurationFlow.SMART_HOME) {
            loginRepository = ParakeetLoginRepositoryImpl()
            accessTokenID = "SMART_HOME_AUTHENTICATION_TOKEN"
            refreshTokenID = "SMART_HOME_FIREBASE_TOKEN"

            currentEmailHint.value =
                CynefenInstallApplication.getInstance().getString(R.string.email_address)
            currentLoginTitle.value =
                CynefenInstallApplication.getInstance().getString(R.string.smart_home)
            currentLoginSubTitle.value =
                CynefenInstallApplication.getInstance().getString(R.string.cynefen_smart_home_account)

            isForgotPasswordVisible.value = true
        } else {
            loginRepository = CynefenLoginRepositoryImpl()
            accessTokenID = "AUTH0_ACCESS_TOKEN"
            refreshTokenID = "AUTH0_REFRESH_TOKEN"

            currentEmailHint.value =
                CynefenInstallApplication.getInstance().getString(R.string.email_address)
            currentLoginTitle.value =
                CynefenInstallApplication.getInstance().getString(R.string.control_lock)
            currentLoginSubTitle.value =
                CynefenInstallApplication.getInstance().getString(R.string.cynefen_account)

            isForgotPasswordVisible.value = false
        }
    }

    fun onEmailTextChanged(email: CharSequence) {
        // Trimming with it <= ' ' strips spaces and any control characters from both ends, so
        // pasted tabs or newlines around the address do not reach login.
        currentEmail.value = email.toString().trim { it <= ' ' }
    }

    fun onPasswordTextChanged(password: CharSequence) {
        // The password is kept as typed: leading or trailing spaces may be part of it.
        currentPassword.value = password.toString()
    }

    fun onError(): MutableLiveData<String> = onError

    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    fun onIsForgotPasswordVisible(): MutableLiveData<Boolean> = isForgotPasswordVisible

    fun onLoggedIn(): MutableLiveData<Unit> = onLoggedIn

    fun onRememberMe(): MutableLiveData<Unit> = onRememberMe

    fun onDismissKeyboard(): SingleLiveEvent<Unit> = onDismissKeyboard

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun rememberMe() {
        onRememberMe.value = Unit
    }

    fun login() {

        // The keyboard is dismissed on every call, before the busy and empty-field checks, so it
        // hides even when login returns early.
        onDismissKeyboard.value = Unit

        if (isBusy.value != null && isBusy.value == true) {
            return
        }

        val username = currentEmail.value
        val password = currentPassword.value

        // TextUtils.isEmpty is true for null as well as for empty text, so a field that was never
        // edited fails here, and this is what makes the !! below hold.
        if (TextUtils.isEmpty(username)) {
            onError.value =
                CynefenInstallApplication.getInstance().getString(R.string.login_error_missing_username)
            return
        }

        if (TextUtils.isEmpty(password)) {
            onError.value =
                CynefenInstallApplication.getInstance().getString(R.string.login_error_missing_password)
            return
        }

        // Only the two callbacks below clear this, and until one of them runs, later login or
        // resetPassword calls return early.
        isBusy.value = true

        // Both flows log in through CynefenSDKSmartHome. loginRepository is only used for password
        // reset.
        CynefenSDKSmartHome.getInstance()?.login(
            username!!,
            password!!,
            object : ICynefenSDKSmartHome.IOnSHAuthListener {
                override fun onSuccess(response: AuthResponse?) {
                    isBusy.setValue(false)
                    // Each token is AES-encrypted through KeyStoreUtils before it is saved, and a
                    // missing token is passed on as null without being encrypted.
                    CynefenInstallSharedPreferences.putString(
                        accessTokenID,
                        response?.token?.let { KeyStoreUtils.aesEncrypt(it) })
                    CynefenInstallSharedPreferences.putString(
                        refreshTokenID,
                        response?.firebaseToken?.let { KeyStoreUtils.aesEncrypt(it) })

                    // Only the smart home flow keeps the signed-in email, stored unencrypted under
                    // its own key.
                    if (flow == ConfigurationFlow.SMART_HOME) {
                        CynefenInstallSharedPreferences.putString(
                            "SMART_HOME_USER_EMAIL",
                            username
                        )
                    }
                    // This is raised last, after the token and email writes.
                    onLoggedIn.setValue(Unit)
                }

                override fun onFailed(error: CynefenError) {
                    isBusy.setValue(false)
                    onError.setValue(error.message)
                }
            })
    }

    fun resetPassword(email: String) {

        if (isBusy.value != null && isBusy.value == true) {
            return
        }

        // Only empty input is rejected here, and the address format is not checked before it goes
        // to the repository.
        if (TextUtils.isEmpty(email)) {
            onError.setValue("Please enter a valid email address")
            return
        }

        isBusy.setValue(true)

        loginRepository?.resetPassword(
            email,
            object : ILoginRepository.IOnResetPasswordListener {
                // A successful reset is also reported through onError, with the response's detail
                // text or an empty string when there is none, so the view shows both outcomes on
                // one message path.
                override fun onSuccess(response: ResetPasswordResponse?) {
                    isBusy.setValue(false)
                    onError.setValue(response?.detail ?: "")
                }

                override fun onFailed(error: String, errorCode: Int) {
                    isBusy.setValue(false)
                    onError.setValue(error)
                }
            })
    }

    fun dismissKeyboard() {
        // This raises the same event that login raises first, for callers that only need to hide
        // the keyboard.
        onDismissKeyboard.value = Unit
    }
}
