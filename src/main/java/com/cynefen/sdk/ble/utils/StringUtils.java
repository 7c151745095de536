/*
 * Case-insensitive list lookup and conversion between byte arrays and hex text.
 */
package com.cynefen.sdk.ble.utils;

import java.util.List;

public class StringUtils {
    public static boolean containsIgnoreCase(List<String> list, String value) {
        // A null list or value gives false instead of throwing.
        if (list == null || value == null) return false;
        for (String item : list) {
            if (value.equalsIgnoreCase(item)) return true;
        }
        return false;
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // A negative byte prints unsigned, so -1 gives ff.
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /**
     * Hex digits, two a byte, in either case.
     */
    public static byte[] hexStringToByteArray(String hex) {
        // Odd length drops the last digit, since length / 2 rounds down.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
