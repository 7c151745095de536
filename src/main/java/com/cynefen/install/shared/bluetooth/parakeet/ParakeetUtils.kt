/*
 * Turns gateway actions into JSON requests and gateway replies back into models. Each request
 * except the access point configuration is built by request, which puts the action first and then
 * any extra fields. Every request goes to the shared state machine's command along with the state
 * to move to. command drops it while no session key is held, so calls made before authentication
 * finishes send nothing. Parsers decode a UTF-8 byte list with the lenient json instance, and
 * several then derive a value: whether a cellular signal is present, the access point
 * configuration outcome and the ping times.
 */
package com.cynefen.install.shared.bluetooth.parakeet

import com.cynefen.install.shared.bluetooth.BluetoothService
import com.cynefen.install.shared.bluetooth.OperationType
import com.cynefen.install.shared.bluetooth.parakeet.models.GatewayAuthenticationResponse
import com.cynefen.install.shared.bluetooth.parakeet.models.JsonType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfiguration
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatusResponse
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointsResponse
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetCellularSignal
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetConnectionInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetGatewayInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetLinkStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPing
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPingData
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPingTestResult
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedTest
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveEvent
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveNodeInfo
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWavePausedQuery
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetZWaveQueryStage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The gateway's requests, queued on [BluetoothService] for the caller to send with its next
 * drain of the queue, and the parsers of the gateway's messages (each null when the message
 * doesn't parse). Requests are {"action":<type>, ...} (see [ParakeetStateMachine]).
 */
object ParakeetUtils {
    /**
     * Unknown keys are skipped, so a reply carrying fields the models lack still decodes; the
     * state machine reads each message's type with this same instance.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * "rsrp" the modem gives when it has no reading.
     */
    private const val NO_CELLULAR_READING = "99.99"

    /**
     * Z-Wave inclusion requests, which no message type names.
     */
    private const val ADD_MODE = "zwave_add_mode"
    private const val CONTINUE_ADDING = "zwave_continue"

    /**
     * A getter, so every call reaches the one state machine held by BluetoothService.
     */
    private val stateMachine get() = BluetoothService.stateMachine

    /**
     * request(ADD_MODE) gives {"action":"zwave_add_mode"}; fields run after the action, so a field
     * named action would replace it.
     */
    internal fun request(action: String, fields: JsonObjectBuilder.() -> Unit = {}) =
        buildJsonObject {
            put("action", action)
            fields()
        }.toString()

    fun setUpCurrentUserEmail(email: String) {
        // Read when the characteristics are found, to build the authenticate message, so it must
        // be set before then; it starts empty.
        stateMachine.userEmail = email
    }

    /**
     * Dropped before authentication; the reply is handed on by its type and is not matched to this
     * request.
     */
    fun getGatewayInfo() =
        stateMachine.command(ParakeetTransactionState.SendGetGatewayInfo, request(JsonType.GATEWAY_INFO.type))

    fun getLinkStatus() =
        stateMachine.command(ParakeetTransactionState.SendGetLinkStatus, request(JsonType.LINK_STATUS.type))

    fun getCellularStrength() =
        stateMachine.command(ParakeetTransactionState.SendGetCellularSignal, request(JsonType.CELLULAR_SIGNAL.type))

    fun getAccessPoints() =
        stateMachine.command(ParakeetTransactionState.SendGetAccessPoints, request(JsonType.WIFI_NETWORKS.type))

    /**
     * Sends {"action":"set_wifi_credentials","username","password","ssid"}; the gateway answers
     * Status or Error.
     */
    fun configureAccessPoint(accessPoint: ParakeetAccessPoint, username: String?, password: String) =
        stateMachine.command(
            ParakeetTransactionState.SendAccessPointConfiguration,
            ParakeetAccessPointConfiguration(accessPoint, username, password).jsonString,
            OperationType.PARAKEET_ACCESS_POINT_CONFIGURATION
        )

    /**
     * The gateway pings out over [connectionType] from its address [target] there; it answers
     * "processing", then "unreachable" or ping's summary line.
     */
    fun gatewayPingTest(connectionType: ParakeetNetworkType, target: String) =
        stateMachine.command(ParakeetTransactionState.SendPingTest, request(JsonType.PING_TEST.type) {
            put("interface", connectionType.value)
            put("target", target)
        })

    fun gatewaySpeedTest(connectionType: ParakeetNetworkType) =
        stateMachine.command(ParakeetTransactionState.SendSpeedTest, request(JsonType.SPEED_TEST.type) {
            put("interface", connectionType.value)
        })

    /**
     * This state makes the state machine arm the device timeout instead of the response timeout
     * and mark an inclusion as running.
     */
    fun putGatewayInAddMode() =
        stateMachine.command(ParakeetTransactionState.SendPuttingGatewayInAddMode, request(ADD_MODE))

