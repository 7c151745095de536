package com.cynefen.install.shared.bluetooth.parakeet

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.cynefen.install.shared.bluetooth.Operation
import com.cynefen.install.shared.bluetooth.OperationType
import com.cynefen.install.shared.bluetooth.interfaces.StateMachine
import com.cynefen.install.shared.bluetooth.parakeet.models.JsonMessage
import com.cynefen.install.shared.bluetooth.parakeet.models.JsonType
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.put

/**
 * The gateway exchange over the Nordic UART service. The JSON of each message is fixed by the
 * models; the rest is left open by them and is done here in its plainest form:
 * - Every message is one line ended by '\n', written by the app to [RX_UUID] (in 120-byte chunks)
 *   and notified by the gateway on [TX_UUID] (in chunks of its MTU); each side joins the chunks up
 *   to the newline.
 * - Once services are found the app enables notifications on TX and sends, in clear,
 *   {"action":"authenticate","email":<user's email>,"public_key":<Base64 X.509 of an RSA key pair
 *   made for this connection>}. The gateway answers {"type":"authenticate","key":<Base64 RSA
 *   (PKCS#1) encryption, under that public key, of the Base64 text of an AES session key>,"iv":
 *   <Base64 of 16 bytes>}. [rsaDecrypt] unwraps the key; [rsaEncrypt] is held for the interface,
 *   as this exchange only unwraps.
 * - From then on every line, both ways, is the Base64 of the JSON encrypted with
 *   AES/CBC/PKCS5Padding under that key and iv. A key or a line that can't be decrypted ends in
 *   [OperationType.ENCRYPTION_FAILED].
 * - The app then asks for the link status; the first one to arrive finishes the setup
 *   ([OperationType.FINISHED_SETUP]).
 * - Requests are {"action":<type>, ...}; every answer is handed on by its "type" (see
 *   [RESULTS]), whatever was asked last.
 * - A request left without any answer for [RESPONSE_TIMEOUT_MS] gives [OperationType.TIMED_OUT];
 *   Z-Wave inclusion without progress for [DEVICE_TIMEOUT_MS] gives
 *   [OperationType.TIMED_OUT_DEVICE].
 * Callers run on the main thread, where the timeouts run too.
 */
internal class ParakeetStateMachine : StateMachine {
    override val bleServiceUids = listOf(SERVICE_UUID)
    override val characteristicsForServices = mapOf(SERVICE_UUID to listOf(RX_UUID, TX_UUID))
    override var onNotifyAction: () -> Unit = {}
    override var rsaEncrypt: (unencoded: String, publicKey: String) -> String? = { _, _ -> null }
    override var rsaDecrypt: (encodedMessage: String, privateKey: String) -> String? = { _, _ -> null }

    var state = ParakeetTransactionState.Init
        private set

    /**
     * The signed-in user's email, sent to the gateway when authenticating.
     */
    var userEmail = ""

    private val operations = ArrayDeque<Operation>()
    private val received = ByteArrayOutputStream()
    private var privateKey: String? = null
    private var sessionKey: SecretKeySpec? = null
    private var sessionIv: IvParameterSpec? = null

    /**
     * A Z-Wave inclusion is under way, from add mode up to its query stage at 100 %.
     */
    private var including = false

    private val timeouts = Handler(Looper.getMainLooper())
    private val responseTimeout = Runnable { timedOut(OperationType.TIMED_OUT, ParakeetTransactionState.TimedOut) }
    private val deviceTimeout = Runnable {
        timedOut(OperationType.TIMED_OUT_DEVICE, ParakeetTransactionState.TimedOutDevice)
    }

    override val nextMessage: Operation?
        get() = operations.removeFirstOrNull()

    /**
     * Starts afresh for a connection to a peripheral with [serviceUuid]; only the UART service is
     * served.
     */
    fun startTransaction(serviceUuid: String) {
        endTransaction()
        if (bleServiceUids.any { it.equals(serviceUuid, ignoreCase = true) }) {
            state = ParakeetTransactionState.SentAllCharacteristics
        }
    }

