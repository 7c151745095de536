package com.cynefen.featureflags.utils

import android.app.Application
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * A data class that encapsulates configuration parameters for initializing and
 * managing feature flags within an application.
 *
 * @property mobileKey The mobile key used to fetch feature flags.
 * @property application The Android Application instance.
 * @property contextKey The key identifying the context for which feature flags are evaluated.
 * @property enableBackgroundUpdates A flag indicating whether flags are updated in the background.
 * Defaults to `true`.
 * @property connectionTimeout The maximum waiting time for establishing a connection to fetch flags.
 * Defaults to 10 seconds.
 * @property backgroundFlagPollingInterval The interval for polling feature flags in the background
 * when `enableBackgroundUpdates` is set to `true`. Defaults to 1 hour.
 * @property isDebugMode Indicates whether debug mode is enabled. Defaults to `false`.
 * @property isAnonymous Indicates whether the context is anonymous. Defaults to `false`.
 */
data class CynefenFeatureFlagsConfiguration(
    val mobileKey: String,
    val application: Application,
    val contextKey: String,
    val enableBackgroundUpdates: Boolean = true,
    val connectionTimeout: Duration = 10.seconds,
    val backgroundFlagPollingInterval: Duration = 1.hours,
    val isDebugMode: Boolean = false,
    val isAnonymous: Boolean = false
)
