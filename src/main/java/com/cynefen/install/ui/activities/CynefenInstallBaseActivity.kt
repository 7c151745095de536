/*
 * Base for the app's activities: it switches the app to night mode whenever an activity attaches
 * its context, and it lets subclasses request the two location permissions. The permission request
 * runs through Dexter. If any permission is denied, a snackbar appears, and dismissing it opens
 * this app's system settings page. Subclasses must supply a pair of methods that attach and detach
 * their view-model observers.
 */
package com.cynefen.install.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.cynefen.install.R
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener

abstract class CynefenInstallBaseActivity : AppCompatActivity() {

    /**
     * Asks for coarse and fine location together, so the listener gets one combined result for
     * both.
     */
    protected fun checkPermissions() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                    .with(window.decorView, R.string.permissions_request_message)

                    .withCallback(object : Snackbar.Callback() {

                        override fun onShown(sb: Snackbar) {
                            // Event handler for when the given Snackbar is visible
                        }

                        // Runs on every dismissal, whatever the event code, so the settings page
                        // opens however the snackbar went away.
                        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                            // Event handler for when the given Snackbar has been dismissed
                            Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // The "package" scheme with this app's package name points the
                                // details screen at this app.
                                data = Uri.fromParts("package", packageName, null)
                            }.also { intent ->
                                startActivity(intent)
                            }
                        }
                    })
                    .build()
            )
            .check()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // The default night mode applies to the whole app, so each activity that extends this one
        // forces dark theme again when it attaches.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    abstract fun connectViewModelEvents()

    abstract fun disconnectViewModelEvents()
}
