/*
 * Builds ConfigurationViewModel with the application and the noInternetFlow flag, which the
 * default factory cannot pass. isAssignableFrom also accepts any supertype of
 * ConfigurationViewModel, and any other requested class throws IllegalArgumentException.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConfigurationViewModelFactory(private val application: Application, private val noInternetFlow: Boolean) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ConfigurationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ConfigurationViewModel(application, noInternetFlow) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
