package com.cynefen.sdk.onair.model

import kotlinx.serialization.Serializable

/**
 * One opening period of a schedule's day.
 *
 * @param start Start time of the block
 * @param end End time of the block
 */
@Serializable
public data class CynefenAccessPointScheduleBlock(
    public val start: String = "",
    public val end: String = ""
)
