package com.cynefen.install.ui.models

import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetCellularSignal
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPingData
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedResult
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus

/**
 * Contains data necessary for holding and displaying information on network connections on a OnAir gateway
 */
data class ListItemGatewayNetwork(
    var connectionName: String?,
    var connectionStatus: String?,
    var isConnected: Boolean?,
    var connectionType: ParakeetNetworkType,
    var cellullarData: ParakeetCellularSignal? = null,
    var pingData: ParakeetPingData? = null,
    var speedData: ParakeetSpeedResult? = null,
    var pingTestMessage: ParakeetTestStatus? = null,
    var speedTestMessage: ParakeetTestStatus? = null,
)
