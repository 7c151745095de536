package com.cynefen.install;

import android.util.Log;

public class CynefenLog {

    /**
     * logData always goes through String.format, even with no args, so a literal percent sign must
     * be written %%.
     */
    public static void i(String logData, Object... args) {
        Log.i(getCallerCallerClassName(), String.format(logData, args));
    }

    public static void e(String logData, Object... args) {
        Log.e(getCallerCallerClassName(), String.format(logData, args));
    }

    public static void w(String logData, Object... args) {
        Log.w(getCallerCallerClassName(), String.format(logData, args));
    }

    public static void d(String logData, Object... args) {
        Log.d(getCallerCallerClassName(), String.format(logData, args));
    }

    public static void e(Exception e, String logData, Object... args) {
        e.printStackTrace();
        Log.e(getCallerCallerClassName(), String.format(logData, args));
    }

    /**
     * Skips CynefenLog and Thread frames, remembers the first other class, then returns the next
     * different class, which is that class's caller. Returns null if no such class exists.
     */
    private static String getCallerCallerClassName() {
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
