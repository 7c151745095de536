/*
 * Exposes an error message and a busy flag as LiveData for the user agreement screen and logs when
 * cleared; code in this class never sets either value.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenLog

class UserAgreementViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val onError = MutableLiveData<String>()
    private val isBusy = MutableLiveData<Boolean>()

    fun onError(): MutableLiveData<String> {
        return onError
    }

    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

}
