/*
 * Checks a string against Android's email address pattern, returning false for empty text.
 */
package com.cynefen.install.utils

import android.text.TextUtils

fun String.isEmailValid(): Boolean {
    return !TextUtils.isEmpty(this) && android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
