/*
 * A GalranorTaskData payload: a named event with two long timestamps, a string value and a device
 * snapshot, serialized by Gson under the keys shown.
 */
package com.galranor.scatesdk.models;

import com.google.gson.annotations.SerializedName;

public class EventData implements GalranorTaskData {
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("endDate")
    private long endDate;
    @SerializedName("name")
    public String name;
    @SerializedName("customValue")
    private String customValue;
    @SerializedName("deviceData")
    public DeviceData deviceData;

    /**
     * The value argument is stored as customValue, and all arguments are kept as given, unchecked.
     */
    public EventData(String name, long createDate, long endDate, String value, DeviceData deviceData) {
        this.name = name;
        this.createDate = createDate;
        this.endDate = endDate;
        customValue = value;
        this.deviceData = deviceData;
    }
}
