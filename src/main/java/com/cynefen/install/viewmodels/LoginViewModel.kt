/*
 * Runs a login screen for one of two configuration flows. In init, the flow picks the login
 * repository, the screen texts, the forgot-password visibility and the preference keys for saved
 * tokens. The view sends typed text in through the text-change callbacks, then calls login or
 * resetPassword. Each of these checks the busy flag and its input, sets busy and hands off to the
 * repository. Every listener callback clears busy and reports back through LiveData or single-shot
 * events, which the view observes through the getter methods. A successful login encrypts and
 * saves the tokens under the flow's keys before onLoggedIn fires.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.models.LoginResponse
import com.cynefen.install.models.ResetPasswordResponse
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.repositories.impl.CynefenLoginRepositoryImpl
import com.cynefen.install.repositories.impl.ParakeetLoginRepositoryImpl
import com.cynefen.install.utils.KeyStoreUtils

/**
 * ViewModel class for Login.
 */
class LoginViewModel(application: Application, private val flow: ConfigurationFlow) :
    ObservableAndroidViewModel(application) {

    // Observer fields
    private val onError = SingleLiveEvent<String>()
    /**
     * Guards login and resetPassword so that no second request starts while one is pending; a null
     * value counts as not busy.
     */
    private val isBusy = MutableLiveData<Boolean>()
    private val isForgotPasswordVisible = MutableLiveData<Boolean>()
    private val onLoggedIn = SingleLiveEvent<Void>()
    private val onRememberMe = SingleLiveEvent<Void>()

    private val onDismissKeyboard = SingleLiveEvent<Void>()

    // View fields
    val currentEmail = MutableLiveData<String>()
    val currentPassword = MutableLiveData<String>()
    val currentLoginTitle = MutableLiveData<String>()
    val currentLoginSubTitle = MutableLiveData<String>()
    val currentEmailHint = MutableLiveData<String>()

    private var loginRepository: ILoginRepository? = null
    /**
     * Preference keys chosen in init under which login stores the encrypted access and refresh
     * tokens, so each flow keeps its tokens apart.
     */
    private var accessTokenID = ""
    private var refreshTokenID = ""

    init {
        // Only SMART_HOME gets the email hint and the forgot-password option; every other flow
        // value takes the else branch, with the username hint and forgot-password hidden.
        if (flow == ConfigurationFlow.SMART_HOME) {
            loginRepository = ParakeetLoginRepositoryImpl()
            // If the application instance is null, these texts are set to null rather than
            // failing.
            currentEmailHint.value = CynefenInstallApplication.instance?.getString(R.string.email_address)
            currentLoginTitle.value = CynefenInstallApplication.instance?.getString(R.string.smart_home)
            currentLoginSubTitle.value = CynefenInstallApplication.instance?.getString(R.string.cynefen_smart_home_account)
            isForgotPasswordVisible.value = true
            accessTokenID = "SMART_HOME_AUTHENTICATION_TOKEN"
            refreshTokenID = "SMART_HOME_FIREBASE_TOKEN"
        } else {
            loginRepository = CynefenLoginRepositoryImpl()
            currentEmailHint.value = CynefenInstallApplication.instance?.getString(R.string.username)
            currentLoginTitle.value = CynefenInstallApplication.instance?.getString(R.string.control_lock)
            currentLoginSubTitle.value = CynefenInstallApplication.instance?.getString(R.string.cynefen_account)
            isForgotPasswordVisible.value = false
            accessTokenID = "ONAIR_AUTHENTICATION_TOKEN"
            refreshTokenID = "ONAIR_REFRESH_TOKEN"
        }


    }

    /**
     * Callback when the user updates the email.
     */
    fun onEmailTextChanged(content: CharSequence) {
        currentEmail.value = content.toString().trim { (it <= ' ') }
    }

    /**
     * Callback when the user updates the password.
     */
    fun onPasswordTextChanged(content: CharSequence) {
        // The password is kept as typed: leading or trailing spaces may be part of it.
        currentPassword.value = content.toString()
    }

    /**
     * Getter method for error callback.
     */
    fun onError(): MutableLiveData<String> {
        return onError
    }

    /**
     * Getter method for busy callback.
     */
    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    /**
     * Getter method for forgot password visible callback.
     */
    fun onIsForgotPasswordVisible(): MutableLiveData<Boolean> {
        return isForgotPasswordVisible
    }

    /**
     * Getter method for logged in callback.
     */
    fun onLoggedIn(): MutableLiveData<Void> {
        return onLoggedIn
    }

    /**
     * Getter method for remember me callback.
     */
    fun onRememberMe(): MutableLiveData<Void> {
        return onRememberMe
    }

    /**
     * Getter method for dismiss keyboard callback.
     */
    fun onDismissKeyboard(): SingleLiveEvent<Void> {
        return onDismissKeyboard
    }

    /**
     * Overridden method for when view model is dead.
     */
    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    /**
     * Method to handle the Remember Me button click.
     */
    fun rememberMe() {
        onRememberMe.call()
    }

    /**
     * Method to handle the Login button click.
     */
    fun login() {
        // The keyboard is dismissed before any check, so even a tap that is ignored or rejected
        // hides it.
        onDismissKeyboard.call()
        // Repeat taps while a request is pending return quietly without an error.
        if (isBusy.value != null && isBusy.value!!) {
            return
        }
        val email = currentEmail.value
        val password = currentPassword.value
        // TextUtils.isEmpty is true for both null and "", so a field never typed into fails too.
        // An email of only spaces trims to "" and fails here, while a password of spaces passes
        // the next check.
        if (TextUtils.isEmpty(email)) {
            onError.value = CynefenInstallApplication.instance?.getString(R.string.login_error_missing_username)
            return
        }
        if (TextUtils.isEmpty(password)) {
            onError.value = CynefenInstallApplication.instance?.getString(R.string.login_error_missing_password)
            return
        }

        // Toggle the busy flag to indicate login is processing.
        isBusy.value = true
        loginRepository?.login(email, password, object : ILoginRepository.IOnLoginListener{
            override fun onSuccess(response: LoginResponse?) {
                // Busy is cleared first so the screen accepts new taps again whatever the stored
                // values turn out to be.
                isBusy.value = false
                // Tokens are encrypted with KeyStoreUtils.aesEncrypt before saving; a null
                // response or token means null is passed as the value.
                CynefenInstallSharedPreferences
                    .putString(
                        accessTokenID,
                        response?.token?.let { KeyStoreUtils.aesEncrypt(it) }
                    )
                CynefenInstallSharedPreferences
                    .putString(
                        refreshTokenID,
                        response?.firebase_token?.let { KeyStoreUtils.aesEncrypt(it) }
                    )
                // Only the SMART_HOME flow also remembers the plain email used to log in.
                if (flow == ConfigurationFlow.SMART_HOME) {
                    CynefenInstallSharedPreferences
                        .putString(
                            "SMART_HOME_USER_EMAIL",
                            email
                        )
                }
                // Fired after the token writes, so an observer reacting to login can already read
                // them.
                onLoggedIn.call()
            }

            override fun onFailed(error: String, errorCode: Int) {
                isBusy.value = false
                error?.let {
                    onError.value = it
                }
            }
        })
    }

    /**
     * Method to reset user password.
     */
    fun resetPassword(email: String) {
        if (isBusy.value != null && isBusy.value!!) {
            return
        }
        if (TextUtils.isEmpty(email)) {
            // Unlike the login checks, this message is a fixed English string and not a string
            // resource.
            onError.value = "Please enter a valid email address"
            return
        }

        // Toggle the busy flag to indicate the password reset is processing.
        isBusy.value = true
        loginRepository?.resetPassword(email, object : ILoginRepository.IOnResetPasswordListener{
            override fun onSuccess(response: ResetPasswordResponse?) {
                isBusy.value = false
                // A successful reset reuses the error channel to show the server's detail text,
                // which is null if the response or its detail is null.
                onError.value = response?.detail
            }

            override fun onFailed(error: String, errorCode: Int) {
                isBusy.value = false
                onError.value = error
            }
        })
    }

    /**
     * Method to dismiss the keyboard.
     */
    fun dismissKeyboard() {
        onDismissKeyboard.call()
    }

}
