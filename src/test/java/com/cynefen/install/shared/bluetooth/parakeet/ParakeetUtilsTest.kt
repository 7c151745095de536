/*
 * Feeds ParakeetUtils' parsers JSON text as unsigned bytes and checks the edge cases. Cut-off,
 * non-JSON and wrong-type messages must give null. A cellular reading the parser treats as absent
 * must still give a result, and a status message must map to already connected.
 */
package com.cynefen.install.shared.bluetooth.parakeet

import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The parsers' branches the gateway jobs rest on that the job tests don't reach. */
class ParakeetUtilsTest {
    /**
     * Turns the text into the List<UByte> the parsers take, one element per UTF-8 byte.
     */
    private fun bytes(text: String) = text.toByteArray().toUByteArray().toList()

    @Test
    fun unreadableMessagesParseToNull() {
        // This message stops inside a string, so it is not valid JSON.
        assertNull(ParakeetUtils.getGatewayInfoFromData(bytes("{\"type\":\"gateway_in")))
        assertNull(ParakeetUtils.getLinkStatusFromData(bytes("not json")))
        // This is valid JSON of another type, and it still gives null, so the parser checks the
        // type and not just whether the JSON parses.
        assertNull(ParakeetUtils.getAccessPointConfigurationStatusFromData(bytes("{\"type\":\"link_status\"}")))
    }

    @Test
    fun aModemWithoutReadingHasNoCellularSignal() {
        // For this reading the parser returns a result with isCellularSignalFound false, rather
        // than returning null.
        val signal = ParakeetUtils.getCellularSignalFromData(bytes("{\"type\":\"cell_signal\",\"rsrp\":\"99.99\",\"signal\":\"0\"}"))
        assertFalse(signal!!.isCellularSignalFound!!)
    }

    @Test
    fun aStatusSayingAlreadyIsAlreadyConnected() {
        // Here the status is decided by the message text alone; the test expects ALREADY_CONNECTED
        // for it.
        assertEquals(
            ParakeetAccessPointConfigurationStatus.ALREADY_CONNECTED,
            ParakeetUtils.getAccessPointConfigurationStatusFromData(bytes("{\"type\":\"Status\",\"message\":\"Already connected to Birch-Home\"}"))
        )
    }
}
