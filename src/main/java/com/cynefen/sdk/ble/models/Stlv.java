package com.cynefen.sdk.ble.models;

import com.cynefen.sdk.ble.enums.OperationType;

/**
 * One message of CynefenBLE's exchange, read from its JSON with Gson: what to do (bleManagerData),
 * the bytes to send, and for NOTIFY_ME the delay in seconds (length).
 */
public class Stlv {
    private BleManagerData bleManagerData;
    private byte[] transmitBytes;
    private int length;

    public BleManagerData getBleManagerData() {
        return bleManagerData;
    }

    public byte[] getTransmitBytes() {
        return transmitBytes;
    }

    public int getLength() {
        return length;
    }

    /**
     * Where the message goes (service and characteristic), what it asks, the JSON it carries for
     * the cloud, and the lock's error text when it failed.
     */
    public static class BleManagerData {
        private String serviceUuid;
        private String characteristicUuid;
        private OperationType operationType;
        private String requestData;
        private String errorMessage;

        public String getServiceUuid() {
            return serviceUuid;
        }

        public String getCharacteristicUuid() {
            return characteristicUuid;
        }

        public OperationType getOperationType() {
            return operationType;
        }

        public String getRequestData() {
            return requestData;
        }

        public void setRequestData(String requestData) {
            this.requestData = requestData;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
