package com.cynefen.sdk.onair.model

import kotlinx.serialization.Serializable

/**
 * Class that represents a holiday.
 *
 * @param id Id of the holiday
 * @param siteId Id of the site hosting the access point
 * @param name Name of the holiday
 * @param start Start time of the holiday
 * @param end End time of the holiday
 */
@Serializable
public data class CynefenAccessPointHoliday(
    public val id: Int = 0,
    public val siteId: Int = 0,
    public val name: String = "",
    public val start: String = "",
    public val end: String = ""
)
