/*
 * Builds the feature flag service from the mobile key constant, the application instance and a
 * fixed app name, with debug mode switched on.
 */
package com.cynefen.install.usecases

import com.cynefen.featureflags.service.CynefenFeatureFlagsService
import com.cynefen.featureflags.utils.CynefenFeatureFlagsConfiguration
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.Constants
import com.launchdarkly.sdk.android.LaunchDarklyException

class SetupCynefenFeatureFlagsServiceUseCase
{
    // Declared as able to throw LaunchDarklyException, so callers must handle a failed setup
    // before they have a service to use.
    @Throws(LaunchDarklyException::class)
    fun execute() : CynefenFeatureFlagsService {
        // Each call builds a new service; its log lines go to CynefenLog.i.
        return CynefenFeatureFlagsService(CynefenFeatureFlagsConfiguration(Constants.DARKLY_MOBILE_KEY, CynefenInstallApplication.instance, "Cynefen OnAir", isDebugMode = true), logger = { CynefenLog.i(it) })
    }
}
