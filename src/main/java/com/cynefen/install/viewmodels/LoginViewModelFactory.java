/*
 * Supplies a ViewModelProvider with SmartHomeLoginViewModel instances built from the application
 * and configuration flow given at construction.
 */
package com.cynefen.install.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cynefen.install.enums.ConfigurationFlow;

public class LoginViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final ConfigurationFlow flow;

    public LoginViewModelFactory(Application application, ConfigurationFlow flow) {
        this.application = application;
        this.flow = flow;
    }

    /**
     * The requested class is not checked; every call returns a new SmartHomeLoginViewModel cast to
     * T, built from the stored application and flow.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new SmartHomeLoginViewModel(application, flow);
    }
}
