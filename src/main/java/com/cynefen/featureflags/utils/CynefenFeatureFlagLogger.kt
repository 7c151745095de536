package com.cynefen.featureflags.utils

/**
 * Not a fun interface, so Kotlin callers need an object expression, not a lambda.
 */
interface CynefenFeatureFlagLogger {

    fun printLog(message: String)
}
