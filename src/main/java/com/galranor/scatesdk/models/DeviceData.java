/*
 * Plain snapshot of device, app and user attributes that Gson turns into JSON. Each
 * @SerializedName key equals its field name, so renaming a Java field keeps the JSON key.
 * EventData and RemoteConfigData each embed one under deviceData.
 */
package com.galranor.scatesdk.models;

import com.google.gson.annotations.SerializedName;

public class DeviceData {
    @SerializedName("deviceName")
    public String deviceName;
    @SerializedName("bundle")
    public String bundle;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("buildNumber")
    public String buildNumber;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("appId")
    public String appId;
    @SerializedName("userId")
    public String userId;
    /**
     * Numeric and boolean fields are primitives, so one never assigned still serializes as 0 or
     * false. An unassigned String is null, and Gson by default omits it.
     */
    @SerializedName("batteryLevel")
    public float batteryLevel;
    @SerializedName("batteryState")
    public int batteryState;
    @SerializedName("screenScale")
    public float screenScale;
    @SerializedName("screenWidth")
    public int screenWidth;
    @SerializedName("screenHeight")
    public int screenHeight;
    @SerializedName("totalDiskSpace")
    public long totalDiskSpace;
    @SerializedName("freeDiskSpace")
    public long freeDiskSpace;
    @SerializedName("idfa")
    public String idfa;
    @SerializedName("idfv")
    public String idfv;
    @SerializedName("adid")
    public String adid;
    @SerializedName("deviceModel")
    public String deviceModel;
    @SerializedName("platform")
    public String platform;
    @SerializedName("installTime")
    public long installTime;
    @SerializedName("localInstallTime")
    public long localInstallTime;
    @SerializedName("isBoldTextEnabled")
    public boolean isBoldTextEnabled;
    @SerializedName("isBiometricSupported")
    public boolean isBiometricSupported;
    @SerializedName("timezoneOffset")
    public String timezoneOffset;
    @SerializedName("locale")
    public String locale;
    @SerializedName("isBatteryMonitoringEnabled")
    public boolean isBatteryMonitoringEnabled;
}
