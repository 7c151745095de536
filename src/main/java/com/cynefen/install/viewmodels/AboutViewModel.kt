/*
 * Holds the about screen's state for the screen to observe: an error message, a busy flag and a
 * navigation event raised when the user taps the user agreement entry.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.cynefen.install.CynefenLog

class AboutViewModel(application: Application) : ObservableAndroidViewModel(application) {
    private val onError = MutableLiveData<String>()
    private val isBusy = MutableLiveData<Boolean>()
    private val onNavigateToUserAgreementFragment = SingleLiveEvent<Unit>()

    fun onError(): MutableLiveData<String> = onError
    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    fun onNavigateToUserAgreementFragment() = onNavigateToUserAgreementFragment

    fun onClickUserAgreement() {
        // The value Unit carries no data; setting it is the only signal.
        onNavigateToUserAgreementFragment.value = Unit
    }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

}
