package com.cynefen.featureflags.service

import android.util.Log
import com.cynefen.featureflags.utils.CynefenFeatureFlagLogger
import com.cynefen.featureflags.utils.CynefenFeatureFlagsConfiguration
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValueType
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDAllFlagsListener
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import kotlin.time.DurationUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CynefenFeatureFlagsService internal constructor(
    private val configuration: CynefenFeatureFlagsConfiguration,
    logger: CynefenFeatureFlagLogger? = null,
): ICynefenFeatureFlagService {
    /**
     * Built as a property initializer so it exists before the init block passes it to
     * LDClient.init.
     */
    private val ldConfig: LDConfig = createLDConfig()
    private val ldContext: LDContext
    internal val ldClient: LDClient

    private val cynefenFeatureFlagLogger: CynefenFeatureFlagLogger

    init {
        ldContext = LDContext.builder(configuration.contextKey).let {
            it.anonymous(configuration.isAnonymous)
            it.build()
        }
        // A start wait of 0 returns without waiting for flags, so reads may give defaults or
        // cached values until the first fetch completes.
        LDClient.init(configuration.application, ldConfig, ldContext, 0)
        // The client is the SDK's process-wide instance, reached through get() after init.
        ldClient = LDClient.get()
        cynefenFeatureFlagLogger = logger ?: createDebugLogger()
    }

    /**
     * Fetches the boolean value of a feature flag from the LaunchDarkly client.
     *
     * This function retrieves the specified feature flag using its key.
     *
     * @param key The unique key identifying the feature flag.
     * @return The boolean value of the feature flag.
     */
    override fun getFeatureFlag(key: String): Boolean {
        cynefenFeatureFlagLogger.printLog("Getting feature flag for key: $key")
        // Falls back to false when the flag is unknown, not boolean, or not yet loaded.
        return ldClient.boolVariation(key, false)
    }

    /**
     * Observes changes to a feature flag and returns a flow of boolean values.
     *
     * This function registers a listener to monitor changes to the specified feature flag.
     * Whenever the flag changes, the new boolean value is emitted in the flow.
     *
     * @param key The unique key identifying the feature flag.
     * @return A flow emitting boolean values representing the current state of the feature flag.
     */
    override fun observeFeatureFlag(key: String): Flow<Boolean> = callbackFlow {
        cynefenFeatureFlagLogger.printLog("Observing feature flag for key: $key")
        // Emits the current value first so collectors get a value without waiting for a change.
        trySend(getFeatureFlag(key))

        val listener = FeatureFlagChangeListener {
            val newBoolean = ldClient.boolVariation(key, false)
            cynefenFeatureFlagLogger.printLog("Feature flag for key: $key changed to new value : $newBoolean")
            // trySend drops the value silently if the channel is closed or its buffer is full.
            trySend(newBoolean)
        }
        ldClient.registerFeatureFlagListener(key, listener)
        // Removing the listener when the collector cancels stops callbacks into a closed channel.
        awaitClose { LDClient.get().unregisterFeatureFlagListener(key, listener) }
    }

    /**
     * Retrieves all feature flag keys and their corresponding boolean values.
     *
     * This function fetches all feature flags from the LaunchDarkly client and maps them
     * to their boolean values. Only flags with boolean values are included in the resulting map.
     *
     * @return A map where the keys are feature flag keys and the values are their boolean states.
     */
    override fun getAllFeatureFlags(): Map<String, Boolean> {
        cynefenFeatureFlagLogger.printLog("Returning all feature flags")
        // Non-boolean flags are dropped, so the map can be empty even when flags exist.
        return ldClient.allFlags().mapNotNull { (key, value) ->
            if (value.type == LDValueType.BOOLEAN)
                key to value.booleanValue()
            else
                null
        }.toMap()
    }

    /**
     * Observes the cached feature flags and their changes.
     *
     * This function first emits all boolean feature flags, then registers a listener to monitor
     * changes to feature flags in the cache. Whenever flags change, a map of the changed keys
     * and their boolean values is emitted in the flow.
     *
     * @return A flow emitting maps of feature flag keys and their boolean values.
     */
    override suspend fun observeAllFeatureFlagsCache(): Flow<Map<String, Boolean>> = callbackFlow {
        // Only this first map holds every boolean flag; later ones hold just the changed keys.
        trySend(getAllFeatureFlags())
        val listener = LDAllFlagsListener { keys ->
            val newMap = keys.associateWith { key ->
                getFeatureFlag(key)
            }
            trySend(newMap)
        }
        ldClient.registerAllFlagsListener(listener)
        awaitClose { ldClient.unregisterAllFlagsListener(listener) }
    }

    private fun createDebugLogger(): CynefenFeatureFlagLogger {
        return if (configuration.isDebugMode) {
            CynefenFeatureFlagLogger { message ->
                Log.d("CynefenFeatureFlags", message)
            }
        } else {
            CynefenFeatureFlagLogger { message -> }
        }
    }

    private fun createLDConfig(): LDConfig {
        return LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled)
            .mobileKey(configuration.mobileKey)
            .disableBackgroundUpdating(configuration.enableBackgroundUpdates.not())
            .diagnosticOptOut(true)
            .http(
                Components.httpConfiguration()
                    .connectTimeoutMillis(
                        configuration.connectionTimeout.toInt(DurationUnit.MILLISECONDS)
                    )
            )
            .dataSource(
                Components.streamingDataSource()
                    .backgroundPollIntervalMillis(
                        configuration.backgroundFlagPollingInterval.toInt(DurationUnit.MILLISECONDS)
                    )
            )
            .generateAnonymousKeys(configuration.isAnonymous)
            .build()
    }
}
