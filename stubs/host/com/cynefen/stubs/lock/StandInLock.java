/*
 * Wires a simulated lock into Robolectric's Bluetooth shadows: the constructor builds the GATT
 * service and sets a connection interceptor on the shadow device, advertise hands a scan result to
 * the shadow scanner and to the scan callbacks already running, and each intercepted connection
 * wraps the phone's callback so the lock hears its writes. After a descriptor write that does not
 * disable notifications, the first write to the write characteristic is answered by request and
 * each later one by take, with the answers posted on the main looper.
 */
package com.cynefen.stubs.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cynefen.sdk.ble.CynefenBLE;
import com.cynefen.sdk.ble.utils.StringUtils;
import com.google.gson.JsonObject;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Plain stand-in for a control lock, on the host: through Robolectric's Bluetooth shadows it
 * advertises the way CynefenBLEServiceBase looks for locks (the lock protocol stand-in's
 * advertised service, with the serial number as its service data), takes GATT connections and
 * answers that stand-in's exchange (stubs/app CynefenBLE): to the phone's credentials it answers
 * with its request for a configuration ({"serialNumber", "deviceType"}), then takes what the
 * phone writes and accepts it, or turns it down while refusing. Its serial number is hex, as
 * the SDK reads advertised ids.
 */
public class StandInLock {
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String serialNumber;
    private final String deviceType;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic listenCharacteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean refusing;
    private volatile boolean unreachable;
    private volatile String configuration;

    public StandInLock(String address, String serialNumber, String deviceType) {
        this.serialNumber = serialNumber;
        this.deviceType = deviceType;
        service = new BluetoothGattService(UUID.fromString(CynefenBLE.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(CynefenBLE.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        listenCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(CynefenBLE.LISTEN_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        listenCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(listenCharacteristic);

        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName("Lock " + serialNumber);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /**
     * While refusing, the lock turns down what the phone hands it.
     */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /**
     * While unreachable, the phone's connection attempts fail (GATT error 133).
     */
    public void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
    }

    /**
     * The last configuration the lock took, as the phone wrote it (JSON), or null.
     */
    public String getConfiguration() {
        return configuration;
    }

    /**
     * Comes into range: scans started from now on find it, and so do the scans already running.
     * Bluetooth must be on.
     */
    public void advertise(int rssi) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] uuid = littleEndian(UUID.fromString(CynefenBLE.ADVERTISED_SERVICE_UUID));
        byte[] id = StringUtils.hexStringToByteArray(serialNumber);
        record.write(1 + uuid.length + id.length);
        record.write(0x21);
        record.write(uuid, 0, uuid.length);
        record.write(id, 0, id.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());

        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Offers the service, stands between the phone's callback and the connection to hear its
     * writes, and connects a moment later.
     */
    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        if (unreachable) {
            BluetoothGattCallback phone = shadowGatt.getGattCallback();
            handler.post(() -> phone.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(listenCharacteristic);
        final BluetoothGattCallback phone = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            private boolean subscribed;
            private boolean greeted;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                phone.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                phone.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                phone.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                subscribed = !Arrays.equals(shadowGatt.getLatestWrittenBytes(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                phone.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicWrite(gatt, characteristic, status);
                if (characteristic != writeCharacteristic || !subscribed) return;
                String written = new String(shadowGatt.getLatestWrittenBytes(), StandardCharsets.UTF_8);
                String answer = greeted ? take(written) : request();
                greeted = true;
                handler.post(() -> phone.onCharacteristicChanged(gatt, listenCharacteristic, answer.getBytes(StandardCharsets.UTF_8)));
            }
        });
        handler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    private String request() {
        JsonObject request = new JsonObject();
        request.addProperty("serialNumber", serialNumber);
        request.addProperty("deviceType", deviceType);
        return request.toString();
    }

    private String take(String written) {
        JsonObject verdict = new JsonObject();
        verdict.addProperty("accepted", !refusing);
        if (refusing) verdict.addProperty("message", "The lock refused the request");
        else configuration = written;
        return verdict.toString();
    }

    private static byte[] littleEndian(UUID uuid) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (uuid.getLeastSignificantBits() >>> (8 * i));
            bytes[8 + i] = (byte) (uuid.getMostSignificantBits() >>> (8 * i));
        }
        return bytes;
    }
}
