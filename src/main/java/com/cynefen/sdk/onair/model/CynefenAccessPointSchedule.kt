/*
 * Serializable access point schedule with lists of blocks grouped under string keys, plus
 * holidays.
 */
package com.cynefen.sdk.onair.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field.
 */
@Serializable
data class CynefenAccessPointSchedule(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val scheduleBlocks: HashMap<String, List<CynefenAccessPointScheduleBlock>> = hashMapOf(),
    val holidays: List<CynefenAccessPointHoliday> = emptyList()
)
