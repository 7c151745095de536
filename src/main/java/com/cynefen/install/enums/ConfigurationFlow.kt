/*
 * Lists the three configuration flows: smart home, control lock and about.
 */
package com.cynefen.install.enums

enum class ConfigurationFlow {
    SMART_HOME,
    CONTROL_LOCK,
    ABOUT
}
