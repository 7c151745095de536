/*
 * Android UI helpers: one hides the soft keyboard from whichever view has focus, the other turns
 * dp into pixels by screen density.
 */
package com.cynefen.install.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object UIUtils {
    fun dismissKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Example: 16 dp at density 2.0 gives 32 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
