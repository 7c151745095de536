package com.cynefen.install.repositories.impl

import com.cynefen.sdk.CynefenSharedPreferences

/**
 * The app's preferences: the same file as the SDK's (both builders pick the default one). A
 * missing string reads as empty and a missing flag as false.
 */
object CynefenInstallSharedPreferences {
    class Builder : CynefenSharedPreferences.Builder()

    fun getString(key: String): String? = CynefenSharedPreferences.getString(key, "")
    fun getBoolean(key: String): Boolean = CynefenSharedPreferences.getBoolean(key, false)
    fun putString(key: String, value: String?) = CynefenSharedPreferences.putString(key, value)
    fun putBoolean(key: String, value: Boolean) = CynefenSharedPreferences.putBoolean(key, value)
    fun putLong(key: String, value: Long) = CynefenSharedPreferences.putLong(key, value)
    fun remove(key: String) = CynefenSharedPreferences.remove(key)
}
