/*
 * Shows the splash screen while Google Play services updates the device's security provider, and
 * starts the app only after that step settles. onCreate binds the layout and view model and starts
 * an asynchronous provider install. Success calls initializeApp on the view model. A failure
 * either shows Play services' own recovery dialog, or shows an app dialog chosen by Play services
 * availability, where the user can continue anyway or open settings. The retryProviderInstall flag
 * carries a pending retry from onActivityResult or a settings button to onPostResume. View model
 * events are observed only between onResume and onPause, and the navigation event opens
 * MainActivity, forwarding any deep-link token.
 */
package com.cynefen.install.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.ActivitySplashBinding
import com.cynefen.install.viewmodels.SplashScreenViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller

class SplashScreenActivity : CynefenInstallBaseActivity(), ProviderInstaller.ProviderInstallListener {
    private lateinit var viewModel: SplashScreenViewModel
    /**
     * Set when the user returns from a Play services fix; onPostResume reads it to run one more
     * install attempt.
     */
    private var retryProviderInstall: Boolean = false
    /**
     * An empty string means no token was found, and then nothing is forwarded to MainActivity.
     */
    private var passwordLessLoginToken = ""

    /**
     * Reads the passwordless login token from the "code" parameter of the deep link
     */
    private fun checkAndRetrievePasswordlessCredentials() {
        // If the activity has no data URI or no "code" parameter, the token stays empty; the safe
        // calls skip the assignment.
        intent?.data?.getQueryParameter("code")?.let {
            passwordLessLoginToken = it
        }
    }

    /**
     * Called from onResume, so the error and navigation events are handled only while the activity
     * is in the foreground.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onNavigateToMainActivity().observe(this, onNavigateToMainActivity)
    }

    override fun disconnectViewModelEvents() {
        // removeObserver needs the same instances that were passed to observe, which is why both
        // observers are held in fields.
        viewModel.onError().removeObserver(onError)
        viewModel.onNavigateToMainActivity().removeObserver(onNavigateToMainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivitySplashBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_splash)
        viewModel = ViewModelProvider(this).get(SplashScreenViewModel::class.java)

        // The result arrives later through onProviderInstalled or onProviderInstallFailed, and
        // either path leads to initializeApp or to a dialog.
        ProviderInstaller.installIfNeededAsync(this, this)

        binding.executePendingBindings()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // This runs in onCreate, before onResume attaches the navigation observer, so the token is
        // already set when navigation can fire.
        checkAndRetrievePasswordlessCredentials()

    }

    override fun onProviderInstalled() {
        // Provider is up-to-date, app can make secure network calls.
        viewModel.initializeApp()
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {

        val availability = GoogleApiAvailability.getInstance()

        // Request code 1 here matches the check in onActivityResult. Cancelling the Play services
        // dialog falls back to the app's own dialog.
        if (availability.isUserResolvableError(errorCode)) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.

            availability.showErrorDialogFragment(
                this@SplashScreenActivity,
                errorCode,
                1,
                DialogInterface.OnCancelListener { dialog -> onProviderInstallerNotAvailable() })

        } else {
            // Google Play services is not available.
            onProviderInstallerNotAvailable()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1 is the request code given to showErrorDialogFragment, so any result from that dialog,
        // success or not, schedules a retry.
        if (requestCode == 1) {
            retryProviderInstall = true
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Retrying here instead of in onActivityResult starts the install only once the activity
        // has fully resumed.
        if (retryProviderInstall) {
            // We can now safely retry installation.
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        // Clearing the flag after every resume makes each flagged return trigger exactly one
        // retry.
        retryProviderInstall = false
    }

    private fun onProviderInstallerNotAvailable() {
        // This is reached if the security provider cannot be updated.
        val builder = AlertDialog.Builder(this).setCancelable(false)

        // Opens the system app-details screen for the Play services package in a new task, kept
        // out of history and recents, so the user can enable or update it there.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:com.google.android.gms")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(this)

        // SERVICE_MISSING offers only Continue. SERVICE_DISABLED and every other status offer
        // Continue, which starts the app without the provider, or a button that sets the retry
        // flag and opens settings.
        when (result) {
            ConnectionResult.SERVICE_MISSING -> {
                // Google Play Services not installed

                builder.setTitle(getString(R.string.install_play_services_title))
                builder.setMessage(getString(R.string.install_play_services_message))
                // Continue proceeds with initializeApp even though the provider was not updated.
                builder.setPositiveButton(getString(R.string.continue_key)) { di, _ ->
                    di.cancel()
                    viewModel.initializeApp()
                }
                builder.show()
            }

            ConnectionResult.SERVICE_DISABLED -> {
                // Google play services is disabled

                builder.setTitle(getString(R.string.enable_play_services_title))
                builder.setMessage(getString(R.string.enable_update_play_services_message))
                builder.setNegativeButton(getString(R.string.continue_key)) { di, _ ->
                    viewModel.initializeApp()
                    di.cancel()
                }
                // The flag is set before leaving, so onPostResume retries the install when the
                // user comes back from settings.
                builder.setPositiveButton(getString(R.string.enable)) { di, _ ->
                    retryProviderInstall = true
                    di.cancel()
                    startActivity(intent)
                }
                builder.show()
            }

            else -> {
                // Google play services needs an update

                builder.setTitle(getString(R.string.update_play_services_title))
                builder.setMessage(getString(R.string.enable_update_play_services_message))
                builder.setNegativeButton(getString(R.string.continue_key)) { di, _ ->
                    viewModel.initializeApp()
                    di.cancel()
                }
                builder.setPositiveButton(getString(R.string.ok)) { di, _ ->
                    retryProviderInstall = true
                    di.cancel()
                    startActivity(intent)
                }
                builder.show()
            }
        }


    }

    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    /**
     * Each error string from the view model appears as a long toast.
     */
    private val onError = Observer<String> { error ->
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Finishing the splash after starting MainActivity removes it from the back stack.
     */
    private val onNavigateToMainActivity = Observer<Unit> {
        val intent = Intent(applicationContext, MainActivity::class.java)
        //pass token from deep link to main page
        if (passwordLessLoginToken.isNotEmpty()) {
            intent.putExtra("ALTERNATIVE_AUTH_TOKEN", passwordLessLoginToken)
        }
        startActivity(intent)
        finish()
    }
}
