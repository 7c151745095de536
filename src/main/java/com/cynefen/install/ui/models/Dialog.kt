package com.cynefen.install.ui.models

/**
 * Model for any dialog: whether it is shown and the text it displays.
 */
data class Dialog (var visibility : Boolean?, var message : String = "")
