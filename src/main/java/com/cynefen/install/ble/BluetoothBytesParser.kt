package com.cynefen.install.ble

object BluetoothBytesParser {
    /**
     * Hex dump for logs, two upper-case digits a byte: {0x01, 0xAB} gives "01AB".
     */
    fun bytes2String(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it) } ?: ""
}
