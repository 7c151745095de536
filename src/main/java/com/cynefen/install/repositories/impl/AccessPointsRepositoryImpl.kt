/*
 * Adapts the Cynefen onair SDK to IAccessPointsRepository. Each method forwards its arguments to
 * the SDK singleton and wraps the caller's listener in an SDK callback object. That wrapper turns
 * a CynefenError into the message-and-code pair the repository listeners expect.
 */
package com.cynefen.install.repositories.impl

import com.cynefen.install.repositories.IAccessPointsRepository
import com.cynefen.sdk.model.CynefenError
import com.cynefen.sdk.onair.interfaces.IOnRetrieveAccessPoint
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSiteAccessPoints
import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenTokens
import com.cynefen.sdk.onair.repository.CynefenSDKOnair

class AccessPointsRepositoryImpl : IAccessPointsRepository {

    override fun getAccessPoints(
        tokens: CynefenTokens,
        siteId: Int,
        accessPointName: String,
        listener: IAccessPointsRepository.IOnGetAccessPointsListener
    ) {
        // Because of the safe call, a null SDK instance skips the request entirely, and the
        // listener hears neither success nor failure.
        CynefenSDKOnair.getInstance()?.retrieveSiteAccessPoints(
            tokens,
            siteId,
            accessPointName,
            listener = object : IOnRetrieveSiteAccessPoints {
                override fun onSuccess(accessPoints: List<CynefenAccessPoint>) =
                    listener.onSuccess(accessPoints.toList())

                override fun onFailed(error: CynefenError) =
                    listener.onFailed(error.message!!, error.code)
            }
        )
    }

    override fun getAccessPointDetails(
        tokens: CynefenTokens,
        accessPointId: Int,
        listener: IAccessPointsRepository.IOnGetAccessPointDetails
    ) {
        // The same null-instance behaviour as in getAccessPoints applies here.
        CynefenSDKOnair.getInstance()?.retrieveAccessPointDetails(
            tokens,
            accessPointId,
            object : IOnRetrieveAccessPoint {
                override fun onSuccess(accessPoint: CynefenAccessPoint) = listener.onSuccess(accessPoint)
                override fun onFailed(error: CynefenError) =
                    listener.onFailed(error.message!!, error.code)
            }
        )
    }
}
