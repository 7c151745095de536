package com.cynefen.install.enums

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R

/**
 * Tags resolve once on first use; CynefenInstallApplication.instance must exist then.
 */
enum class ControlLockBaseFrgTypes(val tag: String) {
    CONTROL_LOCK_LOG_IN(CynefenInstallApplication.instance.getString(R.string.control_lock_login)),
    SITE_SCREEN(CynefenInstallApplication.instance.getString(R.string.select_a_site))
}
