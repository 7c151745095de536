/*
 * Login screen for the app. onCreate shows any logout error, binds the layout and saves the
 * remember-me switch. It then validates a deep-link token, moves straight to MainActivity if an
 * access token is stored, and validates a stored encrypted alternative token. View-model events
 * are observed only between onResume and onPause. Login goes through Auth0 web auth: a login leads
 * to a user-info request, and if that request fails, the user is logged out.
 */
package com.cynefen.install.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.Constants
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentControlLockLoginBinding
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.install.viewmodels.ControlLockLoginViewModel

class LoginActivity : CynefenInstallBaseActivity() {

    val viewModel by viewModels<ControlLockLoginViewModel>()

    var binding: FragmentControlLockLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The error text comes from the intent's extras, so the dialog appears before the layout
        // is set.
        intent.extras?.apply {
            val e = getString("KEY_LOGOUT_ERROR")
            e?.also {
                showErrorDialog(getString(R.string.error), it)
            }
        }

        binding = FragmentControlLockLoginBinding.inflate(layoutInflater)

        binding?.executePendingBindings()
        // Without a lifecycle owner, LiveData that the layout binds to would not update the views.
        binding?.lifecycleOwner = this
        binding?.viewModel = viewModel

        binding?.swRememberMe?.setOnCheckedChangeListener { _, isChecked ->
            CynefenInstallSharedPreferences.putBoolean("AUTH0_REMEMBER_ME", isChecked)
        }

        // checkDeepLinkTokens returns "" when the extra is absent, and the emptiness check then
        // skips validation.
        checkDeepLinkTokens().takeIf { it.isNotEmpty() }?.also {
            viewModel.validateAlternativeLoginToken(it, getString(R.string.com_auth0_client_id))
        }

        // if AUTH0_ACCESS_TOKEN exists navigate into MainActivity
        if (!CynefenInstallSharedPreferences.getString("AUTH0_ACCESS_TOKEN").isNullOrEmpty()) {
            // navigateLogin calls finish() but does not return from onCreate, so the steps below
            // still run.
            navigateLogin()
        }

        CynefenInstallSharedPreferences.getString("AUTH0_ALTERNATIVE_TOKEN")
            .takeIf { !it.isNullOrEmpty() }?.also {
                // The token is stored encrypted. If decryption returns null, the blank string is
                // still passed on for validation.
                viewModel.validateAlternativeLoginToken(
                    KeyStoreUtils.aesDecrypt(it) ?: "",
                    getString(R.string.com_auth0_client_id)
                )
            }

        setContentView(binding?.root)
    }

    /**
     * Each observer is kept in a field, so disconnectViewModelEvents can remove the same instances
     * that were added here.
     */
    override fun connectViewModelEvents() {
        viewModel.onAuth0Login.observe(this, onAuth0LoginPressed)
        viewModel.onAlternativeLogin.observe(this, onAlternativeLogin)
        viewModel.onAuth0GetUserProfileCall.observe(this, onAuth0GetUserProfileCall)
        viewModel.onAuth0GetUserProfileFailed.observe(this, onAuth0GetUserProfileFailed)
        viewModel.onError.observe(this, onError)
        viewModel.onNavigateLogin.observe(this, onNavigateLogin)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onAuth0Login.removeObserver(onAuth0LoginPressed)
        viewModel.onAlternativeLogin.removeObserver(onAlternativeLogin)
        viewModel.onAuth0GetUserProfileCall.removeObserver(onAuth0GetUserProfileCall)
        viewModel.onAuth0GetUserProfileFailed.removeObserver(onAuth0GetUserProfileFailed)
        viewModel.onError.removeObserver(onError)
        viewModel.onNavigateLogin.removeObserver(onNavigateLogin)
    }

    private val onAlternativeLogin = Observer<Unit> {
        val auth0ClientId = getString(R.string.com_auth0_client_id)
        // The client id and redirect URL are placed in the query string of the page that the
        // Custom Tab opens.
        val alternativeLoginUrl =
            "https://account.login-portal.example/temp/index.html?clientId=$auth0ClientId&redirectUrl=${Constants.AUTH0_DOWN_REDIRECT_URL}"
        val uri = Uri.parse(alternativeLoginUrl)
        CustomTabsIntent.Builder()
            .build()
            .also {
                it.launchUrl(this, uri)
            }
    }

    /**
     * The user-info request uses the access token from the credentials, and its result goes to the
     * view model's callback.
     */
    private val onAuth0GetUserProfileCall = Observer<Credentials> {
        //Get user email
        CynefenInstallApplication.cynefenAuth0Instance.auth0ApiClient
            .userInfo(it.accessToken)
            .start(viewModel.auth0GetUserProfileCallback)
    }

    /**
     * If the profile request fails, the Auth0 session is ended with the same scheme used for
     * login.
     */
    private val onAuth0GetUserProfileFailed = Observer<Unit> {
        WebAuthProvider
            .logout(CynefenInstallApplication.cynefenAuth0Instance.auth0)
            .withScheme(CynefenInstallApplication.instance.getString(R.string.com_auth0_scheme))
            .start(this, viewModel.auth0LogOutCallback)
    }

    private val onError = Observer<Pair<String, String>> {
        showErrorDialog(it.first, it.second)
    }

    /**
     * The entered email is sent along, and "prompt=login" asks the provider to authenticate again
     * even if a session exists.
     */
    private val onAuth0LoginPressed = Observer<Unit> {
        // Launch authorization flow
        val params = mapOf(
            Pair("email", viewModel.currentEmail.value),
            Pair("prompt", "login")
        )
        // The progress bar is only made visible here and is not hidden again in this class.
        binding?.progressBar?.visibility = View.VISIBLE
        // The offline_access scope asks for a refresh token alongside the access token.
        WebAuthProvider.login(CynefenInstallApplication.cynefenAuth0Instance.auth0)
            .withScope("openid offline_access")
            .withAudience(getString(R.string.com_auth0_audience))
            .withParameters(params)
            .withScheme(getString(R.string.com_auth0_scheme))
            .start(this, viewModel.auth0LoginCallback)
    }

    private val onNavigateLogin = Observer<Unit> {
        navigateLogin()
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached on resume and removed on pause, so events are handled only while
        // the screen is in the foreground.
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    private fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(title)
        builder.setMessage(message)
        // Back presses and outside taps cannot dismiss the dialog, so OK is the only way to close
        // it.
        builder.setCancelable(false)

        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }

    private fun checkDeepLinkTokens(): String {
        val extras = intent.extras
        // Extras are checked first because intent.extras is null when the intent carries none.
        return if (extras != null && extras.containsKey("ALTERNATIVE_AUTH_TOKEN")) {
            intent.getStringExtra("ALTERNATIVE_AUTH_TOKEN").toString()
        } else ""
    }

    private fun navigateLogin() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish()
    }
}
