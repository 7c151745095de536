/*
 * Passes a flag key straight to the feature flag service and returns whatever its getFeatureFlag
 * gives back.
 */
package com.cynefen.install.usecases

import com.cynefen.featureflags.service.CynefenFeatureFlagsService

class GetFeatureFlagUseCase(private val cynefenFeatureFlagsService: CynefenFeatureFlagsService) {
    fun execute(key: String) = cynefenFeatureFlagsService.getFeatureFlag(key)
}
