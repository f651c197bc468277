package com.galranor.scatesdk.models;

import J7.c_2;

/**
 * Task payload for a remote-config call, carrying only the device snapshot.
 */
public class RemoteConfigData implements GalranorTaskData {
    @c_2(value = "deviceData")
    public DeviceData deviceData;

    public RemoteConfigData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }
}
