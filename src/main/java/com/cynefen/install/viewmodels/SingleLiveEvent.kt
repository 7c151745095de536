/*
 * Every value goes through setValue, which raises the shared pending flag before LiveData
 * dispatches. Each observer is wrapped, and a wrapper delivers only if it clears that flag itself.
 * A later redelivery of the same value, such as to a recreated observer, finds the flag already
 * cleared. Because the flag is shared, with several observers only the first wrapper to run after
 * a set receives the value.
 */
package com.cynefen.install.viewmodels

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set reaches the observers once, not again after a
 * configuration change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private val wrappers = mutableMapOf<Observer<in T>, Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // LiveData may pass a wrapper here itself, as when its owner is destroyed; a wrapper has
        // no map entry, so it is removed as given.
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** An event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
