package com.cynefen.sdk.ble;

import android.os.CancellationSignal;

import com.cynefen.sdk.ble.models.CynefenBLECredential;
import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener;
import com.cynefen.sdk.interfaces.IOnRequestExternalCredentials;

import java.util.ArrayList;

/**
 * Configures an access point over BLE: the exchange of CynefenBLEServiceBase in config mode,
 * where the lock's request is relayed as external credentials and a failed exchange is retried
 * once.
 */
public class CynefenConfigurationBLEService extends CynefenBLEServiceBase {

    public CynefenConfigurationBLEService(ArrayList<CynefenBLECredential> cynefenBLECredentials,
                                          IOnCommunicateWithAccessPointListener communicateWithAccessPointListener,
                                          IOnRequestExternalCredentials onRequestExternalCredentials) {
        super(cynefenBLECredentials, communicateWithAccessPointListener, onRequestExternalCredentials);
    }

    /**
     * Checks permissions, starts the timeout and scans for the credentials' readers; results go to
     * the listener.
     */
    public void configureAccessPoint(CancellationSignal cancellationSignal, IOnCommunicateWithAccessPointListener listener) {
        communicateWithAccessPointListener = listener;
        isConfigModeOn = true;
        if (!arePermissionsGranted()) return;
        addTimeout(cancellationSignal);
        bleConnectionManager.scanForPeripherals();
    }
}
