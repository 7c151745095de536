/*
 * Turns a raw error string from the backend or SDK into a title and message pair of localized
 * strings for an alert dialog. The when branches are tried from top to bottom and the first
 * matching phrase wins, so the order of the checks decides which pair is shown when a text holds
 * more than one phrase.
 */
package com.cynefen.install.utils

import android.content.Context
import com.cynefen.install.R

object ErrorUtils {
    /**
     * Most checks ignore case; for example "Unable to resolve host api..." hits the first branch
     * and yields the network error title and message.
     */
    fun format(error: String, context: Context): Pair<String, String> {
        return when {
            error.contains("unable to resolve host", true) -> {
                Pair(
                    context.getString(R.string.alert_dialog_network_error),
                    context.getString(R.string.alert_dialog_network_error_message)
                )
            }
            error.contains("The SDK requires an internet connection", true) -> {
                Pair(
                    context.getString(R.string.alert_dialog_network_error),
                    context.getString(R.string.alert_dialog_network_error_message)
                )
            }
            // Catches an error that already carries the localized network message, so it maps back
            // to the same pair instead of falling to the generic case; this check is
            // case-sensitive.
            error.contains(context.getString(R.string.alert_dialog_network_error_message)) -> {
                Pair(
                    context.getString(R.string.alert_dialog_network_error),
                    context.getString(R.string.alert_dialog_network_error_message)
                )
            }
            // `or` is the non-short-circuit Boolean infix, so both phrases are searched on every
            // call.
            error.contains("bad credentials", true) or error.contains("provided credentials", true) -> {
                Pair(
                    context.getString(R.string.alert_dialog_login_error),
                    context.getString(R.string.alert_dialog_login_error_message)
                )
            }
            error.contains("access token expired", true) -> {
                Pair(
                    context.getString(R.string.session_expired_title),
                    context.getString(R.string.session_expired_message)
                )
            }
            // Field validation text is shown as returned, under the login error title.
            error.contains("enter a valid email", true) or error.contains("enter your password", true) -> {
                Pair(
                    context.getString(R.string.alert_dialog_login_error),
                    error
                )
            }

            //handling backend returned messages for lock updates
            error.contains("We are unable to update the lock. Please check if your lock has been setup correctly.", true) -> {
                Pair(
                    context.getString(R.string.alert_dialog_lock_error),
                    error
                )
            }
            else -> {

               //Extraneous case, show the error as returned from backend/SDK
                if (error.isEmpty())
                {
                    // An empty string would give a blank dialog, so the generic unknown-error
                    // message is shown instead.
                    Pair(
                        context.getString(R.string.alert_dialog_error),
                        context.getString(R.string.alert_dialog_unknown_error)
                    )
                }
                else
                {
                    Pair(
                        context.getString(R.string.alert_dialog_error),
                        error
                    )
                }
            }
        }
    }
}
