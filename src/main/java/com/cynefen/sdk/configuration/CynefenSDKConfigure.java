/*
 * Configures an access point over Bluetooth by finding it in the locally stored passes, optionally
 * requiring local biometric authentication, and then running a CynefenConfigurationBLEService;
 * only Allegion doors get past the door-type check. Control passes from configureAccessPoint to
 * authenticate when two-factor is on, then configure, configureViaBLE and getCynefenBLEService.
 * The BLE service calls back through IOnRequestExternalCredentials, which this class forwards to
 * the controlLockConfig and controlLockConfigSave calls of CynefenSDKOnair using the pass tokens.
 * Failures are reported to the caller's listener as FAILED CynefenResults rather than thrown.
 * CynefenSDK.init must have run first, or getInstance throws.
 */
package com.cynefen.sdk.configuration;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cynefen.sdk.CynefenErrors;
import com.cynefen.sdk.CynefenSDK;
import com.cynefen.sdk.CynefenSDKInitializationException;
import com.cynefen.sdk.ble.BleConstants;
import com.cynefen.sdk.ble.CynefenConfigurationBLEService;
import com.cynefen.sdk.ble.models.CynefenBLECredential;
import com.cynefen.sdk.ble.models.ReaderData;
import com.cynefen.sdk.enums.AccessPointCommunicationState;
import com.cynefen.sdk.enums.DoorType;
import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsProcessedListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsReceivedListener;
import com.cynefen.sdk.interfaces.IOnRequestExternalCredentials;
import com.cynefen.sdk.localauthentication.CynefenSDKLocalAuthentication;
import com.cynefen.sdk.localauthentication.enums.BiometricResult;
import com.cynefen.sdk.localauthentication.interfaces.IOnAuthenticationListener;
import com.cynefen.sdk.localauthentication.interfaces.IOnCanAuthenticateListener;
import com.cynefen.sdk.model.AccessPointPath;
import com.cynefen.sdk.model.CynefenControlLockConfigRequestBody;
import com.cynefen.sdk.model.CynefenError;
import com.cynefen.sdk.model.CynefenResult;
import com.cynefen.sdk.onair.CynefenOnairErrors;
import com.cynefen.sdk.onair.interfaces.IOnControlLockConfigListener;
import com.cynefen.sdk.onair.interfaces.IOnControlLockConfigSaveListener;
import com.cynefen.sdk.onair.interfaces.IOnRetrieveSDKLocallyStoredPassesListener;
import com.cynefen.sdk.onair.model.CynefenAccessPoint;
import com.cynefen.sdk.onair.model.CynefenControlLockConfigResponse;
import com.cynefen.sdk.onair.model.CynefenOnairPass;
import com.cynefen.sdk.onair.model.CynefenSelectedAccessPoint;
import com.cynefen.sdk.onair.model.CynefenSite;
import com.cynefen.sdk.onair.model.CynefenTokens;
import com.cynefen.sdk.onair.repository.CynefenSDKOnair;
import com.cynefen.sdk.utils.CynefenSDKUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CynefenSDKConfigure implements ICynefenSDKConfigure {
    /**
     * Lazy singleton using the same double-checked locking as CynefenSDK.
     */
    private static volatile CynefenSDKConfigure instance = null;
    private static final Object LOCK = new Object();

    /**
     * Result of the latest pass-id lookup; reset to null before each search and read right after
     * it within the same callback.
     */
    private CynefenSelectedAccessPoint selectedAccessPoint = null;

    /**
     * Fails until CynefenSDK.init has stored a context. No instance is cached on failure, so a later
     * getInstance call tries again.
     */
    private CynefenSDKConfigure() throws CynefenSDKInitializationException {
        if (CynefenSDK.getInstance().getContext() == null) {
            throw new CynefenSDKInitializationException("CynefenSDK was not initialized. Please call CynefenSDK.getInstance().init()");
        }
    }

    public static CynefenSDKConfigure getInstance() throws CynefenSDKInitializationException {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CynefenSDKConfigure();
                }
            }
        }

        return instance;
    }

    /**
     * Looks up passId and accessPointId in the passes CynefenSDKOnair keeps locally, builds a
     * CynefenSelectedAccessPoint from the match, then continues as the overload that takes a
     * selection does. Every outcome, including not-found cases, arrives only through
     * listener.onResult.
     */
    @Override
    public void configureAccessPoint(final String passId, final String accessPointId,
                                     final CancellationSignal cancellationSignal,
                                     final IOnCommunicateWithAccessPointListener listener) {
        try {
            CynefenSDKOnair.getInstance().retrieveSDKLocallyStoredPasses(new IOnRetrieveSDKLocallyStoredPassesListener() {
                @Override
                public void onSuccess(final LinkedHashMap<String, CynefenOnairPass> passes) {
                    // A null map means no stored passes; the result carries an empty site id
                    // because no site was matched.
                    if (passes == null) {
                        listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                new AccessPointPath(accessPointId, "", passId),
                                CynefenErrors.getSdkNoPassesFoundInLocalStorage(),
                                null));
                        return;
                    }

                    // Cleared first so a match left from an earlier call cannot be taken as this
                    // call's result.
                    selectedAccessPoint = null;
                    for (final CynefenOnairPass pass : passes.values()) {
                        // Only passes with the requested id are searched, through each of their
                        // sites and the access points of each site.
                        if (pass.getPassId().equals(passId)) {
                            for (final CynefenSite site : pass.getSites()) {
                                for (final CynefenAccessPoint accessPoint : site.getAccessPoints()) {
                                    if (accessPoint.getId().equals(accessPointId)) {
                                        // Reader uid defaults to the Bluetooth reader's uid, or
                                        // null when the access point has no Bluetooth reader;
                                        // Allegion doors replace it below.
                                        String readerUid = null;

                                        if (accessPoint.getBluetoothReader() != null) {
                                            readerUid = accessPoint.getBluetoothReader().getReaderUid();
                                        }

                                        // A pass time frame of 0 counts as unset: 0 gives
                                        // DEFAULT_BLE_AUTH_TIME_FRAME, while a pass value of 45
                                        // gives 45.
                                        int timeFrame = BleConstants.DEFAULT_BLE_AUTH_TIME_FRAME;
                                        if (pass.getBleAuthTimeFrame() != 0) {
                                            timeFrame = pass.getBleAuthTimeFrame();
                                        }

                                        final DoorType doorType = getDoorType(accessPoint);
                                        // Non-Allegion doors keep the fixed model id "Wavelynx";
                                        // Allegion doors use the control lock's serial number as
                                        // reader uid and its device type as model id.
                                        String deviceModelId = "Wavelynx";
                                        if (doorType == DoorType.ALLEGION) {
                                            readerUid = accessPoint.getControlLockSerialNumber();
                                            deviceModelId = accessPoint.getControlLockDeviceType();
                                        }

                                        // The path records the matched site's id as text, which
                                        // the not-found results leave empty; credentials and BLE
                                        // credential come from the pass, not the access point.
                                        selectedAccessPoint = new CynefenSelectedAccessPoint(
                                                new AccessPointPath(accessPointId, String.valueOf(site.getId()), pass.getPassId()),
                                                doorType,
                                                pass.getCynefenOnairPassCredentials(),
                                                accessPoint.isTwoFactorEnabled(),
                                                timeFrame,
                                                readerUid,
                                                pass.getBleCredential(),
                                                deviceModelId,
                                                false);
                                        // This break exits only the access-point loop; other sites
                                        // and passes are still scanned, so a later access point
                                        // with the same ids would replace this selection.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Reached when no pass has passId or no access point under it has
                    // accessPointId.
                    if (selectedAccessPoint == null) {
                        listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                new AccessPointPath(accessPointId, "", passId),
                                CynefenErrors.getSdkAccessPointNotFoundInLocalStorage(),
                                null));
                        return;
                    }

                    // Two-factor access points need a successful local authentication before
                    // configuration; the others go straight to configure.
                    if (selectedAccessPoint.isTwoFactorEnabled()) {
                        // CynefenSDKConfigure.this is needed because inside the anonymous listener
                        // a plain this refers to the listener.
                        CynefenSDKConfigure.this.authenticate(cancellationSignal, listener, selectedAccessPoint);
                    } else {
                        CynefenSDKConfigure.this.configure(selectedAccessPoint, cancellationSignal, listener);
                    }
                }

                @Override
                public void onFailed(final CynefenError error) {
                    listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                            new AccessPointPath(accessPointId, "", passId),
                            error,
                            null));
                }
            });
        } catch (CynefenSDKInitializationException e) {
            // Thrown by CynefenSDKOnair.getInstance when the SDK is not initialised; reported with
            // the exception's message and code -1001.
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                    new AccessPointPath(accessPointId, "", passId),
                    new CynefenError(e.getLocalizedMessage(), -1001),
                    null));
        }
    }

    /**
     * Same dispatch as the id-based overload but for a caller-built selection, skipping the local
     * pass lookup; selectedAccessPoint must not be null.
     */
    @Override
    public void configureAccessPoint(final CynefenSelectedAccessPoint selectedAccessPoint,
                                     final CancellationSignal cancellationSignal,
                                     final IOnCommunicateWithAccessPointListener listener) {
        if (selectedAccessPoint.isTwoFactorEnabled()) {
            authenticate(cancellationSignal, listener, selectedAccessPoint);
        } else {
            configure(selectedAccessPoint, cancellationSignal, listener);
        }
    }

    /**
     * Checks that local authentication is possible, reports AUTHENTICATE, then authenticates and
     * on success continues into configure. Any failure along the way ends with a FAILED result and
     * configure is not reached.
     */
    private void authenticate(final CancellationSignal cancellationSignal,
                              final IOnCommunicateWithAccessPointListener listener,
                              final CynefenSelectedAccessPoint selectedAccessPoint) {
        try {
            final AccessPointPath accessPointPath = selectedAccessPoint.getAccessPointPath();
            // A missing door type fails before any authentication starts, the same check configure
            // repeats.
            if (selectedAccessPoint.getDoorType() == null) {
                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath,
                        CynefenErrors.getSdkAccessPointMissingDoorType(),
                        null));
                return;
            }

            CynefenSDKLocalAuthentication.getInstance().canAuthenticate(new IOnCanAuthenticateListener() {
                @Override
                public void onSuccess(final BiometricResult biometricResult) {
                    try {
                        // AUTHENTICATE goes to the listener before authentication is started, so
                        // the caller learns a prompt is coming.
                        listener.onResult(new CynefenResult(AccessPointCommunicationState.AUTHENTICATE,
                                accessPointPath, null, null));
                        // The caller's cancellationSignal is handed both to authentication and, on
                        // success, on to configure.
                        CynefenSDKLocalAuthentication.getInstance().authenticate(cancellationSignal, new IOnAuthenticationListener() {
                            @Override
                            public void onSuccess() {
                                CynefenSDKConfigure.this.configure(selectedAccessPoint, cancellationSignal, listener);
                            }

                            @Override
                            public void onFailed(final CynefenError error) {
                                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                        accessPointPath,
                                        error,
                                        null));
                            }
                        });
                    } catch (CynefenSDKInitializationException e) {
                        listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                accessPointPath, new CynefenError(e.getLocalizedMessage(), -1001), null));
                    }
                }

                @Override
                public void onFailed(final CynefenError error) {
                    listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                            accessPointPath, error, null));
                }
            });
        } catch (CynefenSDKInitializationException e) {
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                    selectedAccessPoint.getAccessPointPath(),
                    new CynefenError(e.getLocalizedMessage(), -1001),
                    null));
        }
    }

    /**
     * Routes by door type: only ALLEGION proceeds to BLE configuration; INTERNET and WAVELYNX fail
     * with code -800, and any other value fails as a missing door type.
     */
    private void configure(final CynefenSelectedAccessPoint selectedAccessPoint,
                           final CancellationSignal cancellationSignal,
                           final IOnCommunicateWithAccessPointListener listener) {
        final AccessPointPath accessPointPath = selectedAccessPoint.getAccessPointPath();
        if (selectedAccessPoint.getDoorType() == null) {
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                    accessPointPath, CynefenErrors.getSdkAccessPointMissingDoorType(), null));
            return;
        }

        switch (selectedAccessPoint.getDoorType()) {
            case ALLEGION:
                configureViaBLE(selectedAccessPoint, cancellationSignal, listener);
                break;
            case INTERNET:
            case WAVELYNX:
                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath, new CynefenError("Only Allegion doors are configurable", -800), null));
                break;
            default:
                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath, CynefenErrors.getSdkAccessPointMissingDoorType(), null));
                break;
        }
    }

    private void configureViaBLE(final CynefenSelectedAccessPoint selectedAccessPoint,
                                 final CancellationSignal cancellationSignal,
                                 final IOnCommunicateWithAccessPointListener listener) {
        final AccessPointPath accessPointPath = selectedAccessPoint.getAccessPointPath();
        // The external-credential callbacks used during the BLE run call CynefenSDKOnair, so
        // without a network connection the Allegion case fails before any Bluetooth work starts.
        if (selectedAccessPoint.getDoorType() == DoorType.ALLEGION && !CynefenSDKUtils.isNetworkAvailable()) {
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, CynefenErrors.getSdkRequiresNetworkConnection(), null));
            return;
        }

        // On the main thread the BLE service runs in place; from any other thread a new
        // HandlerThread is started and the work posted to its Looper, so the service always starts
        // on a thread that has a Looper.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            getCynefenBLEService(selectedAccessPoint, listener).configureAccessPoint(cancellationSignal, listener);
        } else {
            HandlerThread handlerThread = new HandlerThread("HandlerThread");
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(() -> getCynefenBLEService(selectedAccessPoint, listener).configureAccessPoint(cancellationSignal, listener));
        }
    }

    /**
     * Door type is taken as stored on the access point, possibly null, which configure and
     * authenticate turn into a missing-door-type failure.
     */
    private DoorType getDoorType(final CynefenAccessPoint accessPoint) {
        return accessPoint.getDoorType();
    }

    /**
     * Builds the list handed to the BLE service: for WAVELYNX or ALLEGION doors one entry with the
     * pass user id, BLE credential, a single ReaderData for this reader, the time frame and
     * minimum RSSI; any other door type gives an empty list.
     */
    private ArrayList<CynefenBLECredential> getCynefenBLECredentialsFromSelectedAccessPoint(CynefenSelectedAccessPoint selectedAccessPoint) {
        ArrayList<CynefenBLECredential> cynefenBLECredentials = new ArrayList<>();
        if (selectedAccessPoint.getDoorType() == DoorType.WAVELYNX || selectedAccessPoint.getDoorType() == DoorType.ALLEGION) {
            cynefenBLECredentials.add(new CynefenBLECredential(selectedAccessPoint.getPassCredentials().getUserId(),
                    selectedAccessPoint.getBleCredentials(),
                    new ArrayList<ReaderData>() {{
                        add(new ReaderData(selectedAccessPoint.getReaderUid(), selectedAccessPoint.getAccessPointPath(),
                                selectedAccessPoint.getDoorType(), selectedAccessPoint.getDeviceModelId()));
                    }}, selectedAccessPoint.getTimeFrame(), selectedAccessPoint.getMinimumAllowedRssi()));
        }

        return cynefenBLECredentials;
    }

    /**
     * Serves the BLE service's request for lock configuration: parses the service's JSON into a
     * request body, sends it with the pass tokens and access point id through controlLockConfig,
     * and hands the response back to the service as JSON via onReceivedListener. On failure the
     * main listener gets FAILED and onReceivedListener is not called.
     */
    private void requestExternalCredentialsFromOnAir(final CynefenTokens tokens,
                                                     final AccessPointPath accessPointPath,
                                                     final String json,
                                                     final IOnCommunicateWithAccessPointListener listener,
                                                     final IOnExternalCredentialsReceivedListener onReceivedListener) {
        try {
            // Null tokens fail with the OnAir authentication-missing-data error and no request is
            // sent.
            if (tokens != null) {
                CynefenControlLockConfigRequestBody cynefenControlLockConfigRequestBody = new Gson().fromJson(json, CynefenControlLockConfigRequestBody.class);
                CynefenSDKOnair.getInstance().controlLockConfig(tokens, accessPointPath.getAccessPointId(),
                        cynefenControlLockConfigRequestBody, new IOnControlLockConfigListener() {
                            @Override
                            public void onSuccess(final CynefenControlLockConfigResponse cynefenControlLockConfigResponse) {
                                // The response is serialised back to JSON because the BLE service
                                // exchanges configuration as strings.
                                onReceivedListener.onReceived(new Gson().toJson(cynefenControlLockConfigResponse));
                            }

                            @Override
                            public void onFailed(final CynefenError error) {
                                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                        accessPointPath, error, null));
                            }
                        }
                );
            } else {
                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath, CynefenOnairErrors.getOnAirAuthenticationMissingData(), null));
            }
        } catch (CynefenSDKInitializationException e) {
            // Here an initialisation failure maps to the SDK's not-initialised error rather than
            // the -1001 error used elsewhere in this class.
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                    accessPointPath, CynefenErrors.getSdkNotInitialized(), null));
        }
    }

    /**
     * Counterpart at the end of the exchange: forwards the BLE service's JSON to
     * controlLockConfigSave unchanged, without parsing, and tells the service through
     * onProcessedListener once it is saved. Null tokens and initialisation failures are handled as
     * in requestExternalCredentialsFromOnAir.
     */
    private void provideExternalCredentialsResponseToOnAir(final CynefenTokens tokens,
                                                           final AccessPointPath accessPointPath,
                                                           final String json,
                                                           final IOnCommunicateWithAccessPointListener listener,
                                                           final IOnExternalCredentialsProcessedListener onProcessedListener) {
        try {
            if (tokens != null) {
                CynefenSDKOnair.getInstance().controlLockConfigSave(tokens, accessPointPath.getAccessPointId(),
                        json, new IOnControlLockConfigSaveListener() {
                            @Override
                            public void onSuccess() {
                                onProcessedListener.onProcessed();
                            }

                            @Override
                            public void onFailed(final CynefenError error) {
                                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                                        accessPointPath, error, null));
                            }
                        }
                );
            } else {
                listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath, CynefenOnairErrors.getOnAirAuthenticationMissingData(), null));
            }
        } catch (CynefenSDKInitializationException e) {
            listener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                    accessPointPath, CynefenErrors.getSdkNotInitialized(), null));
        }
    }

    /**
     * Each configuration run gets a new service with that run's credentials and listener; both
     * callbacks ignore communicationServiceType and id and route to the OnAir helpers with this
     * selection's tokens and path.
     */
    private CynefenConfigurationBLEService getCynefenBLEService(final CynefenSelectedAccessPoint selectedAccessPoint, IOnCommunicateWithAccessPointListener listener) {
        ArrayList<CynefenBLECredential> cynefenBLECredentials = getCynefenBLECredentialsFromSelectedAccessPoint(selectedAccessPoint);
        return new CynefenConfigurationBLEService(cynefenBLECredentials, listener, new IOnRequestExternalCredentials() {
            @Override
            public void requestCredentials(final String communicationServiceType, final String json, final IOnExternalCredentialsReceivedListener onReceivedListener) {
                requestExternalCredentialsFromOnAir(selectedAccessPoint.getPassCredentials().getTokens(),
                        selectedAccessPoint.getAccessPointPath(), json, listener, onReceivedListener);
            }

            @Override
            public void provideResponse(final String communicationServiceType, final String id, final String json,
                                        final IOnExternalCredentialsProcessedListener onProcessedListener) {
                provideExternalCredentialsResponseToOnAir(selectedAccessPoint.getPassCredentials().getTokens(),
                        selectedAccessPoint.getAccessPointPath(),
                        json, listener, onProcessedListener);
            }
        });
    }

}
