package com.cynefen.sdk.ble.core;

import com.cynefen.sdk.ble.utils.StringUtils;

/**
 * Byte helpers for logging.
 */
public class BluetoothBytesParser {
    /**
     * The bytes as hex, for example {1, -1} gives "01ff"; null gives an empty string.
     */
    public static String bytes2String(byte[] bytes) {
        return bytes == null ? "" : StringUtils.byteArrayToHexString(bytes);
    }
}
