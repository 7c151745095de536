package com.cynefen.install;

import android.util.Log;

public class CynefenLog {

    /**
     * logData always goes through String.format, even with no args, so a literal percent sign must
     * be written %%.
     */
    public static void i(String logData, Object... args) {
        Log.i(getCallerClassName(), String.format(logData, args));
    }

    public static void e(String logData, Object... args) {
        Log.e(getCallerClassName(), String.format(logData, args));
    }

    public static void w(String logData, Object... args) {
        Log.w(getCallerClassName(), String.format(logData, args));
    }

    public static void d(String logData, Object... args) {
        Log.d(getCallerClassName(), String.format(logData, args));
    }

    public static void e(Exception e, String logData, Object... args) {
        e.printStackTrace();
        Log.e(getCallerClassName(), String.format(logData, args));
    }

    /**
     * Skips CynefenLog and Thread frames and returns the first other class, the one that logs,
     * once a frame of a different class follows it. Returns null if no such frame exists.
     */
    private static String getCallerClassName() {
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
        String callerClassName = null;
        for (int i = 1; i < stElements.length; i++) {
            StackTraceElement ste = stElements[i];
            if (!ste.getClassName().equals(CynefenLog.class.getName()) && ste.getClassName().indexOf("java.lang.Thread") != 0) {
                if (callerClassName == null) {
                    callerClassName = ste.getClassName();
                } else if (!callerClassName.equals(ste.getClassName())) {
                    return callerClassName;
                }
            }
        }

        return null;
    }
}
