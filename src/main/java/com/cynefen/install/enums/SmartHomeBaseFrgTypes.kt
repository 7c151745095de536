/*
 * Tags the smart home flow's two base screens from string resources; onBackPressed never pops a
 * fragment carrying either tag.
 */
package com.cynefen.install.enums

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R

enum class SmartHomeBaseFrgTypes(val tag: String) {
    SMART_HOME_LOG_IN(CynefenInstallApplication.instance.getString(R.string.smart_home_login)),
    PROPERTY_SCREEN(CynefenInstallApplication.instance.getString(R.string.select_a_property))
}
