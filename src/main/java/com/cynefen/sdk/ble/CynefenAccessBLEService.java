package com.cynefen.sdk.ble;

import android.os.CancellationSignal;

import com.cynefen.sdk.ble.models.CynefenBLECredential;
import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener;
import com.cynefen.sdk.interfaces.IOnRequestExternalCredentials;

import java.util.ArrayList;

/**
 * Unlocks an access point over BLE: the exchange of CynefenBLEServiceBase outside config mode.
 */
public class CynefenAccessBLEService extends CynefenBLEServiceBase {

    public CynefenAccessBLEService(ArrayList<CynefenBLECredential> cynefenBLECredentials,
                                   IOnCommunicateWithAccessPointListener communicateWithAccessPointListener,
                                   IOnRequestExternalCredentials onRequestExternalCredentials) {
        super(cynefenBLECredentials, communicateWithAccessPointListener, onRequestExternalCredentials);
    }

    /**
     * Checks permissions, starts the timeout and scans for the credentials' readers.
     */
    public void unlockAccessPoint(CancellationSignal cancellationSignal) {
        if (!arePermissionsGranted()) return;
        addTimeout(cancellationSignal);
        bleConnectionManager.scanForPeripherals();
    }
}
