/*
 * Hands a flag key to the feature flag service and returns its Flow of Boolean values for that
 * key, unchanged.
 */
package com.cynefen.install.usecases

import com.cynefen.featureflags.service.CynefenFeatureFlagsService
import kotlinx.coroutines.flow.Flow

class ObserveFeatureFlagUseCase(private val cynefenFeatureFlagsService: CynefenFeatureFlagsService) {
    fun execute(key: String): Flow<Boolean> = cynefenFeatureFlagsService.observeFeatureFlag(key)
}
