package com.galranor.scatesdk.models;

import J7.c_2;

public class EventData implements GalranorTaskData {
    @c_2(value = "createDate")
    private long createDate;
    @c_2(value = "endDate")
    private long endDate;
    @c_2(value = "name")
    public String name;
    @c_2(value = "customValue")
    private String customValue;
    @c_2(value = "deviceData")
    public DeviceData deviceData;

    /**
     * value is stored as customValue. The dates and deviceData are kept exactly as passed,
     * including null.
     */
    public EventData(String name, long createDate, long endDate, String value, DeviceData deviceData) {
        this.name = name;
        this.createDate = createDate;
        this.endDate = endDate;
        customValue = value;
        this.deviceData = deviceData;
    }
}
