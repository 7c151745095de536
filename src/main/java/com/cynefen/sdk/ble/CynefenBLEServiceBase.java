/*
 * Runs one BLE unlock attempt from scan to final result. The constructor checks every credential
 * and, if all pass, builds a central-manager callback that filters scan results by advertised
 * service UUID, keeps each matching reader's best RSSI and latest device id, and picks the
 * strongest reader above the credential's minimum. Door-type JSON credentials are then built, a
 * CynefenBLE transaction is started and the peripheral is connected. After service discovery,
 * getNextMessage turns each Stlv from CynefenBLE into a write, read, server request, delayed
 * notify or final result, and the write and update callbacks call it again. Every final result
 * goes through setResult or setResultWithExternalError, which tear down; the timer from addTimeout
 * reports TIMEOUT only if neither ran first.
 */
package com.cynefen.sdk.ble;

import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleAccessDenied;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleAuthenticationTimedOut;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleBluetoothPermissionNotGranted;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleConnectionManagerFailedToInitialize;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleConnectionMissingAccessPoint;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleConnectionMissingBleCredentials;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleConnectionMissingCynefenBleCredential;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleConnectionMissingUserId;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleDeviceDisconnected;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleDisabledOnDevice;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleErrorWithDescription;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleFailedTransmission;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleLocationDisabledOnDevice;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleLocationPermissionNotGranted;
import static com.cynefen.sdk.ble.CynefenBLEErrors.getBleUnknownError;
import static com.cynefen.sdk.ble.core.BluetoothBytesParser.bytes2String;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.cynefen.sdk.CynefenErrors;
import com.cynefen.sdk.CynefenLog;
import com.cynefen.sdk.CynefenSDK;
import com.cynefen.sdk.ble.core.BluetoothCentralManager;
import com.cynefen.sdk.ble.core.BluetoothCentralManagerCallback;
import com.cynefen.sdk.ble.core.BluetoothPeripheral;
import com.cynefen.sdk.ble.core.BluetoothPeripheralCallback;
import com.cynefen.sdk.ble.core.ConnectionPriority;
import com.cynefen.sdk.ble.core.GattStatus;
import com.cynefen.sdk.ble.core.HciStatus;
import com.cynefen.sdk.ble.core.WriteType;
import com.cynefen.sdk.ble.enums.CharacteristicType;
import com.cynefen.sdk.ble.enums.OperationType;
import com.cynefen.sdk.ble.models.AllegionCredentials;
import com.cynefen.sdk.ble.models.CynefenBLECredential;
import com.cynefen.sdk.ble.models.ReaderData;
import com.cynefen.sdk.ble.models.Stlv;
import com.cynefen.sdk.ble.models.WavelynxCredentials;
import com.cynefen.sdk.ble.utils.ByteUtils;
import com.cynefen.sdk.ble.utils.LocationUtils;
import com.cynefen.sdk.ble.utils.StringUtils;
import com.cynefen.sdk.enums.AccessPointCommunicationState;
import com.cynefen.sdk.enums.UnlockResult;
import com.cynefen.sdk.interfaces.IOnCommunicateWithAccessPointListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsProcessedListener;
import com.cynefen.sdk.interfaces.IOnExternalCredentialsReceivedListener;
import com.cynefen.sdk.interfaces.IOnRequestExternalCredentials;
import com.cynefen.sdk.model.AccessPointPath;
import com.cynefen.sdk.model.CynefenControlLockConfigRequestBody;
import com.cynefen.sdk.model.CynefenError;
import com.cynefen.sdk.model.CynefenResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Base for a BLE unlock attempt. It checks the credentials, scans for advertised readers and picks
 * the strongest one that matches a credential. It then connects and runs the message exchange that
 * CynefenBLE drives, reporting each stage and the final result to the listener.
 */
public class CynefenBLEServiceBase {

    /**
     * Number of one-second ticks before addTimeout reports a timeout, so 30 gives about 30
     * seconds.
     */
    protected static final int DEFAULT_TIMEOUT_IN_SECONDS = 30;

    /**
     * During scanning, each credential's access points are matched against the advertised device
     * id, and that credential's minimum RSSI decides whether a connection is allowed.
     */
    protected List<CynefenBLECredential> cynefenBLECredentials;

    /**
     * Created only at the end of the constructor, so it stays null when a credential check returns
     * early; arePermissionsGranted reports that as a failed initialization.
     */
    protected BluetoothCentralManager bleConnectionManager;

    protected BluetoothCentralManagerCallback bluetoothCentralCallback;

    /**
     * Holds the characteristics found during service discovery that appear in bleServiceUuids.
     * Each write or read in getNextMessage searches this list for a case-insensitive UUID match.
     */
    protected List<BluetoothGattCharacteristic> bleCharacteristics;

    /**
     * Replaced each time getNextMessage parses a message. onCharacteristicWrite reads its service
     * and characteristic to decide whether the exchange moves on.
     */
    private Stlv nextMessage;

