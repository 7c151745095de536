/*
 * Loads the property list for a screen and turns a tapped property into a navigation event.
 * getProperties marks the view model busy and asks the repository for properties. On success it
 * publishes the list sorted by name without regard to case, unless offline mode is on. On failure
 * it sends the error text to onError. onPropertyTapped searches the last published list, so it
 * finds child properties only after a load has succeeded.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenLog
import com.cynefen.install.models.Property
import com.cynefen.install.repositories.IPropertiesRepository
import com.cynefen.install.repositories.impl.PropertiesRepositoryImpl

class PropertiesViewModel(application: Application) : ObservableAndroidViewModel(application) {

    /**
     * One-shot event that carries the repository's error text, set when getProperties fails.
     */
    private val onError = SingleLiveEvent<String>()
    fun onError(): MutableLiveData<String> = onError


    private val isBusy = MutableLiveData<Boolean>()
    fun onIsBusy(): MutableLiveData<Boolean> = isBusy

    // check if offline mode is enabled
    private val isOffline = MutableLiveData(false)
    fun onIsOffline(): MutableLiveData<Boolean> = isOffline

    private val onGetProperties = MutableLiveData<List<Property>>()
    fun onGetProperties(): MutableLiveData<List<Property>> = onGetProperties

    private val onNavigateToUnitsScreen = SingleLiveEvent<List<Property>>()
    fun onNavigateToUnitsScreen(): SingleLiveEvent<List<Property>> = onNavigateToUnitsScreen

    private val onNavigateEmptyProperty = SingleLiveEvent<Property>()
    fun onNavigateEmptyProperty(): SingleLiveEvent<Property> = onNavigateEmptyProperty

    private var propertiesRepository: IPropertiesRepository? = PropertiesRepositoryImpl()

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun toggleOfflineMode() {
        // Flips the flag, so from the starting value false the first call gives true and the
        // second gives false again.
        isOffline.value = isOffline.value?.not()
    }

    fun getProperties() {
        // A new load is skipped only while one is in flight and offline mode is off; with offline
        // mode on, every call starts another request.
        if (isBusy.value != null && isBusy.value == true && isOffline.value == false) {
            return
        }
        isBusy.value = true
        propertiesRepository?.getProperties(listener = object : IPropertiesRepository.IOnGetPropertiesListener {

            override fun onSuccess(properties: List<Property>?) {
                isBusy.value = false
                if (isOffline.value == false) {
                    // Null properties become an empty list; e.g. names "beta" and "Alpha" come out
                    // as "Alpha", "beta" because case is ignored.
                    val list: MutableList<Property> = properties?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name.toString() })?.toMutableList() ?: mutableListOf()
                    onGetProperties.value = list
                }
            }

            override fun onFailed(error: String, errorCode: Int) {
                isBusy.value = false
                onError.value = error
            }
        })
    }

    fun onPropertyTapped(parentProperty: Property) {
        // On Property Tapped, get units list, check if it was empty, if yes,
        // call onNavigateEmptyProperty (with the property as a parameter), if not, call onNavigateToUnitsScreen (with the unit list as a parameter)
        val units = onGetProperties.value?.filter { it.parentId == parentProperty.id } ?: mutableListOf()
        if (units.isEmpty()) {
            onNavigateEmptyProperty.value = parentProperty
        } else {
            onNavigateToUnitsScreen.value = units
        }
    }
}
