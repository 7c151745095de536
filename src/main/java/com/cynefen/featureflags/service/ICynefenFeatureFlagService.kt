/*
 * Declares boolean feature flag reads, by key or all at once, plus flows that emit values on
 * change.
 */
package com.cynefen.featureflags.service

import kotlinx.coroutines.flow.Flow

interface ICynefenFeatureFlagService{

    fun getFeatureFlag(key: String): Boolean
    fun observeFeatureFlag(key: String): Flow<Boolean>
    fun getAllFeatureFlags(): Map<String, Boolean>
    suspend fun observeAllFeatureFlagsCache(): Flow<Map<String, Boolean>>
}
