package com.galranor.scatesdk.models;

/**
 * The snapshot cannot be replaced after construction. Unlike RemoteConfigData, this type is not a
 * GalranorTaskData.
 */
public class RemoteConfigRequest {
    public RemoteConfigRequest(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    private DeviceData deviceData;
}
