/*
 * Builds PeripheralsViewModel with the given application and no-internet flag, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class PeripheralsViewModelFactory(
    private val application: Application,
    private val noInternetFlow: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts PeripheralsViewModel itself or any supertype of it.
        if (modelClass.isAssignableFrom(PeripheralsViewModel::class.java)) {
            return PeripheralsViewModel(application, noInternetFlow) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
