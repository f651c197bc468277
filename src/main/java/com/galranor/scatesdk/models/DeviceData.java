package com.galranor.scatesdk.models;

import J7.c_2;

/**
 * Snapshot of device, app and user attributes carried by EventData and RemoteConfigData.
 */
public class DeviceData {
    /**
     * Every field is public and is not set here, so strings stay null and numbers zero or false
     * until a caller fills them.
     */
    @c_2(value = "deviceName")
    public String deviceName;
    @c_2(value = "bundle")
    public String bundle;
    @c_2(value = "osVersion")
    public String osVersion;
    @c_2(value = "buildNumber")
    public String buildNumber;
    @c_2(value = "appVersion")
    public String appVersion;
    @c_2(value = "appId")
    public String appId;
    @c_2(value = "userId")
    public String userId;
    @c_2(value = "batteryLevel")
    public float batteryLevel;
    @c_2(value = "batteryState")
    public int batteryState;
    @c_2(value = "screenScale")
    public float screenScale;
    @c_2(value = "screenWidth")
    public int screenWidth;
    @c_2(value = "screenHeight")
    public int screenHeight;
    @c_2(value = "totalDiskSpace")
    public long totalDiskSpace;
    @c_2(value = "freeDiskSpace")
    public long freeDiskSpace;
    @c_2(value = "idfa")
    public String idfa;
    @c_2(value = "idfv")
    public String idfv;
    @c_2(value = "adid")
    public String adid;
    @c_2(value = "deviceModel")
    public String deviceModel;
    @c_2(value = "platform")
    public String platform;
    @c_2(value = "installTime")
    public long installTime;
    @c_2(value = "localInstallTime")
    public long localInstallTime;
    @c_2(value = "isBoldTextEnabled")
    public boolean isBoldTextEnabled;
    @c_2(value = "isBiometricSupported")
    public boolean isBiometricSupported;
    @c_2(value = "timezoneOffset")
    public String timezoneOffset;
    @c_2(value = "locale")
    public String locale;
    @c_2(value = "isBatteryMonitoringEnabled")
    public boolean isBatteryMonitoringEnabled;
}
