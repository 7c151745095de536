/*
 * Gives subclasses a view model that data binding can register property-change callbacks on; each
 * registration is kept in a plain list held by the instance.
 */
package com.cynefen.install.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel

/**
 * An AndroidViewModel that bindings can observe; it keeps the callbacks they register.
 */
open class ObservableAndroidViewModel(application: Application) : AndroidViewModel(application), Observable {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // List removal drops only the first equal entry, so a callback added twice stays
        // registered once after one removal.
        callbacks.remove(callback)
    }
}
