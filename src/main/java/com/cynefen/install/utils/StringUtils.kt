package com.cynefen.install.utils

import java.util.UUID

object StringUtils {
    fun stringArrayToUuidArray(uuids: ArrayList<String>): Array<UUID> =
        uuids.map { UUID.fromString(it) }.toTypedArray()

    /**
     * The gateway's software version as shown: "2.3.1" gives "v2.3.1"; none gives "".
     */
    fun formatGatewaySoftwareVersion(version: String?): String {
        val trimmed = version?.trim().orEmpty()
        return if (trimmed.isEmpty() || trimmed.startsWith("v", ignoreCase = true)) trimmed else "v$trimmed"
    }

    /**
     * The address of a gateway interface as link_status gives it, without its prefix length:
     * "192.168.1.50/24" gives "192.168.1.50"; none gives "".
     */
    fun formatGatewayIp(ip: String?): String = ip?.substringBefore('/')?.trim().orEmpty()
}
