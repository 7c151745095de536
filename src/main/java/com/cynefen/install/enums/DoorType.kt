/*
 * Gives each door kind a display label from string resources, read when the enum is first used, so
 * CynefenInstallApplication.instance has to be set by then.
 */
package com.cynefen.install.enums

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R

enum class DoorType(val doorType: String) {
    CYNEFEN_DOOR(CynefenInstallApplication.instance.getString(R.string.door)),
    CONTROL_LOCK(CynefenInstallApplication.instance.getString(R.string.offline_door_lock)),
    ALLEGION_DOOR(CynefenInstallApplication.instance.getString(R.string.allegion_door_lock))
}
