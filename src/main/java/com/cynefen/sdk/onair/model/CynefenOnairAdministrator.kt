package com.cynefen.sdk.onair.model

/**
 * The signed-in administrator of the control-lock cloud.
 */
data class CynefenOnairAdministrator(val id: Int = 0)
