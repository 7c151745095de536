/*
 * Declares how callers fetch access points, either as a site's list or as one item by id. Results
 * and failures reach them only through listener callbacks, never through return values.
 */
package com.cynefen.install.repositories

import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenTokens

interface IAccessPointsRepository {

    interface IOnGetAccessPointsListener {
        fun onSuccess(accessPoints: List<CynefenAccessPoint>)
        fun onFailed(error: String, errorCode: Int)
    }

    interface IOnGetAccessPointDetails {
        fun onSuccess(accessPoint: CynefenAccessPoint)
        fun onFailed(error: String, errorCode: Int)
    }

    /**
     * The name filter may be left out, since it has a default.
     */
    fun getAccessPoints(
        tokens: CynefenTokens,
        siteId: Int,
        accessPointName: String = "",
        listener: IOnGetAccessPointsListener
    )

    fun getAccessPointDetails(
        tokens: CynefenTokens,
        accessPointId: Int,
        listener: IOnGetAccessPointDetails
    )
}
