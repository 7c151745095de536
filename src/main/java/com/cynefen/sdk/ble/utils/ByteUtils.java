package com.cynefen.sdk.ble.utils;

public class ByteUtils {
    /**
     * The index just past the last place where pattern occurs in data, or -1 when it does not
     * occur. For example, pattern {2, 3} in {1, 2, 3, 4} gives 3.
     */
    public static int lastPatternAt(byte[] data, byte[] pattern) {
        for (int start = data.length - pattern.length; start >= 0; start--) {
            int i = 0;
            while (i < pattern.length && data[start + i] == pattern[i]) i++;
            if (i == pattern.length) return start + pattern.length;
        }
        return -1;
    }

    /**
     * Reverses the array in place.
     */
    public static void reverse(byte[] data) {
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte b = data[i];
            data[i] = data[j];
            data[j] = b;
        }
    }
}