    public CynefenBLEServiceBase(List<CynefenBLECredential> cynefenBLECredentials,
                               IOnCommunicateWithAccessPointListener communicateWithAccessPointListener,
                               IOnRequestExternalCredentials onRequestExternalCredentials) {

        // Used later for the permission checks and the location check in arePermissionsGranted.
        this.context = CynefenSDK.getInstance().getContext();
        this.cynefenBLECredentials = cynefenBLECredentials;
        this.communicateWithAccessPointListener = communicateWithAccessPointListener;
        this.onRequestExternalCredentials = onRequestExternalCredentials;

        // Credentials are checked in order and the first failure ends the constructor. It reports
        // FAILED with an empty path, and neither the callback nor the manager is built.
        for (CynefenBLECredential cynefenBLECredential : cynefenBLECredentials) {
            if (cynefenBLECredential == null) {
                // A null entry in the list fails with the missing-credential error.
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), getBleConnectionMissingCynefenBleCredential(), null));
                return;
            } else if (cynefenBLECredential.getUserId() == null || cynefenBLECredential.getUserId().isEmpty()) {
                isResultProcessed = true;
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), getBleConnectionMissingUserId(), null));
                return;
            } else if (cynefenBLECredential.getAccessPoints() == null
                    || cynefenBLECredential.getAccessPoints().isEmpty()
                    || cynefenBLECredential.getAccessPoints().contains(null)
                    || cynefenBLECredential.getAccessPoints().contains("")) {
                isResultProcessed = true;
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), getBleConnectionMissingAccessPoint(), null));
                return;
            } else if (cynefenBLECredential.getBleCredential() == null
                    || cynefenBLECredential.getBleCredential().isEmpty()) {
                isResultProcessed = true;
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), getBleConnectionMissingBleCredentials(), null));
                return;
            }
        }

        bluetoothCentralCallback = new BluetoothCentralManagerCallback() {
            @Override
            public void onConnectedPeripheral(@NotNull BluetoothPeripheral peripheral) {
                CynefenLog.i("connected to '%s'", peripheral.getName());
                // Requests an MTU of 200 as the first step after the link is up.
                peripheral.requestMtu(200);
            }

            @Override
            public void onConnectionFailed(@NotNull BluetoothPeripheral peripheral, final HciStatus status) {
                CynefenLog.e("connection '%s' failed with status %d", peripheral.getName(), status.value);
                // A final result: isResultProcessed is set and the CynefenBLE transaction ended,
                // so no TIMEOUT follows.
                setResultWithExternalError(getBleDeviceDisconnected());
            }

            @Override
            public void onDisconnectedPeripheral(@NotNull final BluetoothPeripheral peripheral, final HciStatus status) {
                // Only logs. No result is set here, so a drop after connecting ends through the
                // timeout unless another callback sets a result.
                CynefenLog.i("disconnected %s with status %d", peripheral.getName(), status.value);
            }

            @Override
            public void onDiscoveredPeripheral(@NotNull BluetoothPeripheral peripheral, @NotNull ScanResult scanResult) {

                // The list is parsed from CynefenBLE's JSON on the first discovery and then
                // reused. It is parsed again only while it is still empty.
                if (advServiceUuids.isEmpty()) {
                    advServiceUuids = new Gson().fromJson(CynefenBLE.getAdvertismentServiceUuids(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                }

                int rssi = scanResult.getRssi();
                String deviceUuid = getDeviceUuid(scanResult);
                String serviceUuid = getServiceUuid(scanResult);
                String address = scanResult.getDevice().getAddress();

                // When the first advertised service UUID is not in the list, the manufacturer-data
                // form is tried instead. That form yields a 10-digit hex id or null.
                if (!StringUtils.containsIgnoreCase(advServiceUuids, serviceUuid)) {
                    serviceUuid = getAllegionGen2ManufacturerData(scanResult);
                }

                // Null or empty means nothing identifies the device, so the scan result is
                // ignored.
                if (TextUtils.isEmpty(serviceUuid)) return;

                // Stored on the peripheral so that startTransaction can later pass it to
                // CynefenBLE.
                peripheral.setServiceUuid(serviceUuid);

                CynefenLog.i("onDiscoveredPeripheral " + peripheral.getName() + " " + deviceUuid + " " + rssi + " " + address);

                // An id built from manufacturer data must itself be in the list too, or the result
                // is dropped here.
                if (!StringUtils.containsIgnoreCase(advServiceUuids, serviceUuid)) return;

                // Every access point of every credential is tried, so one scan result can reach
                // the selection logic more than once.
                for (CynefenBLECredential cynefenBLECredential : cynefenBLECredentials) {

                    int minimumAllowedRssi = cynefenBLECredential.getMinimumAllowedRssi();
                    List<ReaderData> accessPoints = cynefenBLECredential.getAccessPoints();

                    for (ReaderData readerData : accessPoints) {

                        // The match is a case-insensitive substring test. For example, reader id
                        // "AB12" matches device id "00ab12ff".
                        if (!deviceUuid.toLowerCase().contains(readerData.getReaderUuid().toLowerCase()))
                            continue;

                        boolean isDeviceWithRssiValue = true;
                        int previousRssi = 0;
                        try {
                            // Map.get returns null for a peripheral not seen before. Unboxing that
                            // null into an int throws NullPointerException, which is how a new
                            // peripheral is detected.
                            previousRssi = deviceWithRssiValueDictionary.get(peripheral);
                        } catch (Exception e) {
                            isDeviceWithRssiValue = false;
                        }

                        // Keeps the strongest RSSI seen for each peripheral. If -70 is stored and
                        // -60 arrives, -60 is kept; a later -80 is ignored.
                        if (isDeviceWithRssiValue && previousRssi < rssi) {
                            deviceWithRssiValueDictionary.remove(peripheral);
                            deviceWithRssiValueDictionary.put(peripheral, rssi);
                        } else if (!isDeviceWithRssiValue) {
                            deviceWithRssiValueDictionary.put(peripheral, rssi);
                        }

                        boolean containsDeviceWithReaderUuid = true;
                        try {
                            // get does not throw for an absent key, and remove on an absent key
                            // does nothing. The net effect is that the latest device id replaces
                            // any earlier one for this peripheral.
                            deviceWithReaderUuidDictionary.get(peripheral);
                        } catch (Exception e) {
                            containsDeviceWithReaderUuid = false;
                        }

                        if (containsDeviceWithReaderUuid) {
                            deviceWithReaderUuidDictionary.remove(peripheral);
                        }
                        deviceWithReaderUuidDictionary.put(peripheral, deviceUuid);

                        // With a single credential the choice is made at once. With several, it
                        // waits until waitedLongEnough, which is set about 500 ms after addTimeout
                        // starts, so that more readers can be collected first.
                        if (waitedLongEnough || CynefenBLEServiceBase.this.cynefenBLECredentials.size() == 1) {

                            // Picks the strongest peripheral among everything recorded so far, not
                            // only the one just discovered.
                            Map.Entry<BluetoothPeripheral, Integer> closestDeviceEntry = getClosestDeviceEntry(deviceWithRssiValueDictionary);

                            // The best RSSI must lie above the current credential's minimum and
                            // below zero. With a minimum of -80, a best of -65 passes, while -85
                            // or 0 does not.
                            if (closestDeviceEntry.getValue() > minimumAllowedRssi && closestDeviceEntry.getValue() < 0) {

                                // This device id is used in startBluetoothPeripheralTransaction to
                                // find the credential and access point again.
                                String closestDeviceUuid = deviceWithReaderUuidDictionary.get(closestDeviceEntry.getKey());

                                if (CynefenSDK.getInstance()
                                        .getCynefenConfiguration()
                                        .getShouldVerifyDoor()) {
                                    // The user is asked about the door that will be connected to,
                                    // so only once the strongest reader is the one discovered now.
                                    if (closestDeviceEntry.getKey() != peripheral) continue;

                                    // Asks the listener whether to go on, passing the matched
                                    // access point's path. True starts the transaction with the
                                    // closest peripheral. False records the path and reports
                                    // SHOULD_NOT_CONTINUE as a final result.
                                    communicateWithAccessPointListener.onResult(new CynefenResult(
                                            AccessPointCommunicationState.SHOULD_CONTINUE,
                                            readerData.getAccessPointPath(),
                                            null,
                                            isContinuing -> {
                                                if (isContinuing)
                                                    startBluetoothPeripheralTransaction(closestDeviceEntry.getKey(), closestDeviceUuid);
                                                else {
                                                    accessPointPath = readerData.getAccessPointPath();
                                                    setResult(UnlockResult.SHOULD_NOT_CONTINUE);
                                                }
                                            }));
                                    // Scanning stops as soon as the question is asked, so the
                                    // listener's answer alone decides what happens next.
                                    bleConnectionManager.stopScan();

                                } else {
                                    // Without door verification the transaction starts directly.
                                    // Scanning stops only once CynefenBLE accepts the transaction,
                                    // so later discoveries can reach this point again until then.
                                    startBluetoothPeripheralTransaction(closestDeviceEntry.getKey(), closestDeviceUuid);
                                }
                            }
                        }
                    }
                }
            }

            // The first credential and access point whose reader id matches the device id starts
            // the one transaction. accessPointPath holds the path of that match.
            private void startBluetoothPeripheralTransaction(BluetoothPeripheral closestDevice, String deviceUuid) {
                for (CynefenBLECredential cynefenBLECredential : CynefenBLEServiceBase.this.cynefenBLECredentials) {
                    for (ReaderData readerData : cynefenBLECredential.getAccessPoints()) {
                        if (deviceUuid.toLowerCase().contains(readerData.getReaderUuid().toLowerCase())) {
                            String jsonCredentials = "";
                            // The door type decides the JSON shape. Any other type leaves the
                            // credentials as an empty string.
                            switch (readerData.getDoorType()) {
                                case WAVELYNX:
                                    // The WAVELYNX JSON carries the user id, the access point id,
                                    // the BLE credential and the time frame.
                                    jsonCredentials = new Gson().toJson(new WavelynxCredentials(
                                            cynefenBLECredential.getUserId(),
                                            readerData.getAccessPointPath().getAccessPointId(),
                                            cynefenBLECredential.getBleCredential(),
                                            cynefenBLECredential.getTimeFrame()));
                                    break;
                                case ALLEGION:
                                    String modelId = readerData.getDeviceModelId();
                                    // A model id whose last character is "b" in either case marks
                                    // a non-production device, so "XYZb" gives false and "XYZ1"
                                    // gives true. The model id must be non-empty, because
                                    // substring(-1) throws.
                                    boolean isDeviceProd = !modelId.substring(modelId.length() - 1).equalsIgnoreCase("b");
                                    // The ALLEGION JSON carries the SDK device id, the fixed "1",
                                    // the model id, the production flag and true.
                                    jsonCredentials = new Gson().toJson(new AllegionCredentials(
                                            CynefenSDK.getInstance().getDeviceId(),
                                            "1",
                                            readerData.getDeviceModelId(),
                                            isDeviceProd,
                                            true));
                                    break;
                            }
                            // Set before startTransaction so that the CONNECTING report and every
                            // later result carry this access point's path.
                            accessPointPath = readerData.getAccessPointPath();

                            closestDevice.setJsonCredentials(jsonCredentials);
                            // Credentials are stored on the peripheral so startTransaction can
                            // hand them to CynefenBLE.
                            startTransaction(closestDevice);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onBluetoothAdapterStateChanged(int state) {
                CynefenLog.i("bluetooth adapter changed state to " + state);
            }
        };
        // Built with a Handler on the main looper. Both peripheral maps are created right after
        // the manager.
        bleConnectionManager = new BluetoothCentralManager(CynefenSDK.getInstance().getContext(), bluetoothCentralCallback, new Handler(Looper.getMainLooper()));
        deviceWithRssiValueDictionary = new HashMap<>();
        deviceWithReaderUuidDictionary = new HashMap<>();
    }

    /**
     * Read by getNextMessage for every write and read. The list is null until the first service
     * discovery.
     */
    protected List<BluetoothGattCharacteristic> getBleCharacteristics() {
        return bleCharacteristics;
    }

    private void setBleCharacteristics(List<BluetoothGattCharacteristic> bleCharacteristics) {
        this.bleCharacteristics = bleCharacteristics;
    }

    /**
     * Set by every final result. setTimedOut checks it so that TIMEOUT never follows another
     * result.
     */
    protected boolean isResultProcessed = false;
    /**
     * When true, a failure with a response retries the connection once, and server replies are
     * kept in encryptedConfig.
     */
    protected boolean isConfigModeOn = false;
    /**
     * Within this class it is set only by the half-second wait that addTimeout starts. It gates
     * selection when there is more than one credential.
     */
    protected boolean waitedLongEnough = false;

    /**
     * Ticks every 10 ms. After 50 ticks the count reaches 500, so the flag is set after about 500
     * ms. The Timer is cancelled then, which ends its thread.
     */
    private void waitForHalfASecond() {
        // Each call makes its own Timer, and that Timer's thread lives until cancel.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            int count = 0;

            @Override
            public void run() {
                count += 10;
                if (count >= 500) {
                    waitedLongEnough = true;
                    timer.cancel();
                }
            }
        };
        // Runs first with no delay and then every 10 ms at a fixed rate.
        timer.scheduleAtFixedRate(timerTask, 0, 10);
    }

    /**
     * Collections.max throws on an empty map, but the caller always puts an entry first. On a tie
     * the last matching entry in HashMap order wins: with {A:-60, B:-72, C:-60}, either A or C is
     * returned.
     */
    private Map.Entry<BluetoothPeripheral, Integer> getClosestDeviceEntry(Map<BluetoothPeripheral, Integer> map) {
        Integer maxValue = Collections.max(map.values());
        Map.Entry<BluetoothPeripheral, Integer> entryOfMaxValue = null;

        for (Map.Entry<BluetoothPeripheral, Integer> entry : map.entrySet()) {
            if (maxValue.equals(entry.getValue())) {
                entryOfMaxValue = entry;
            }
        }

        return entryOfMaxValue;
    }

    /**
     * Shared teardown for every final result. It ends the CynefenBLE transaction, drops any
     * connection and stops scanning.
     */
    private void resetAfterBleComplete() {
        // Ending the transaction comes first. The connection is then cancelled only if one exists,
        // and scanning stops, but only when the manager was built.
        CynefenBLE.endTransaction();
        if (bleConnectionManager != null) {
            if (bleConnectionManager.getConnectedPeripheral() != null) {
                bleConnectionManager.getConnectedPeripheral().cancelConnection();
            }
            bleConnectionManager.stopScan();
        }
    }

    /**
     * The server's JSON, saved only in config mode. It is passed back in
     * provideResponseForExternalCredentials and is null until a reply arrives.
     */
    private String encryptedConfig;
    /**
     * Marks that the single config-mode retry has been used. It is cleared again when the second
     * failure is reported.
     */
    protected boolean retried = false;
    protected IOnCommunicateWithAccessPointListener communicateWithAccessPointListener;
    protected Context context;
    protected IOnRequestExternalCredentials onRequestExternalCredentials;
    /**
     * Starts empty and is replaced when a reader is matched. setResult reports it with every
     * outcome.
     */
    protected AccessPointPath accessPointPath = new AccessPointPath();
    /**
     * NOTIFY_ME tasks are posted here. Any server reply or failure clears every pending task on
     * this handler.
     */
    protected Handler notifyMeHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps service UUID to characteristic UUID to type. It is loaded from CynefenBLE on the first
     * service discovery, and lookups on it are exact-string.
     */
    protected HashMap<String, HashMap<String, CharacteristicType>> bleServiceUuids;
    /**
     * Best RSSI per discovered peripheral. It persists across discoveries so the strongest reader
     * can be chosen.
     */
    protected HashMap<BluetoothPeripheral, Integer> deviceWithRssiValueDictionary;
    /**
     * Latest device id per discovered peripheral, read once the closest peripheral has been
     * picked.
     */
    protected HashMap<BluetoothPeripheral, String> deviceWithReaderUuidDictionary;
    protected ArrayList<String> serviceUuids;
    /**
     * When getAllegionGen2ManufacturerData produces this hex id, the raw manufacturer data must
     * also equal a fixed byte pattern.
     */
    private final String XE360_ID = "3b01020022";
    /**
     * Empty until the first discovery fills it from CynefenBLE.
     */
    protected ArrayList<String> advServiceUuids = new ArrayList<>();


    /**
     * Tries three sources in turn. First is the first service-data value as hex. Next is 8 raw
     * record bytes found by searching for the service UUID's little-endian bytes. Last is the 8
     * bytes that end 8 bytes before the record's end. An exception is printed and the value found
     * so far, often "", is returned.
     */
    private String getDeviceUuid(ScanResult result) {
        String deviceUuid = "";

        if (result == null) return "";

        try {
            if (result.getScanRecord() != null) {
                // Only the first entry of the service-data map is used, so the map's order decides
                // which one.
                Iterator<byte[]> serviceDataIterator = result.getScanRecord().getServiceData().values().iterator();
                if (serviceDataIterator.hasNext()) {
                    deviceUuid = StringUtils.byteArrayToHexString(serviceDataIterator.next());
                }
            }

            if (deviceUuid.isEmpty() && result.getScanRecord() != null) {

                String serviceUuid = getServiceUuid(result);

                if (!TextUtils.isEmpty(serviceUuid)) {
                    byte[] allBytes = result.getScanRecord().getBytes();
                    byte[] deviceUuidBytes = new byte[8];
                    // The search needs the UUID bytes in the reversed order in which they appear
                    // in the raw advertisement.
                    byte[] pattern = getBleTransferCharUuidKeyBytesLittleEndian(serviceUuid);
                    int deviceUuidStartIndex = ByteUtils.lastPatternAt(result.getScanRecord().getBytes(), pattern);

                    // If fewer than 8 bytes remain from the found index, "" is returned without
                    // trying the tail fallback.
                    if (!(allBytes.length < deviceUuidStartIndex + 8))
                        System.arraycopy(allBytes, deviceUuidStartIndex, deviceUuidBytes, 0, 8);
                    else
                        return "";

                    deviceUuid = StringUtils.byteArrayToHexString(deviceUuidBytes);

                    // Returns here, so the tail fallback below is only used when no service UUID
                    // was found.
                    return deviceUuid.replace("-", "");
                }
            }

            if (deviceUuid.isEmpty() && result.getScanRecord() != null) {
                byte[] allBytes = result.getScanRecord().getBytes();
                // For a 62-byte record this takes bytes 46 to 53. A record shorter than 16 bytes
                // makes copyOfRange throw, and the catch leaves the result as "".
                deviceUuid = StringUtils.byteArrayToHexString(Arrays.copyOfRange(allBytes, allBytes.length - 16, allBytes.length - 8));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return deviceUuid;
    }

    /**
     * Uses the first advertised service UUID, or else the first service-data key, in UUID.toString
     * form. Returns "" when neither exists or on an exception.
     */
    private String getServiceUuid(ScanResult result) {
        String serviceUuid = "";

        if (result == null) return "";

        try {
            if (result.getScanRecord() != null && result.getScanRecord().getServiceUuids() != null && !result.getScanRecord().getServiceUuids().isEmpty())
                serviceUuid = result.getScanRecord().getServiceUuids().get(0).toString();

            if (serviceUuid.isEmpty() && result.getScanRecord() != null) {
                Iterator<ParcelUuid> keySetIterator = result.getScanRecord().getServiceData().keySet().iterator();
                if (keySetIterator.hasNext()) {
                    ParcelUuid key = keySetIterator.next();
                    serviceUuid = key.getUuid().toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return serviceUuid;
    }

    /**
     * Strips the dashes, hex-decodes and reverses, giving the 16 bytes of a 128-bit UUID in
     * little-endian order as they lie in a raw advertisement.
     */
    private byte[] getBleTransferCharUuidKeyBytesLittleEndian(String serviceUuid) {
        String uuidHex = serviceUuid.replace("-", "");

        byte[] uuidBytes = StringUtils.hexStringToByteArray(uuidHex.toUpperCase());

        ByteUtils.reverse(uuidBytes);

        return uuidBytes;
    }

    /**
     * Builds a 5-byte id: the first manufacturer key, byte-swapped and then written big-endian,
     * followed by the first 3 data bytes. Key 0x1234 with data AA BB CC gives the hex of 34 12 AA
     * BB CC. Data shorter than 3 bytes makes arraycopy throw, and null is returned.
     */
    private String getAllegionGen2ManufacturerData(ScanResult scanResult) {

        try {
            if (scanResult.getScanRecord() != null) {
                SparseArray<byte[]> manufacturerDataSparseArray = scanResult.getScanRecord().getManufacturerSpecificData();

                if (manufacturerDataSparseArray.size() > 0) {

                    int i = 0;

                    // This loop only logs every entry. The id is built from the first entry alone.
                    while (i < manufacturerDataSparseArray.size()) {

                        short fullManufacturerDataKey = (short) manufacturerDataSparseArray.keyAt(i);
                        byte[] fullManufacturerData = manufacturerDataSparseArray.get(fullManufacturerDataKey);

                        CynefenLog.i("Key: " + fullManufacturerDataKey + ", Full Manufacturer Data: " + Arrays.toString(fullManufacturerData));

                        i++;
                    }

                    // Get the first key from the SparseArray
                    short manufacturerDataKey = (short) manufacturerDataSparseArray.keyAt(0);
                    byte[] manufacturerData = manufacturerDataSparseArray.get(manufacturerDataKey);

                    if (manufacturerData != null) {
                        // Combine the byte-swapped key and the first three bytes of manufacturer data into a byte array
                        byte[] serviceUuid = ByteBuffer.allocate(5)
                                .putShort(0, Short.reverseBytes(manufacturerDataKey))
                                .array();
                        System.arraycopy(manufacturerData, 0, serviceUuid, 2, 3);

                        // Convert to a hex string
                        String hexManufacturerData = StringUtils.byteArrayToHexString(serviceUuid);

                        CynefenLog.i("Processed Manufacturer Data for Service UUID: " + hexManufacturerData);

                        // Define the required pattern
                        byte[] requiredPattern = {2, 0, 34, 3, 1, 2, -125};

                        // Compare manufacturerData with the required pattern
                        if (XE360_ID.equalsIgnoreCase(hexManufacturerData) && !Arrays.equals(manufacturerData, requiredPattern)) {
                            CynefenLog.i("Manufacturer Data does not match required pattern for 3b01020022");
                            return null;
                        }

                        return hexManufacturerData;
                    } else {
                        CynefenLog.i("Manufacturer Data Array for key " + manufacturerDataKey + " is null");
                    }
                } else {
                    CynefenLog.i("No Manufacturer Specific Data found");
                }
            } else {
                CynefenLog.i("Scan Record is null");
            }
        } catch (Exception e) {
            CynefenLog.e("Error processing manufacturer data: " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Passes the server's JSON to CynefenBLE as bytes in the platform default charset, then moves to
     * the next message.
     */
    private void provideExternalCredentials(Stlv nextMessage, String json) {
        // The bytes come from String.getBytes, and the service and characteristic UUIDs come from
        // the requesting message.
        CynefenBLE.provideResponse(json.getBytes(),
                nextMessage.getBleManagerData().getServiceUuid(),
                nextMessage.getBleManagerData().getCharacteristicUuid());
        getNextMessage();
    }

    /**
     * Lookups are exact-string, so a UUID whose case differs from the loaded map counts as not
     * LISTEN. bleServiceUuids must already be loaded, which onServicesDiscovered does before any
     * write.
     */
    private boolean isCharacteristicListen(String serviceUuid, String characteristicUuid) {

        HashMap<String, CharacteristicType> cynefenBLEServiceCharacteristics = bleServiceUuids.get(serviceUuid);

        boolean characteristicListen = false;

        if (cynefenBLEServiceCharacteristics != null) {
            characteristicListen = cynefenBLEServiceCharacteristics.get(characteristicUuid) == CharacteristicType.LISTEN;
            CynefenLog.i("CharacteristicListen is " + characteristicListen);
        } else
            CynefenLog.i("CharacteristicMap is null");

        return characteristicListen;
    }

    /**
     * Returns quietly when CynefenBLE has no message. If nothing final was reported by then, the
     * attempt ends only through the timeout.
     */
    private void getNextMessage() {
        if (!CynefenBLE.hasNextMessage()) return;

        String nextStlvJson = CynefenBLE.getNextMessage();

        nextMessage = new Gson().fromJson(nextStlvJson, Stlv.class);

        if (nextMessage != null) {
            switch (nextMessage.getBleManagerData().getOperationType()) {
                case WRITE_WITHOUT_RESPONSE:
                    // Sends to the first characteristic whose UUID matches, ignoring case. If none
                    // matches, nothing is sent, no callback follows, and the exchange waits for
                    // the timeout.
                    for (BluetoothGattCharacteristic gattCharacteristic : getBleCharacteristics()) {
                        if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(nextMessage.getBleManagerData().getCharacteristicUuid())) {
                            bleConnectionManager.getConnectedPeripheral().writeCharacteristic(gattCharacteristic, nextMessage.getTransmitBytes(), WriteType.WITHOUT_RESPONSE);
                            CynefenLog.i("getNextMessage Write No Response: " + nextMessage.getBleManagerData().getCharacteristicUuid().toUpperCase() + " " + bytes2String(nextMessage.getTransmitBytes()));
                            break;
                        }
                    }
                    break;
                case WRITE:
                    for (BluetoothGattCharacteristic gattCharacteristic : getBleCharacteristics()) {
                        if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(nextMessage.getBleManagerData().getCharacteristicUuid())) {
                            CynefenLog.i("getNextMessage Write: " + nextMessage.getBleManagerData().getCharacteristicUuid().toUpperCase() + " " + bytes2String(nextMessage.getTransmitBytes()));
                            // A write with response leads to onCharacteristicWrite. That callback
                            // advances the exchange unless the characteristic is LISTEN, in which
                            // case the reply notification advances it instead.
                            bleConnectionManager.getConnectedPeripheral().writeCharacteristic(gattCharacteristic, nextMessage.getTransmitBytes(), WriteType.WITH_RESPONSE);
                            break;
                        }
                    }
                    break;
                case READ:
                    for (BluetoothGattCharacteristic gattCharacteristic : getBleCharacteristics()) {
                        if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(nextMessage.getBleManagerData().getCharacteristicUuid())) {
                            // The read value arrives in onCharacteristicUpdate, which passes it to
                            // CynefenBLE and asks for the next message.
                            bleConnectionManager.getConnectedPeripheral().readCharacteristic(gattCharacteristic);
                            CynefenLog.i("getNextMessage Read: " + nextMessage.getBleManagerData().getCharacteristicUuid().toUpperCase() + " " + bytes2String(nextMessage.getTransmitBytes()));
                            break;
                        }
                    }
                    break;
                case REQUEST_EXTERNAL_CREDENTIALS:
                    // The exchange pauses here until the server listener replies. That reply then
                    // either feeds CynefenBLE or ends the attempt.
                    handleRequestExternalCredentialsEvent(nextMessage);
                    break;
                case NOTIFY_ME:
                    // After getLength() seconds, for example 3 gives 3000 ms, CynefenBLE receives a
                    // single byte 1 unless the request answers first. The lambda reads the
                    // nextMessage field as it stands when it runs.
                    notifyMeHandler.postDelayed(() -> {
                        CynefenBLE.provideResponse(new byte[]{1},
                                nextMessage.getBleManagerData().getServiceUuid(),
                                "");
                    }, nextMessage.getLength() * 1000);
                    break;
                case SUCCESS:
                    // A final result: setResult tears down and reports SUCCESS with the matched
                    // path.
                    setResult(UnlockResult.SUCCEEDED);
                    break;
                case SUCCESS_WITH_RESPONSE:
                    // The server is told of the response, and success is reported at once without
                    // waiting for the listener's onProcessed.
                    provideResponseForExternalCredentials(nextMessage);
                    setResult(UnlockResult.SUCCEEDED);
                    break;
                case FAILED_WITH_RESPONSE:
                    // true marks a failure that carries a server response. That response is either
                    // retried in config mode or forwarded to the server.
                    handleFailedEvent(true, nextMessage);
                    break;
                case FAILED:
                    handleFailedEvent(false, nextMessage);
                    break;
                default:
                    break;
            }
        } else
            CynefenLog.e("Either stream flags were set to fail, " +
                    "or transaction state was neither data transfer nor end");
    }

    /**
     * CONNECTING is reported even if CynefenBLE refuses the transaction. In that case scanning
     * continues and no connection is made.
     */
    private void startTransaction(final BluetoothPeripheral peripheral) {

        // CONNECTING is reported with the path set when the reader was matched.
        communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.CONNECTING, accessPointPath, null, null));

        if (CynefenBLE.startTransaction(peripheral.getServiceUuid(), peripheral.getJsonCredentials())) {
            bleConnectionManager.stopScan();
            // All later GATT events for this connection go to peripheralCallback.
            bleConnectionManager.connectPeripheral(peripheral, peripheralCallback);
        }
    }

    /**
     * On the config-mode retry, the request JSON is rewritten with resetTempKey set to true before
     * it is sent again.
     */
    private void handleRequestExternalCredentialsEvent(Stlv nextMessage) {

        if (isConfigModeOn && retried && nextMessage.getBleManagerData().getRequestData() != null) {
            CynefenControlLockConfigRequestBody body = new Gson().fromJson(nextMessage.getBleManagerData().getRequestData(), CynefenControlLockConfigRequestBody.class);
            body.setResetTempKey(true);
            nextMessage.getBleManagerData().setRequestData(new Gson().toJson(body));
        }

        requestExternalCredentials(nextMessage);
    }

    private void requestExternalCredentials(final Stlv nextMessage) {

        try {
            // The access point id comes from the path stored when the reader was matched.
            onRequestExternalCredentials.requestCredentials(accessPointPath.getAccessPointId(),
                    nextMessage.getBleManagerData().getRequestData(),
                    new IOnExternalCredentialsReceivedListener() {
                        @Override
                        public void onReceived(String json) {
                            // In config mode the reply is kept, even when it is null, so that a
                            // later provideResponse can send it back.
                            if (isConfigModeOn)
                                encryptedConfig = json;

                            // Clears every pending task on notifyMeHandler, including NOTIFY_ME
                            // fallbacks.
                            notifyMeHandler.removeCallbacksAndMessages(null);

                            // A null reply sends nothing and does not advance the exchange, so the
                            // attempt ends through the timeout.
                            if (json != null)
                                provideExternalCredentials(nextMessage, json);
                        }

                        @Override
                        public void onFailed(CynefenError cynefenError) {
                            notifyMeHandler.removeCallbacksAndMessages(null);
                            setResultWithExternalError(cynefenError);
                        }
                    });
        } catch (Exception e) {
            // An exception from the listener is only printed. No result is set, so the timeout
            // ends the attempt.
            e.printStackTrace();
        }
    }

    /**
     * A plain failure reports either a transmission failure or CynefenBLE's error message. A
     * failure with a response retries in config mode, and otherwise it is forwarded to the server.
     */
    private void handleFailedEvent(boolean isFailedWithResponse, Stlv nextMessage) {
        if (!isFailedWithResponse) {
            if (nextMessage.getBleManagerData().getErrorMessage() == null)
                setResult(UnlockResult.FAILED_BLE_TRANSMISSION);
            else
                setResultWithExternalError(getBleErrorWithDescription(nextMessage.getBleManagerData().getErrorMessage()));
        } else if (isConfigModeOn) {
            retryAllegionConnection(nextMessage);
        } else
            provideResponseForExternalCredentials(nextMessage);
    }

    /**
     * On the first failure it remembers the connected peripheral, tears down and, 1 s later on the
     * calling thread's looper, starts a new transaction on that same peripheral with its stored
     * service UUID and JSON. A second failure clears retried and reports the error message.
     */
    private void retryAllegionConnection(Stlv nextMessage) {
        if (!retried) {
            retried = true;
            final BluetoothPeripheral localConnectedPeripheral = bleConnectionManager.getConnectedPeripheral();
            resetAfterBleComplete();

            new Handler(Looper.myLooper()).postDelayed(() -> {
                startTransaction(localConnectedPeripheral);
            }, 1000);
        } else {
            retried = false;
            setResultWithExternalError(getBleErrorWithDescription(nextMessage.getBleManagerData().getErrorMessage()));
        }
    }

    private void provideResponseForExternalCredentials(final Stlv nextMessage) {
        try {
            // encryptedConfig is null unless a config-mode reply was received earlier.
            onRequestExternalCredentials.provideResponse(accessPointPath.getAccessPointId(),
                    nextMessage.getBleManagerData().getRequestData(),
                    encryptedConfig,
                    new IOnExternalCredentialsProcessedListener() {
                        @Override
                        public void onProcessed() {
                            // Only a FAILED_WITH_RESPONSE message leads to a retry once the server
                            // has processed it. For SUCCESS_WITH_RESPONSE nothing more happens
                            // here.
                            if (nextMessage.getBleManagerData().getOperationType() == OperationType.FAILED_WITH_RESPONSE)
                                retryAllegionConnection(nextMessage);
                        }

                        @Override
                        public void onFailed(CynefenError cynefenError) {
                            // A failing server call ends the attempt with the server's error and
                            // an empty path.
                            setResultWithExternalError(cynefenError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports TIMEOUT only if no other final result was set first. It runs on the timer's thread,
     * so the check and the final results are synchronized.
     */
    private synchronized void setTimedOut() {
        CynefenLog.d("Timed out");
        if (!isResultProcessed) setResult(UnlockResult.TIMEOUT);
    }

    /**
     * Maps each UnlockResult to a state and an error, with the matched path. It is synchronized
     * with setTimedOut, so a timer tick cannot interleave with it.
     */
    private synchronized void setResult(final UnlockResult result) {
        // The flag is set before teardown and before the listener runs, so any later timer tick
        // sees it.
        isResultProcessed = true;

        resetAfterBleComplete();

        switch (result) {
            case SUCCEEDED:
            // Both success values are reported the same way, as SUCCESS.
            case SUCCESSFUL_BLE_TRANSMISSION:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.SUCCESS, accessPointPath, null, null));
                break;
            case FAILED_BLE_TRANSMISSION:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleFailedTransmission(), null));
                break;
            case DENIED:
            // Both denial values share the access-denied error.
            case DENIED_PROXIMITY:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleAccessDenied(), null));
                break;
            case TIMEOUT:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleAuthenticationTimedOut(), null));
                break;
            case BLUETOOTH_PERMISSION_NOT_GRANTED:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleBluetoothPermissionNotGranted(), null));
                break;
            case BLE_DISABLED_ON_DEVICE:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleDisabledOnDevice(), null));
                break;
            case LOCATION_DISABLED_ON_DEVICE:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleLocationDisabledOnDevice(), null));
                break;
            case REQUIRED_PERMISSION_NOT_GRANTED:
                // This value is reported with the location-permission error, which is the case
                // that arePermissionsGranted checks below API 31.
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleLocationPermissionNotGranted(), null));
                break;
            case SHOULD_NOT_CONTINUE:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, CynefenErrors.getSdkNotAllowedToContinue(), null));
                break;
            case DISCONNECTED:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED,
                        accessPointPath,
                        getBleDeviceDisconnected(), null));
                break;
            // Any value not listed here is reported as an unknown error.
            default:
                communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, accessPointPath, getBleUnknownError(), null));
                break;
        }
    }

    /**
     * Unlike setResult, this always reports an empty path together with the error it is given.
     */
    private synchronized void setResultWithExternalError(CynefenError cynefenError) {
        isResultProcessed = true;

        resetAfterBleComplete();

        communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), cynefenError, null));
    }

    /**
     * Also starts the half-second wait that sets waitedLongEnough. Ticks run at 0 s, 1 s, and so
     * on, so the 30th tick, and with it TIMEOUT, arrives at about 29 s. A cancelled signal reports
     * through setTimedOut at the next tick.
     */
    protected void addTimeout(CancellationSignal cancellationSignal) {

        waitForHalfASecond();

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            int count = 0;

            @Override
            public void run() {
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    setTimedOut();
                    // Cancelling stops the Timer's thread after the timeout report.
                    timer.cancel();
                } else if (++count == DEFAULT_TIMEOUT_IN_SECONDS) {
                    setTimedOut();
                    timer.cancel();
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    // Receives the callbacks of the connected peripheral
    @SuppressLint("MissingPermission")
    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(@NotNull BluetoothPeripheral peripheral) {

            CynefenLog.i("discovered services");

            List<BluetoothGattCharacteristic> operationCharacteristics = new ArrayList<>();
            // High connection priority is requested before the message exchange starts.
            peripheral.requestConnectionPriority(ConnectionPriority.HIGH);

            // Loaded once per instance, so a config-mode retry reuses the same map.
            if (bleServiceUuids == null) {
                Type type = new TypeToken<HashMap<String, HashMap<String, CharacteristicType>>>() {
                }.getType();
                bleServiceUuids = new Gson().fromJson(CynefenBLE.getBleServiceUuids(), type);
            }

            // Every configured service is checked. Services the peripheral lacks are logged and
            // skipped.
            for (String serviceUuidString : bleServiceUuids.keySet()) {
                UUID serviceUuid = UUID.fromString(serviceUuidString);
                BluetoothGattService gattService = peripheral.getService(serviceUuid);

                if (gattService != null) {
                    HashMap<String, CharacteristicType> serviceCharacteristics = bleServiceUuids.get(serviceUuidString);
                    if (serviceCharacteristics != null) {
                        for (String characteristicUuidString : serviceCharacteristics.keySet()) {
                            UUID characteristicUuid = UUID.fromString(characteristicUuidString);
                            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUuid);

                            if (characteristic != null) {
                                operationCharacteristics.add(characteristic);

                                // LISTEN characteristics get notifications turned on, because
                                // their replies arrive through onCharacteristicUpdate.
                                if (isCharacteristicListen(serviceUuidString, characteristicUuidString))
                                    peripheral.setNotify(characteristic, true);
                            }
                        }
                    }
                } else {
                    CynefenLog.i("BluetoothGattService is null! for " + serviceUuidString);
                }
            }
            // COMMUNICATING is reported before the characteristic list is stored and the first
            // message is sent.
            communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.COMMUNICATING, accessPointPath, null, null));
            setBleCharacteristics(operationCharacteristics);
            getNextMessage();
        }

        @Override
        public void onNotificationStateUpdate(@NotNull BluetoothPeripheral peripheral, @NotNull BluetoothGattCharacteristic characteristic, @NotNull final GattStatus status) {
            // Only logs; a failed notification change does not end the attempt.
            if (status == GattStatus.SUCCESS) {
                final boolean isNotifying = peripheral.isNotifying(characteristic);
                if (isNotifying)
                    CynefenLog.i("SUCCESS: Notify set to 'on' for %s", characteristic.getUuid());
                else
                    CynefenLog.i("SUCCESS: Notify set to 'off' for %s", characteristic.getUuid());
            } else {
                CynefenLog.e("ERROR: Changing notification state failed for %s", characteristic.getUuid());
            }
        }

        @Override
        public void onCharacteristicWrite(@NotNull BluetoothPeripheral peripheral, @NotNull byte[] value, @NotNull BluetoothGattCharacteristic characteristic, @NotNull final GattStatus status) {
            if (status == GattStatus.SUCCESS) {
                CynefenLog.i("SUCCESS: Writing <%s> to <%s>", bytes2String(value), characteristic.getUuid().toString());
                // The check uses the current message's UUIDs, not the written characteristic. A
                // failed write is only logged and does not advance, so the timeout ends the
                // attempt.
                if (!isCharacteristicListen(nextMessage.getBleManagerData().getServiceUuid(), nextMessage.getBleManagerData().getCharacteristicUuid()))
                    getNextMessage();
            } else {
                CynefenLog.i("ERROR: Failed writing <%s> to <%s>", bytes2String(value), characteristic.getUuid().toString());
            }
        }

        @Override
        public void onCharacteristicUpdate(@NotNull BluetoothPeripheral peripheral, @NotNull byte[] value, @NotNull BluetoothGattCharacteristic characteristic, @NotNull final GattStatus status) {

            // Failed updates are ignored and do not advance the exchange.
            if (status != GattStatus.SUCCESS) return;

            final UUID characteristicUUID = characteristic.getUuid();
            CynefenLog.i("onCharacteristicUpdate" + characteristic.getService().getUuid().toString() + " " + characteristicUUID.toString() + " " + bytes2String(value));
            // The value is passed on with the service and characteristic UUID strings of the
            // characteristic it came from.
            CynefenBLE.provideResponse(value, characteristic.getService().getUuid().toString(), characteristicUUID.toString());

            // A read, or a LISTEN characteristic's notification, advances the exchange.
            getNextMessage();
        }


    };

    /**
     * Checks run in a fixed order: a manager that failed to build, then on API 31 and later the
     * scan and connect permissions, then whether Bluetooth is on, then below API 31 fine location
     * permission and whether location is on. The first failure reports a result and returns false.
     */
    public boolean arePermissionsGranted() {

        if (bleConnectionManager == null) {
            // No teardown is needed here because the manager never existed.
            isResultProcessed = true;
            communicateWithAccessPointListener.onResult(new CynefenResult(AccessPointCommunicationState.FAILED, new AccessPointPath(), getBleConnectionManagerFailedToInitialize(), null));
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            setResult(UnlockResult.BLUETOOTH_PERMISSION_NOT_GRANTED);
            return false;
        } else if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            setResult(UnlockResult.BLE_DISABLED_ON_DEVICE);
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                setResult(UnlockResult.REQUIRED_PERMISSION_NOT_GRANTED);
                return false;
            } else if (!LocationUtils.isLocationEnabled(context)) {
                setResult(UnlockResult.LOCATION_DISABLED_ON_DEVICE);
                return false;
            }

            return true;
        } else {
            // On API 31 and later, location permission and the location setting are not checked.
            return true;
        }
    }
}
