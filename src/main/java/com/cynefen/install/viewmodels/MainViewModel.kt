/*
 * Holds the UI state shared by the app's screens: the current title, the busy flag, keyboard and
 * toolbar events, and whether the logout, search and toolbar controls are visible. A screen pushes
 * its title through setCurrentScreenTitle, which recomputes all three visibility flags by
 * comparing the title with string resources, and the views observe the resulting LiveData. logOut
 * clears the stored credentials of the active configuration flow and then signals onLoggedOut.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.repositories.ILoginRepository
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.repositories.impl.ParakeetLoginRepositoryImpl

class MainViewModel(application: Application)
    : ObservableAndroidViewModel(application) {

    private var loginRepository: ILoginRepository? = null

    init {
        loginRepository = ParakeetLoginRepositoryImpl()
    }

    fun onLoggedOut(): MutableLiveData<Unit> {
        return onLoggedOut
    }

    fun onError(): MutableLiveData<String> {
        return onError
    }

    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    fun isLogoutVisible(): MutableLiveData<Boolean> {
        return isLogoutVisible
    }

    fun isSearchVisible(): MutableLiveData<Boolean> {
        return isSearchVisible
    }

    fun isToolbarVisible(): MutableLiveData<Boolean> {
        return isToolbarVisible
    }

    fun onDismissKeyboard(): SingleLiveEvent<Unit> {
        return onDismissKeyboard
    }

    fun onSwitchToolbar(): MutableLiveData<Boolean> {
        return onSwitchToolbar
    }

    private val onError = SingleLiveEvent<String>()
    val currentScreenTitle = MutableLiveData<String>()
    private val isBusy by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Renames the JVM getter so it does not clash with the public isLogoutVisible() function,
     * which would otherwise have the same JVM name.
     */
    @get:JvmName("getLogoutVisible")
    private val isLogoutVisible by lazy {
        MutableLiveData<Boolean>(false)
    }
    @get:JvmName("getSearchVisible")
    private val isSearchVisible by lazy {
        MutableLiveData<Boolean>(false)
    }
    @get:JvmName("getToolbarVisible")
    private val isToolbarVisible by lazy {
        MutableLiveData<Boolean>(false)
    }
    private val onLoggedOut = SingleLiveEvent<Unit>()
    private val onDismissKeyboard = SingleLiveEvent<Unit>()
    private val onSwitchToolbar by lazy {
        // Starts true, unlike the visibility flags, which start false until a title is set.
        MutableLiveData<Boolean>(true)
    }

    fun setCurrentScreenTitle(title: String) {
        currentScreenTitle.value = title

        // The title must match the resource text exactly. Logout is hidden on the back-navigation
        // and about titles and shown for every other title.
        isLogoutVisible.value = title != CynefenInstallApplication.getInstance().getString(R.string.back_to_unit_selection)
                &&  title != CynefenInstallApplication.getInstance().getString(R.string.back_to_gateway_selection)
                &&  title != CynefenInstallApplication.getInstance().getString(R.string.back_to_control_lock_selection)
                &&  title != CynefenInstallApplication.getInstance().getString(R.string.about_app)
                &&  title != CynefenInstallApplication.getInstance().getString(R.string.back_to_about_selection)

        // Search is shown only on the four selection titles; any other title hides it.
        isSearchVisible.value = title == CynefenInstallApplication.getInstance().getString(R.string.select_a_property)
                ||  title == CynefenInstallApplication.getInstance().getString(R.string.select_a_unit)
                ||  title == CynefenInstallApplication.getInstance().getString(R.string.select_a_site)
                ||  title == CynefenInstallApplication.getInstance().getString(R.string.select_a_lock)

        // The toolbar is hidden only on the two login titles.
        isToolbarVisible.value = title != CynefenInstallApplication.getInstance().getString(R.string.smart_home_login)
                &&  title != CynefenInstallApplication.getInstance().getString(R.string.control_lock_login)
    }

    fun setCurrentToolBar(type: Boolean) {
        onSwitchToolbar.value = type
    }

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    fun logOut(flow: ConfigurationFlow?) {
        // A null or unlisted flow throws NotImplementedError before anything is cleared and before
        // onLoggedOut fires.
        when (flow) {
            ConfigurationFlow.SMART_HOME -> { // smart home
                CynefenInstallSharedPreferences.remove("SMART_HOME_FIREBASE_TOKEN")
                CynefenInstallSharedPreferences.remove("SMART_HOME_AUTHENTICATION_TOKEN")
                CynefenInstallSharedPreferences.remove("SMART_HOME_REMEMBER_ME")
                CynefenInstallSharedPreferences.remove("SMART_HOME_USER_EMAIL")
            }
            ConfigurationFlow.CONTROL_LOCK -> { // control lock
                // The control-lock flow keeps its remember-me key but sets it to false, whereas
                // the smart-home flow deletes its keys outright.
                CynefenInstallApplication.getInstance().deleteControlLockTokens()
                CynefenInstallSharedPreferences.putBoolean("AUTH0_REMEMBER_ME", false)
            }
            else -> throw NotImplementedError()
        }

        // Emitted only after the credentials are removed, so observers reacting to it see a
        // logged-out state.
        onLoggedOut.value = Unit
    }

    fun dismissKeyboard() {
        onDismissKeyboard.value = Unit
    }
}