    fun continueAddingDevice() =
        stateMachine.command(ParakeetTransactionState.SendContinueAddingDevice, request(CONTINUE_ADDING))

    /**
     * Reified so that T's serializer is resolved at each call site; any decoding exception yields
     * null.
     */
    private inline fun <reified T> decode(data: List<UByte>): T? = runCatching {
        // UByte to Byte keeps each bit pattern, so multi-byte UTF-8 sequences survive the round
        // trip.
        json.decodeFromString<T>(String(data.map { it.toByte() }.toByteArray(), Charsets.UTF_8))
    }.getOrNull()

    fun getAuthenticationResponse(data: List<UByte>): GatewayAuthenticationResponse? = decode(data)

    /**
     * A signal is found when the modem gives an rsrp reading.
     */
    fun getCellularSignalFromData(data: List<UByte>): ParakeetCellularSignal? =
        decode<ParakeetCellularSignal>(data)?.apply {
            // An rsrp of "-95" gives true; null, empty or "99.99" gives false.
            isCellularSignalFound = !rsrp.isNullOrEmpty() && rsrp != NO_CELLULAR_READING
        }

    fun getGatewayInfoFromData(data: List<UByte>): ParakeetGatewayInfo? = decode(data)

    fun getLinkStatusFromData(data: List<UByte>): ParakeetLinkStatus? = decode(data)

    fun getAccessPointsFromData(data: List<UByte>): Array<ParakeetAccessPoint>? =
        decode<ParakeetAccessPointsResponse>(data)?.networks

    /**
     * Error is a failure; Status is a success, or ALREADY_CONNECTED when its message says
     * "already".
     */
    fun getAccessPointConfigurationStatusFromData(data: List<UByte>): ParakeetAccessPointConfigurationStatus? =
        decode<ParakeetAccessPointConfigurationStatusResponse>(data)?.let { response ->
            when (response.type) {
                // The Error type is a failure whatever its message says; a type outside these two
                // gives null.
                JsonType.ACCESS_POINT_CONFIGURATION_FAILED.type -> ParakeetAccessPointConfigurationStatus.FAILED
                JsonType.ACCESS_POINT_CONFIGURATION_SUCCESS.type ->
                    if (response.message?.contains("already", ignoreCase = true) == true) {
                        // A Status message such as "Already connected" matches, since case is
                        // ignored.
                        ParakeetAccessPointConfigurationStatus.ALREADY_CONNECTED
                    } else {
                        ParakeetAccessPointConfigurationStatus.SUCCESS
                    }

                else -> null
            }
        }

    fun getConnectionInfo(data: List<UByte>): ParakeetConnectionInfo? = decode(data)

    /**
     * The message is "processing", "unreachable", or on success ping's summary line
     * "rtt min/avg/max/mdev = 9.8/12.1/15.0/1.9 ms", whose four times become the data.
     */
    fun getPingTestResultFromData(data: List<UByte>): ParakeetPing? =
        decode<ParakeetPingTestResult>(data)?.message?.let { message ->
            val status = ParakeetTestStatus.values().firstOrNull { it.name.equals(message, ignoreCase = true) }
            // A message equal, ignoring case, to a ParakeetTestStatus name gives that status with
            // no data.
            if (status != null) return ParakeetPing(status)
            // From the summary line, substringAfter leaves " 9.8/12.1/15.0/1.9 ms", removeSuffix
            // and trim leave "9.8/12.1/15.0/1.9", and split gives four strings; a message with no
            // '=' gives an empty string and a single part.
            val times = message.substringAfter('=', "").removeSuffix("ms").trim().split('/')
            // Any unmatched message counts as SUCCESS; data is present only when exactly four
            // parts were found, and the times are kept as strings.
            ParakeetPing(
                ParakeetTestStatus.SUCCESS,
                if (times.size == 4) ParakeetPingData(times[0], times[1], times[2], times[3]) else null
            )
        }

    fun getSpeedTestResultFromData(data: List<UByte>): ParakeetSpeedTest? = decode(data)

    /**
     * Also read by the state machine, which ends an inclusion when percentDone reaches 100 and
     * otherwise restarts the device timeout.
     */
    fun getZWaveQueryStageFromData(data: List<UByte>): ParakeetZWaveQueryStage? = decode(data)

    fun getZWavePausedQueryFromData(data: List<UByte>): ParakeetZWavePausedQuery? = decode(data)

    fun getZWaveNodeInfoFromData(data: List<UByte>): ParakeetZWaveNodeInfo? = decode(data)

    fun getZWaveEventFromData(data: List<UByte>): ParakeetZWaveEvent? = decode(data)
}
