/*
 * Runs Wi-Fi setup of a Bluetooth LE peripheral: it lists the access points the peripheral
 * reports, sends the chosen network's credentials and turns the outcomes into LiveData for the
 * screen. scanAccessPoints registers one listener for both scan results and configuration status,
 * while a coroutine timeout repeats the scan when no results arrive. A separate disconnect handler
 * sends the error text back through navigateBack.
 */
package com.cynefen.install.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.CynefenLog
import com.cynefen.install.R
import com.cynefen.install.models.Peripheral
import com.cynefen.install.services.SmartHomeGatewayBLEService
import com.cynefen.install.shared.bluetooth.parakeet.ParakeetUtils
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPointConfigurationStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiAccessPointsViewModel(application: Application) : ObservableAndroidViewModel(application) {

    private val onError = SingleLiveEvent<String>()
    private val isBusy = MutableLiveData<Boolean>()
    private val isConnecting = MutableLiveData<Boolean>()
    private val isConnectedPeripheral = MutableLiveData(true)
    private val wifiAccessPoints = MutableLiveData<List<ParakeetAccessPoint>>()

    /**
     * Carries the message shown on leaving the screen: the success or already-connected text, or
     * the error given on disconnect.
     */
    private val navigateBack = SingleLiveEvent<String>()

    fun onError(): MutableLiveData<String> {
        return onError
    }

    fun onIsBusy(): MutableLiveData<Boolean> {
        return isBusy
    }

    fun isConnecting(): MutableLiveData<Boolean> {
        return isConnecting
    }

    fun onGetWifiAccessPoints(): MutableLiveData<List<ParakeetAccessPoint>> {
        return wifiAccessPoints
    }

    fun onNavigateBack(): SingleLiveEvent<String> {
        return navigateBack
    }

    var peripheral: Peripheral? = null

    /**
     * Counts timeout-driven rescans for the life of this instance; nothing here resets it, so at
     * most three happen in total.
     */
    private var retryCount: Int = 0

    override fun onCleared() {
        super.onCleared()
        CynefenLog.i("onCleared called")
    }

    /**
     * Each call clears the list, shows busy and starts a fresh 30-second timeout before asking the
     * service; if peripheral or its blePeripheral is null, no request is sent but the timeout
     * still runs and may rescan.
     */
    fun scanAccessPoints() {
        wifiAccessPoints.value = emptyList()
        isBusy.value = true
        val timeoutJob = setGetAccessPointsTimeout()

        peripheral?.blePeripheral?.let { blePeripheral ->
            SmartHomeGatewayBLEService.getAccessPoints(
                blePeripheral,
                object : SmartHomeGatewayBLEService.IOnScanParakeetAccessPointsListener {
                    override fun onWiFiAccessPointsFound(accessPoints: List<ParakeetAccessPoint>) {
                        isBusy.value = false
                        wifiAccessPoints.value = accessPoints
                    // Stops the pending rescan once results arrive; without it the scan would
                    // repeat 30 seconds later despite having results.
                    timeoutJob.cancel()
                    }

                    // Only this callback clears isConnecting in this class; a status other than
                    // the three below only clears busy.
                    override fun onWiFiStatusChanged(status: ParakeetAccessPointConfigurationStatus) {
                        isBusy.value = false
                        when (status) {
                            ParakeetAccessPointConfigurationStatus.SUCCESS -> {
                                onConnectedSuccessfully()
                            }

                            ParakeetAccessPointConfigurationStatus.FAILED -> {
                                onConnectFailed()
                            }

                            ParakeetAccessPointConfigurationStatus.ALREADY_CONNECTED -> {
                                onAlreadyConnected()
                            }

                            else -> { }
                        }
                    }

                })
        }
    }

    // Rescans after 30 seconds without results, up to three times
    private fun setGetAccessPointsTimeout(): Job = viewModelScope.launch {
        // Example: with no results, rescans start at about 30, 60 and 90 seconds as retryCount
        // goes from 0 to 3; the timeout at about 120 seconds finds 3 and stops, leaving busy set.
        delay(30000L)
        if (retryCount < 3) {
            retryCount++
            scanAccessPoints()
        }
    }


    /**
     * Unlike scanAccessPoints, this neither sets busy, starts a timeout nor registers a listener.
     */
    fun refreshAccessPoints() {
        wifiAccessPoints.value = emptyList()
        SmartHomeGatewayBLEService.refreshAccessPoints()
    }


    /**
     * On disconnect the callback clears busy, marks the peripheral disconnected and passes the
     * error text to navigateBack.
     */
    fun prepareDisconnectHandler() {
        SmartHomeGatewayBLEService.prepareDisconnectCallback(object :
            SmartHomeGatewayBLEService.IOnPeripheralFailedCallbacksListener {
            override fun onDisconnect(
                error: String,
                errorCode: Int
            ) {
                isBusy.value = false
                isConnectedPeripheral.value = false
                navigateBack.value = error
            }

        })
    }

    private fun onConnectedSuccessfully() {
        isConnecting.value = false
        navigateBack.value = CynefenInstallApplication
            .instance.getString(R.string.wifi_access_points_screen_succesfully_connected)
    }

    private fun onConnectFailed() {
        isConnecting.value = false
        onError.value = CynefenInstallApplication.instance
            .getString(R.string.wifi_access_points_screen_failed_to_connect)
    }

    private fun onAlreadyConnected() {
        isConnecting.value = false
        navigateBack.value = CynefenInstallApplication
            .instance.getString(R.string.wifi_access_points_screen_already_connected)
    }


    /**
     * This overload hands the password straight to the service; the username overload configures
     * through ParakeetUtils first, then tells the service to execute its next command.
     */
    fun setWifiNetwork(
        wifiAccessPoint: ParakeetAccessPoint,
        password: String
    ) {
        isConnecting.value = true;
        SmartHomeGatewayBLEService.connectToAccessPoint(wifiAccessPoint, password)
    }
    fun setWifiNetwork(
        wifiAccessPoint: ParakeetAccessPoint,
        username: String,
        password: String
    ) {
        isConnecting.value = true;
        ParakeetUtils.configureAccessPoint(wifiAccessPoint, username, password)
        SmartHomeGatewayBLEService.executeNextCommand()
    }
}
