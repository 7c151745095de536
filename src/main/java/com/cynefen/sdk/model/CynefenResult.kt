package com.cynefen.sdk.model

import com.cynefen.sdk.enums.AccessPointCommunicationState
import com.cynefen.sdk.interfaces.IOnShouldContinueListener

/**
 * Represents Cynefen handshake result
 *
 * @param communicationState - State of the handshake process
 * @param accessPointPath -  Path of the access point in the transaction site
 * @param error Represents an error that occured during last handshake
 * @param shouldContinueListener - listener that is required if shouldContinue state is provided
 */
public data class CynefenResult(
    val communicationState: AccessPointCommunicationState,
    val accessPointPath: AccessPointPath = AccessPointPath(),
    val error: CynefenError? = null,
    val shouldContinueListener: IOnShouldContinueListener? = null
)
