package com.cynefen.install

/**
 * Identifies one of two fragment screens: properties or ControlLock sites.
 */
enum class FragmentCodes {
    PROPERTIES,
    CONTROL_LOCK_SITES
}
