/*
 * Hands a BLE unlock to CynefenAccessBLEService and answers that service's requests for external
 * credentials. From the selected access point it builds one ReaderData and one
 * CynefenBLECredential. When the service asks for credentials, the lock's JSON request is parsed
 * into a control-lock config body and sent to OnAir with the pass's tokens and the access point
 * id. OnAir's response then goes back to the service as JSON. getInstance works only once
 * CynefenSDK holds a context; otherwise it throws.
 */
package com.cynefen.sdk.access;

import android.os.CancellationSignal;

import com.cynefen.sdk.CynefenSDK;
import com.cynefen.sdk.CynefenSDKInitializationException;
import com.cynefen.sdk.ble.CynefenAccessBLEService;
import com.cynefen.sdk.ble.models.CynefenBLECredential;
import com.cynefen.sdk.ble.models.ReaderData;
import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsProcessedListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsReceivedListener;
import com.cynefen.sdk.interfaces.IOnRequestExternalCredentials;
import com.cynefen.sdk.model.CynefenControlLockConfigRequestBody;
import com.cynefen.sdk.model.CynefenError;
import com.cynefen.sdk.onair.CynefenOnairErrors;
import com.cynefen.sdk.onair.interfaces.IOnControlLockConfigListener;
import com.cynefen.sdk.onair.model.CynefenControlLockConfigResponse;
import com.cynefen.sdk.onair.model.CynefenSelectedAccessPoint;
import com.cynefen.sdk.onair.model.CynefenTokens;
import com.cynefen.sdk.onair.repository.CynefenSDKOnair;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Unlocks an access point over BLE. The lock's request during the exchange is relayed to OnAir's
 * control-lock endpoint with the pass's tokens, as configuration does; nothing is saved after.
 */
public class CynefenSDKAccess {
    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully built instance.
     */
    private static volatile CynefenSDKAccess instance = null;
    private static final Object LOCK = new Object();

    private CynefenSDKAccess() throws CynefenSDKInitializationException {
        // The check runs only while no instance exists; a failed construction leaves instance
        // null, so a later getInstance tries again.
        if (CynefenSDK.getInstance().getContext() == null) {
            throw new CynefenSDKInitializationException("CynefenSDK was not initialized. Please call CynefenSDK.getInstance().init()");
        }
    }

    public static CynefenSDKAccess getInstance() throws CynefenSDKInitializationException {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CynefenSDKAccess();
                }
            }
        }

        return instance;
    }

    /**
     * Looks for the selected access point's reader, with one credential built as configuration
     * builds it, and reports each stage and the result to the listener.
     */
    public void unlockAccessPoint(final CynefenSelectedAccessPoint selectedAccessPoint,
                                  final CancellationSignal cancellationSignal,
                                  final IOnCommunicateWithAccessPointListener listener) {
        ArrayList<ReaderData> readers = new ArrayList<>();
        readers.add(new ReaderData(selectedAccessPoint.getReaderUid(), selectedAccessPoint.getAccessPointPath(),
                selectedAccessPoint.getDoorType(), selectedAccessPoint.getDeviceModelId()));
        ArrayList<CynefenBLECredential> credentials = new ArrayList<>();
        credentials.add(new CynefenBLECredential(selectedAccessPoint.getPassCredentials().getUserId(),
                selectedAccessPoint.getBleCredentials(), readers, selectedAccessPoint.getTimeFrame(),
                selectedAccessPoint.getMinimumAllowedRssi()));

        // The service runs the exchange and reports stages and the result to the caller's
        // listener; the anonymous relay only answers its credential requests.
        new CynefenAccessBLEService(credentials, listener, new IOnRequestExternalCredentials() {
            @Override
            public void requestCredentials(String communicationServiceType, String json, final IOnExternalCredentialsReceivedListener onReceivedListener) {
                // Without tokens OnAir cannot authenticate the relay, so the request fails before
                // any network call.
                CynefenTokens tokens = selectedAccessPoint.getPassCredentials().getTokens();
                if (tokens == null) {
                    onReceivedListener.onFailed(CynefenOnairErrors.getOnAirAuthenticationMissingData());
                    return;
                }
                try {
                    // The lock's request arrives as JSON and Gson maps it onto the request body;
                    // the access point id comes from the selected access point's path.
                    CynefenSDKOnair.getInstance().controlLockConfig(tokens, selectedAccessPoint.getAccessPointPath().getAccessPointId(),
                            new Gson().fromJson(json, CynefenControlLockConfigRequestBody.class),
                            new IOnControlLockConfigListener() {
                                @Override
                                public void onSuccess(CynefenControlLockConfigResponse response) {
                                    // OnAir's answer is serialized whole with Gson and handed back
                                    // as the external credentials.
                                    onReceivedListener.onReceived(new Gson().toJson(response));
                                }

                                @Override
                                public void onFailed(CynefenError error) {
                                    onReceivedListener.onFailed(error);
                                }
                            });
                } catch (CynefenSDKInitializationException e) {
                    // A failure of CynefenSDKOnair.getInstance is reported with -1001, the
                    // not-initialized code of CynefenErrors, but carries the exception's own
                    // message.
                    onReceivedListener.onFailed(new CynefenError(e.getLocalizedMessage(), -1001));
                }
            }

            @Override
            public void provideResponse(String communicationServiceType, String id, String json, IOnExternalCredentialsProcessedListener onProcessedListener) {
                // The lock's final response needs no handling in this relay, so it is acknowledged
                // at once and the exchange can finish.
                onProcessedListener.onProcessed();
            }
        }).unlockAccessPoint(cancellationSignal);
    }
}
