/*
 * Plain value holder for one reader entry: the constructor keeps its four arguments as given in
 * final fields and each getter returns one back, without validation or defaults, so any of them
 * may be null.
 */
package com.cynefen.sdk.ble.models;

import com.cynefen.sdk.enums.DoorType;
import com.cynefen.sdk.model.AccessPointPath;

/**
 * A reader to look for: the id it advertises, the access point it guards, its kind and model.
 */
public class ReaderData {
    private final String readerUuid;
    private final AccessPointPath accessPointPath;
    private final DoorType doorType;
    private final String deviceModelId;

    public ReaderData(String readerUuid, AccessPointPath accessPointPath, DoorType doorType, String deviceModelId) {
        this.readerUuid = readerUuid;
        this.accessPointPath = accessPointPath;
        this.doorType = doorType;
        this.deviceModelId = deviceModelId;
    }

    /**
     * Returned exactly as passed in, with no case or format normalization.
     */
    public String getReaderUuid() {
        return readerUuid;
    }

    public AccessPointPath getAccessPointPath() {
        return accessPointPath;
    }

    public DoorType getDoorType() {
        return doorType;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }
}
