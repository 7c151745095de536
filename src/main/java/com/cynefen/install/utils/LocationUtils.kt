/*
 * Reports whether device location is switched on by reading the secure location mode setting; any
 * mode other than off counts as on, and a missing setting counts as off.
 */
package com.cynefen.install.utils

import android.content.Context
import android.provider.Settings

object LocationUtils
{
    fun isLocationEnabled(context: Context):Boolean {

        //Getting current location mode

        return try {
            val locationMode: Int = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            locationMode != Settings.Secure.LOCATION_MODE_OFF

        } catch (e: Settings.SettingNotFoundException)
        {
            e.printStackTrace()
            false
        }
    }
}
