/*
 * Builds a DeviceData snapshot from build constants, values read from GalranorCoreSDK, the default
 * time zone and locale, and, once initialize has stored a context, package, battery, display, disk
 * and accessibility details. gatherData can be called before initialize and still returns an
 * object with the context-free fields set. The context and the initiated flag are static, so every
 * caller shares them, and the context is only replaced by a later initialize call.
 */
package com.galranor.scatesdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.galranor.scatesdk.models.DeviceData;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Gathers the device snapshot sent with every event and remote-config request.
 */
public class DeviceMetadataController {
    /**
     * Set by initialize and never cleared here; gatherData checks the context itself, not this
     * flag.
     */
    public static boolean initiated = false;
    /**
     * Null until initialize runs; gatherData uses it to decide whether fillFromContext runs.
     */
    private static Context context;

    public static void initialize(Context context) {
        DeviceMetadataController.context = context;
        initiated = true;
    }

    /**
     * Before initialize, only what needs no context is filled.
     */
    public static DeviceData gatherData() {
        // A new object on each call, so one snapshot never changes another.
        DeviceData data = new DeviceData();
        data.osVersion = Build.VERSION.RELEASE;
        data.deviceModel = Build.MODEL;
        data.deviceName = Build.DEVICE;
        data.platform = "android";
        data.appId = GalranorCoreSDK.GetAppID();
        data.userId = GalranorCoreSDK.GetUserID();
        data.adid = GalranorCoreSDK.GetAdid();
        try {
            // The catch covers a NullPointerException from getInstallTime, as when no install time
            // is set yet, for example when EventsTest gathers before init; both install-time
            // fields are then left as they were and the rest of the snapshot is still filled.
            // localInstallTime adds the zone's offset at that instant, so an install time of 0 in
            // a zone at UTC+2 gives 7,200,000.
            data.installTime = GalranorCoreSDK.getInstallTime();
            data.localInstallTime = data.installTime + TimeZone.getDefault().getOffset(data.installTime);
        } catch (NullPointerException e) {
            GalranorCoreSDK.log("Install time not set yet.");
        }
        data.timezoneOffset = timezoneOffset();
        data.locale = Locale.getDefault().toLanguageTag();
        // Set to true whether or not any battery reading follows.
        data.isBatteryMonitoringEnabled = true;
        // Without a context the bundle, version, battery, screen, disk and feature fields stay
        // unset; EventsTest sees bundle as null before init.
        if (context != null) {
            fillFromContext(data, context);
        }
        return data;
    }

    /**
     * bundle is set first because the package lookup below is made by that name.
     */
    private static void fillFromContext(DeviceData data, Context context) {
        PackageManager packageManager = context.getPackageManager();
        data.bundle = context.getPackageName();
        try {
            // A NameNotFoundException leaves appVersion and buildNumber unset but lets the rest of
            // the fill go on; getLongVersionCode joins versionCode and versionCodeMajor into one
            // long.
            PackageInfo packageInfo = packageManager.getPackageInfo(data.bundle, 0);
            data.appVersion = packageInfo.versionName;
            data.buildNumber = String.valueOf(packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            GalranorCoreSDK.log("Package info not found: " + e.getMessage());
        }

        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last Intent without subscribing, and null when none has been sent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // -1 marks a missing extra, and scale must be positive to divide by it: level 45 of
            // scale 100 gives 0.45, while a missing level leaves batteryLevel unset.
            if (level >= 0 && scale > 0) {
                data.batteryLevel = level / (float) scale;
            }
            // BATTERY_STATUS_UNKNOWN is used when the extra is absent.
            data.batteryState = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }

        // Width and height are in physical pixels; density is the scale factor against a 160 dpi
        // screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.screenScale = metrics.density;
        data.screenWidth = metrics.widthPixels;
        data.screenHeight = metrics.heightPixels;

        // Measures the internal data partition; getAvailableBytes counts only what the app can
        // use, which can be less than the free blocks.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        data.totalDiskSpace = stat.getTotalBytes();
        data.freeDiskSpace = stat.getAvailableBytes();

        // fontWeightAdjustment exists only from API 31, so on older versions isBoldTextEnabled is
        // left unset; a positive value means the user raised the font weight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            data.isBoldTextEnabled = context.getResources().getConfiguration().fontWeightAdjustment > 0;
        }
        // True when the device declares any one of the three biometric hardware features.
        data.isBiometricSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS);
    }

    /**
     * The current offset from UTC, as "+03:00".
     */
    private static String timezoneOffset() {
        // Offset at the current instant, so daylight saving is included; an offset of -16,200,000
        // ms gives -270 minutes.
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // The sign is taken before Math.abs so hours and minutes print as positive numbers: -270
        // becomes '-' with 4 hours and 30 minutes, printed as -04:30. Locale.US keeps the digits
        // ASCII.
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