    override fun endTransaction() {
        state = ParakeetTransactionState.Init
        operations.clear()
        received.reset()
        privateKey = null
        sessionKey = null
        sessionIv = null
        including = false
        timeouts.removeCallbacksAndMessages(null)
    }

    override fun foundAllCharacteristics() {
        if (state != ParakeetTransactionState.SentAllCharacteristics) return
        state = ParakeetTransactionState.FoundAllCharacteristics
        operations.addLast(Operation(TX_UUID, OperationType.NOTIFY))
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        privateKey = Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP)
        send(
            ParakeetTransactionState.Authenticate,
            ParakeetUtils.request(JsonType.AUTHENTICATE.type) {
                put("email", userEmail)
                put("public_key", Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP))
            }
        )
    }

    override fun provideResponse(characteristicUid: String, data: List<UByte>) {
        if (state == ParakeetTransactionState.Init || !characteristicUid.equals(TX_UUID, ignoreCase = true)) return
        for (byte in data) {
            if (byte.toInt() == '\n'.code) {
                val line = received.toString(Charsets.UTF_8.name())
                received.reset()
                if (line.isNotBlank()) receive(line)
            } else {
                received.write(byte.toInt())
            }
        }
    }

    /**
     * Sends a request once authenticated; before that it is dropped.
     */
    fun command(next: ParakeetTransactionState, json: String, type: OperationType = OperationType.WRITE) {
        if (sessionKey == null) return
        send(next, json, type)
    }

    private fun send(next: ParakeetTransactionState, json: String, type: OperationType = OperationType.WRITE) {
        val line = sessionKey?.let { key ->
            val cipher = Cipher.getInstance(CIPHER).apply { init(Cipher.ENCRYPT_MODE, key, sessionIv) }
            Base64.encodeToString(cipher.doFinal(json.toByteArray()), Base64.NO_WRAP)
        } ?: json
        operations.addLast(Operation(RX_UUID, type, "$line\n".toByteArray().map { it.toUByte() }))
        state = next
        if (next == ParakeetTransactionState.SendPuttingGatewayInAddMode ||
            next == ParakeetTransactionState.SendContinueAddingDevice
        ) {
            including = true
            restart(deviceTimeout, DEVICE_TIMEOUT_MS)
        } else {
            restart(responseTimeout, RESPONSE_TIMEOUT_MS)
        }
    }

    private fun receive(line: String) {
        val json = if (sessionKey == null) line else decrypt(line) ?: return encryptionFailed()
        val type = runCatching { ParakeetUtils.json.decodeFromString<JsonMessage>(json).type }.getOrNull() ?: return
        val bytes = json.toByteArray().map { it.toUByte() }
        timeouts.removeCallbacks(responseTimeout)
        when {
            state == ParakeetTransactionState.Authenticate && type == JsonType.AUTHENTICATE.type ->
                authenticate(bytes)

            state == ParakeetTransactionState.WaitForFirstLinkStatus && type == JsonType.LINK_STATUS.type -> {
                operations.addLast(Operation(TX_UUID, OperationType.FINISHED_SETUP))
                state = ParakeetTransactionState.FinishedSetup
            }

            else -> RESULTS[type]?.let { result ->
                operations.addLast(Operation(TX_UUID, result, bytes))
                if (including && type in Z_WAVE_TYPES) {
                    including = ParakeetUtils.getZWaveQueryStageFromData(bytes)?.percentDone != 100
                    if (including) restart(deviceTimeout, DEVICE_TIMEOUT_MS) else timeouts.removeCallbacks(deviceTimeout)
                }
                state = ParakeetTransactionState.WaitForCommand
            }
        }
    }

    private fun authenticate(bytes: List<UByte>) {
        val response = ParakeetUtils.getAuthenticationResponse(bytes)
        val key = runCatching {
            Base64.decode(rsaDecrypt(response?.key!!, privateKey!!), Base64.NO_WRAP)
        }.getOrNull()
        val iv = runCatching { Base64.decode(response?.iv, Base64.NO_WRAP) }.getOrNull()
        if (key == null || key.size !in AES_KEY_SIZES || iv?.size != 16) return encryptionFailed()
        sessionKey = SecretKeySpec(key, "AES")
        sessionIv = IvParameterSpec(iv)
        operations.addLast(Operation(TX_UUID, OperationType.AUTHENTICATE, bytes))
        send(ParakeetTransactionState.WaitForFirstLinkStatus, ParakeetUtils.request(JsonType.LINK_STATUS.type))
    }

    private fun decrypt(line: String): String? = runCatching {
        val cipher = Cipher.getInstance(CIPHER).apply { init(Cipher.DECRYPT_MODE, sessionKey, sessionIv) }
        String(cipher.doFinal(Base64.decode(line, Base64.NO_WRAP)), Charsets.UTF_8)
    }.getOrNull()

    private fun encryptionFailed() {
        timeouts.removeCallbacksAndMessages(null)
        operations.addLast(Operation(TX_UUID, OperationType.ENCRYPTION_FAILED))
        state = ParakeetTransactionState.EncryptionFailed
    }

    private fun timedOut(type: OperationType, next: ParakeetTransactionState) {
        if (state == ParakeetTransactionState.Init) return
        if (type == OperationType.TIMED_OUT_DEVICE) including = false
        operations.addLast(Operation(TX_UUID, type))
        state = next
        onNotifyAction()
    }

    private fun restart(timeout: Runnable, delayMs: Long) {
        timeouts.removeCallbacks(timeout)
        timeouts.postDelayed(timeout, delayMs)
    }

    companion object {
        const val SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"

        /**
         * Written by the app.
         */
        const val RX_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"

        /**
         * Notified by the gateway.
         */
        const val TX_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

        const val RESPONSE_TIMEOUT_MS = 60_000L
        const val DEVICE_TIMEOUT_MS = 60_000L
        private const val CIPHER = "AES/CBC/PKCS5Padding"
        private val AES_KEY_SIZES = setOf(16, 24, 32)

        /**
         * What each message type from the gateway is handed on as.
         */
        private val RESULTS = mapOf(
            JsonType.GATEWAY_INFO to OperationType.PARAKEET_GATEWAY_INFO,
            JsonType.CELLULAR_SIGNAL to OperationType.PARAKEET_CELLULAR_STRENGTH,
            JsonType.LINK_STATUS to OperationType.PARAKEET_LINK_STATUS,
            JsonType.WIFI_NETWORKS to OperationType.PARAKEET_ACCESS_POINT,
            JsonType.CONNECTION_TYPE_CHANGED to OperationType.PARAKEET_CONNECTION_TYPE_CHANGED,
            JsonType.PING_TEST to OperationType.PARAKEET_PING_TEST,
            JsonType.ACCESS_POINT_CONFIGURATION_SUCCESS to OperationType.PARAKEET_ACCESS_POINT_STATUS_CONFIGURATION,
            JsonType.ACCESS_POINT_CONFIGURATION_FAILED to OperationType.PARAKEET_ACCESS_POINT_STATUS_CONFIGURATION,
            JsonType.SPEED_TEST to OperationType.PARAKEET_SPEED_TEST,
            JsonType.SPEED_TEST_RESULT to OperationType.PARAKEET_SPEED_TEST,
            JsonType.Z_WAVE_EVENT to OperationType.PARAKEET_Z_WAVE_EVENT,
            JsonType.Z_WAVE_PAUSED_QUERY to OperationType.PARAKEET_Z_WAVE_PAUSED_STATUS,
            JsonType.Z_WAVE_DEVICE_INFORMATION to OperationType.PARAKEET_Z_WAVE_DEVICE_INFORMATION,
            JsonType.Z_WAVE_QUERY_STAGE to OperationType.PARAKEET_Z_WAVE_QUERY_STAGE,
        ).mapKeys { it.key.type }

        private val Z_WAVE_TYPES = setOf(
            JsonType.Z_WAVE_EVENT, JsonType.Z_WAVE_PAUSED_QUERY,
            JsonType.Z_WAVE_DEVICE_INFORMATION, JsonType.Z_WAVE_QUERY_STAGE,
        ).map { it.type }
    }
}
