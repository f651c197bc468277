/*
 * Exposes a static analytics facade backed by one shared instance that owns a task queue and the
 * worker that consumes it. Event helpers turn a name, start and end times and an optional feature
 * into EventData tasks and enqueue them. The worker thread, started by initQueue, takes these
 * tasks off and sends them; anything enqueued earlier waits in the queue until then. init sets up
 * the session, the stored user ID and install time, device metadata and lifecycle callbacks, then
 * applies cached remote configs and queues a fetch. onActivityStarted and onActivityStopped
 * bracket sessions, emit galranor_session events and refetch remote configs after five minutes
 * away.
 */
package com.galranor.scatesdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galranor.scatesdk.models.EventData;
import com.galranor.scatesdk.models.RemoteConfigData;
import com.galranor.scatesdk.models.RemoteConfigListener;
import com.galranor.scatesdk.models.GalranorSession;
import com.galranor.scatesdk.models.GalranorTask;
import com.galranor.scatesdk.models.GalranorTaskTypes;

import io.azam.ulidj.ULID;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class GalranorCoreSDK {

    /**
     * Filled by loadRemoteConfig from the locally stored configs and read through getRemoteConfig.
     */
    public static Map<String, String> remoteConfigs;
    /**
     * Set by loadRemoteConfig once local configs are found; until then getRemoteConfig returns
     * only the caller's default.
     */
    public static boolean remoteConfigsInitiated;
    /**
     * Created eagerly when the class loads, so the queue and worker exist before init and every
     * static method can use them.
     */
    private static GalranorCoreSDK shared = new GalranorCoreSDK();
    /**
     * Set at the very end of init; once true, a later init only reloads remote configs.
     */
    private static boolean initiated = false;
    /**
     * When true, each log call writes to Logcat and also appends to the log file.
     */
    private static boolean debug = true;
    private static final String LOG_FILE_NAME = "galranor_logs.txt";
    private GalranorTaskQueue queue;
    private GalranorQueueWorker worker;
    private Context context;
    private String appID;
    private String userID;
    /**
     * Boxed; getInstallTime unboxes it, so it must have been set during init before that getter is
     * called.
     */
    private Long installTime;
    /**
     * Non-null from onActivityStarted until onActivityStopped closes the session.
     */
    private GalranorSession currentSession;
    /**
     * Time in milliseconds of the last stop; null while active and before the first stop.
     */
    private Long inactiveTime;
    private String adid;
    /**
     * The worker is handed this same queue so enqueued tasks reach it, but its thread does not run
     * until initQueue.
     */
    public GalranorCoreSDK() {
        this.queue = new GalranorTaskQueue();
        this.worker = new GalranorQueueWorker(queue);
    }

    // Methods ====================================================
    public static void SetAdid(String adid) {
        shared.adid = adid;
    }

    /**
     * The application context must be an Application, because the cast below needs that to
     * register lifecycle callbacks.
     */
    public static void init(String appId, Context context) {

        log("Init GalranorCoreSDK.");
        // A repeat call skips session, ID and lifecycle setup and only reapplies local configs and
        // queues another fetch.
        if (initiated) {
            loadRemoteConfig();
            log("Load remote config.");
            return;
        }
        // Runs before the context is stored, so on the first call the log lines it writes reach
        // only Logcat and it opens the first session without emitting one.
        onActivityStarted();
        shared.context = context;
        shared.appID = appId;
        getOrCreateUserIDAndInstallTime(context);
        log("User ID and install time retrieved.");
        // loadRemoteConfig below calls DeviceMetadataController.gatherData, so metadata is
        // initialized first.
        DeviceMetadataController.initialize(context);

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifeCycleHandler());
        loadRemoteConfig();
        log("Load remote config.");
        event("sdk_initialized");

        log("GalranorSDK initialized");
        // Set last, so if any step above throws, the next init runs the full setup again.
        initiated = true;
    }

    /**
     * Calling this again while the worker runs does nothing, because start checks whether the
     * worker is already running.
     */
    public static void initQueue() {
        shared.worker.start();
    }

    public static void addTask(GalranorTask task) {
        shared.queue.enque(task);
    }

    /**
     * Start and end come from two separate clock reads, so they can differ by a millisecond; a
     * null feature is sent as an empty string.
     */
    public static void event(String type, String feature) {
        log("Event called -> " + type);
        EventData eventData = new EventData(type,
                getCurrentTimestamp(), getCurrentTimestamp(),
                feature == null ? "" : feature,
                null
        );
        GalranorTask task = new GalranorTask(GalranorTaskTypes.EVENT, eventData);
        shared.queue.enque(task);
    }

    public static void event(String type, long startTime, long endTime, String feature) {
        log("Event called -> " + type);
        EventData eventData = new EventData(type,
                startTime, endTime,
                feature == null ? "" : feature,
                null
        );
        GalranorTask task = new GalranorTask(GalranorTaskTypes.EVENT, eventData);
        shared.queue.enque(task);
    }

    public static void event(String type) {
        event(type, "");
    }

    /**
     * Once DeviceMetadataController is initiated, the task skips the queue and goes straight to
     * worker.process on the calling thread, which only submits the POST to the worker's executor;
     * before that, the task is queued like any event.
     */
    private static void directEvent(String type, long startTime, long endTime, String feature) {
        log("Direct Event called -> " + type);
        EventData eventData = new EventData(type,
                startTime, endTime,
                feature == null ? "" : feature,
                null
        );
        GalranorTask task = new GalranorTask(GalranorTaskTypes.EVENT, eventData);
        if (DeviceMetadataController.initiated) {
            shared.worker.process(task);
        } else {
            shared.queue.enque(task);
        }
    }

    public static void TabClicked(String param) {
        event("tab_clicked", param);
    }

    public static void FeatureClicked(String param) {
        event("feature_clicked", param);
    }

    public static void LoginSuccess(String param) {
        event("login_success", param);
    }

    public static void PaywallShown(String param) {
        event("paywall_shown", param);
    }

    public static void PaywallClosed(String param) {
        event("paywall_closed", param);
    }

    public static void PaywallPurchased(String param) {
        event("paywall_purchased", param);
    }

    public static void PaywallCancelled(String param) {
        event("paywall_cancelled", param);
    }

    public static void PaywallAttempted(String param) {
        event("paywall_attempted", param);
    }

    public static void ATTPromptShown() {
        event("att_shown");
    }

    public static void ATTPermissionGranted() {
        event("permission_att_granted");
    }

    public static void ATTPermissionDenied() {
        event("permission_att_denied");
    }

    public static void NotificationPermissionGranted() {
        event("permission_notification_granted");
    }

    public static void NotificationPermissionDenied() {
        event("permission_notification_denied");
    }

    public static void LocationPermissionGranted() {
        event("permission_location_granted");
    }

    public static void LocationPermissionDenied() {
        event("permission_location_denied");
    }

    public static void OnboardingStart() {
        event("onboarding_start");
    }

    /**
     * The event name is the step appended to the prefix, so step "2" gives "onboarding_2".
     */
    public static void OnboardingStep(String step) {
        event("onboarding_" + step);
    }

    public static void OnboardingFinish() {
        event("onboarding_finish");
    }

    public static void DailyStreakShown() {
        event("dailystreak_shown");
    }

    public static void DailyStreakClosed() {
        event("dailystreak_closed");
    }

    public static void DailyStreakClaimed() {
        event("dailystreak_claimed");
    }

    public static void BannerAdShown() {
        event("ad_bnr_shown");
    }

    public static void InterstitialAdShown() {
        event("ad_int_shown");
    }

    public static void InterstitialAdClosed() {
        event("ad_int_closed");
    }

    public static void RewardedAdShown() {
        event("ad_rw_shown");
    }

    public static void RewardedAdClosed() {
        event("ad_rw_closed");
    }

    public static void RewardedAdClaimed() {
        event("ad_rw_reward_claimed");
    }

    public static void addRemoteConfigListener(RemoteConfigListener listener) {
        RemoteConfigController.getInstance().addListener(listener);
    }

    public static void removeRemoteConfigListener(String listenerId) {
        RemoteConfigController.getInstance().removeListener(listenerId);
    }

    /**
     * Returns the default until configs are loaded, when the map is null or when the key is
     * absent; a key stored with a null value returns null.
     */
    public static String getRemoteConfig(String key, String defaultValue) {
        if (!remoteConfigsInitiated) {
            return defaultValue;
        }
        if (remoteConfigs == null) {
            return defaultValue;
        }
        if (!remoteConfigs.containsKey(key)) {
            return defaultValue;
        }
        
        return remoteConfigs.get(key);
    }

    private static long getCurrentTimestamp() {
        // Get current time in milliseconds
        return System.currentTimeMillis();
    }

    /**
     * Applies the cached configs at once so reads work before any network reply; a null local
     * result leaves the previous map untouched. The queued REMOTE_CONFIG task carries fresh device
     * data, and the worker passes it to fetchRemoteConfigs.
     */
    private static void loadRemoteConfig() {
        var configs = RemoteConfigController.getInstance().loadConfigsFromLocal();
        if (configs != null) {
            remoteConfigsInitiated = true;
            remoteConfigs = configs;
        }

        RemoteConfigData data = new RemoteConfigData(DeviceMetadataController.gatherData());
        GalranorTask task = new GalranorTask(GalranorTaskTypes.REMOTE_CONFIG, data);
        addTask(task);

    }

    // GETTERS ============================================
    public static Context getContext() {
        return shared.context;
    }

    public static String GetAppID() {
        return shared.appID;
    }

    public static String GetUserID() {
        return shared.userID;
    }

    public static long getInstallTime() {
        return shared.installTime;
    }

    public static String GetAdid() {
        return shared.adid;
    }

    public static String generateULID() {
        return ULID.random();
    }

    /**
     * Runs on the calling thread, so each call opens, appends to and closes the log file while
     * debug is set.
     */
    public static void log(String message) {
        if (debug) {
            Log.i("[GalranorSDK]", message); // Print the log message to Android Logcat

            writeLogToFile(message); // Write log to a file in android/data/<package_name>/files/
        }
    }

    // Write log to file method
    private static void writeLogToFile(String message) {
        Context context = GalranorCoreSDK.getContext();
        // Before init stores a context, file logging is skipped.
        if (context == null) {
            Log.e("[GalranorSDK]", "Context is null, cannot write log.");
            return;
        }

        File logFile = new File(context.getExternalFilesDir(null), LOG_FILE_NAME);

        // Check if the log file exists, if not create it
        try {
            if (!logFile.exists()) {
                boolean fileCreated = logFile.createNewFile();
                if (!fileCreated) {
                    Log.e("[GalranorSDK]", "Failed to create log file.");
                    return;
                }
            }
        } catch (IOException e) {
            Log.e("[GalranorSDK]", "Error creating log file", e);
            return;
        }

        // Format the message with timestamp
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String logMessage = timestamp + " - " + message + "\n";

        // Write the log message to the file
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(logMessage);
            writer.flush();
        } catch (IOException e) {
            Log.e("[GalranorSDK]", "Error writing log to file", e);
        }
    }

    /**
     * If a session is still open because no stop came in between, it is closed with a session
     * event only when it lasted over 1000 ms. For example, a start at 10,000 and now 10,500 gives
     * 500 ms, so no event is sent.
     */
    public static void onActivityStarted() {
        if (shared.currentSession != null) {
            long now = getCurrentTimestamp();
            long timeDifferenceInMillis = now - shared.currentSession.startTime;
            if (timeDifferenceInMillis > 1000) {
                event("galranor_session", shared.currentSession.startTime, getCurrentTimestamp(), null);
            }
        }

        String id = generateULID();
        shared.currentSession = new GalranorSession(getCurrentTimestamp(), id);
        if (shared.inactiveTime != null) {
            long timeDifferenceInMillis = getCurrentTimestamp() - shared.inactiveTime;
            // Away 300,000 ms or more triggers a fetch: a stop at t and a restart at t+299,999
            // does not fetch, but a restart at t+300,000 does.
            if (timeDifferenceInMillis >= 300000) {
                RemoteConfigData data = new RemoteConfigData(DeviceMetadataController.gatherData());
                GalranorTask task = new GalranorTask(GalranorTaskTypes.REMOTE_CONFIG, data);
                addTask(task);
                log("Remote config fetched");
            }
        }
        // Cleared so that a later start without a stop in between does not refetch against an old
        // stop time.
        shared.inactiveTime = null;
        log("appDidBecomeActive");
    }

    /**
     * Unlike onActivityStarted, this emits the session with no minimum length, then clears it so
     * the next start does not emit it again.
     */
    public static void onActivityStopped() {
        if (shared.currentSession != null) {
            directEvent("galranor_session", shared.currentSession.startTime, getCurrentTimestamp(), null);
            shared.currentSession = null;
        }
        shared.inactiveTime = getCurrentTimestamp();
        log("appWillResignActive");
    }

    /**
     * Reads the ID and install time from private preferences and reuses them only when both are
     * stored. If the user ID is missing but install time 1,000 is stored, a new ULID is created
     * and 1,000 is kept. apply writes in the background. On any exception the fields keep their
     * previous values, which are null on a first run.
     */
    private static void getOrCreateUserIDAndInstallTime(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("GalranorUserDetails", Context.MODE_PRIVATE);

            // Retrieve stored values
            String storedUserID = sharedPreferences.getString("userId", null);  // Retrieve userId
            long storedInstallTime = sharedPreferences.getLong("installTime", -1);  // Retrieve installTime

            // Log the stored values to check if they're correctly retrieved
            log("Retrieved from SharedPreferences - userId: " + storedUserID + ", installTime: " + storedInstallTime);

            if (storedUserID != null && storedInstallTime != -1) {
                // Both userID and installTime are present, so use them
                shared.userID = storedUserID;
                shared.installTime = storedInstallTime;

                // Log for debugging
                log("Using existing userId: " + storedUserID + ", installTime: " + storedInstallTime);
            } else {
                // If either userID or installTime is missing, generate new ones
                log("userID or installTime not found, generating new values.");

                // Generate new userID
                String newUserID = generateULID();

                // Keep the stored install time if present, otherwise use the current time in milliseconds
                long currentInstallTime = storedInstallTime == -1 ? System.currentTimeMillis() : storedInstallTime;
                log("Generated newUserID: " + newUserID + ", currentInstallTime: " + currentInstallTime);

                // Save the new values to SharedPreferences
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userId", newUserID);
                editor.putLong("installTime", currentInstallTime);
                editor.apply();

                // Set the values in the shared object
                shared.userID = newUserID;
                shared.installTime = currentInstallTime;
            }

            // Final log to check what is returned
            log("Final values - shared.userID: " + shared.userID + ", shared.installTime: " + shared.installTime);
        } catch (Exception e) {
            log("Error in getOrCreateUserIDAndInstallTime: " + e.getMessage());
        }
    }
}
