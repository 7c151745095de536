/*
 * Callers give the Builder a context and either the default-file flag or a name and mode, then
 * call build, which sets the single static SharedPreferences behind every static getter and
 * putter. Nothing else sets that field, so build must run before any get, put or remove.
 */
package com.cynefen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to one preferences file, chosen once by the Builder: the default preferences
 * file, or the named one.
 */
public class CynefenSharedPreferences {
    private static SharedPreferences preferences;

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static class Builder {
        private Context context;
        /**
         * Private unless set; used only for a named file and ignored when the default file is
         * chosen.
         */
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
            this.useDefaultSharedPreference = useDefaultSharedPreference;
            return this;
        }

        public void build() {
            // Calling build again points every static method at the newly chosen file; values
            // written to the previous file stay there.
            preferences = useDefaultSharedPreference
                    ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(prefsName, mode);
        }
    }
}
