/*
 * Holds the splash screen for a fixed delay and then signals navigation: initializeApp marks the
 * screen busy, and a delayed callback clears busy and raises onNavigateToMainActivity.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import android.os.Handler

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenLog

class SplashScreenViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val onError = SingleLiveEvent<String>()
    private val isBusy = MutableLiveData<Boolean>()
    private val onNavigateToMainActivity = SingleLiveEvent<Unit>()

    fun onError(): MutableLiveData<String> = onError

    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    fun onNavigateToMainActivity(): SingleLiveEvent<Unit> = onNavigateToMainActivity

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun initializeApp() {
        isBusy.value = true
        // Handler() posts to the calling thread's looper, so this must run on the main thread.
        // Each call posts its own callback, so two calls navigate twice.
        Handler().postDelayed({
            isBusy.value = false
            onNavigateToMainActivity.value = Unit
        }, SPLASH_SCREEN_TIMEOUT.toLong())
    }

    companion object {
        /**
         * The delay is in milliseconds and is converted to Long for postDelayed.
         */
        private const val SPLASH_SCREEN_TIMEOUT = 3000
    }
}
