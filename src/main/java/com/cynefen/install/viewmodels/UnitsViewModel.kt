/*
 * Holds the units shown on a screen and turns a tap on one into a navigation request. Other code
 * assigns units, and the screen observes the LiveData returned by the getters.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenLog
import com.cynefen.install.models.Property

class UnitsViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val onError = SingleLiveEvent<String>()
    private val isBusy = MutableLiveData<Boolean>()
    private val onGetUnits = MutableLiveData<List<Property>>()
    private val onNavigateToSetupPropertyScreen = SingleLiveEvent<Property>()

    fun onError(): MutableLiveData<String> {
        return onError
    }

    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    fun onGetUnits(): MutableLiveData<List<Property>> {
        return onGetUnits
    }

    fun onNavigateToSetupPropertyScreen(): SingleLiveEvent<Property> {
        return onNavigateToSetupPropertyScreen
    }

    /**
     * Each assignment republishes to onGetUnits, so observers update at once; a null is kept in
     * the field but published as an empty list.
     */
    var units: List<Property>? = null
        set(value) {
            field = value
            onGetUnits.value = value ?: listOf()
        }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    /**
     * Hands the tapped Property to observers of onNavigateToSetupPropertyScreen.
     */
    fun onUnitTapped(property: Property) {
        onNavigateToSetupPropertyScreen.value = property
    }
}
