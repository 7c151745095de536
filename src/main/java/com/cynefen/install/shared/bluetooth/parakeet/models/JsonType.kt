/*
 * Pairs each constant with the literal string used as a JSON type, so code can compare against
 * that string instead of the constant's name.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

enum class JsonType(val type: String) {
    AUTHENTICATE("authenticate"),
    GATEWAY_INFO("gateway_info"),
    CELLULAR_SIGNAL("cell_signal"),
    LINK_STATUS("link_status"),
    WIFI_NETWORKS("WifiNetworks"),
    CONNECTION_TYPE_CHANGED("BirdbrainInfo"),
    PING_TEST("ping"),
    SET_WIFI_CREDENTIALS("set_wifi_credentials"),
    /**
     * Success and failure of access point configuration are told apart only by these two type
     * strings.
     */
    ACCESS_POINT_CONFIGURATION_SUCCESS("Status"),
    ACCESS_POINT_CONFIGURATION_FAILED("Error"),
    SPEED_TEST("speed_test"),
    SPEED_TEST_RESULT("speed_test_result"),
    Z_WAVE_EVENT("ZWaveEvent"),
    Z_WAVE_PAUSED_QUERY("paused_query"),
    Z_WAVE_DEVICE_INFORMATION("node_protocol_info"),
    Z_WAVE_QUERY_STAGE("query_stage")
}
