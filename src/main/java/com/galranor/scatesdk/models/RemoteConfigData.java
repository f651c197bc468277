/*
 * Task payload holding only a device snapshot, serialized by Gson under the key deviceData.
 */
package com.galranor.scatesdk.models;

import com.google.gson.annotations.SerializedName;

public class RemoteConfigData implements GalranorTaskData {
    @SerializedName("deviceData")
    public DeviceData deviceData;

    public RemoteConfigData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }
}
