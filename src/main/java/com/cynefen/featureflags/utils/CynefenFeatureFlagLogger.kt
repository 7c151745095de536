package com.cynefen.featureflags.utils

/**
 * Where the feature-flag service writes its log lines; a lambda will do.
 */
fun interface CynefenFeatureFlagLogger {

    fun printLog(message: String)
}
