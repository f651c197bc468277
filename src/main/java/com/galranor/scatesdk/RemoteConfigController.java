/*
 * Posts the device snapshot to the back end's v1/remote-config path and, on a 200 answer, saves
 * the configs map as JSON in SharedPreferences, sets GalranorCoreSDK.remoteConfigs and its
 * initiated flag, and reports true to every registered listener. Other answers and exceptions lead
 * to another request until the retries run out, and then listeners get false while the last saved
 * copy and the in-memory map stay as they were. One shared instance holds the listeners, and
 * preferences are reached through GalranorCoreSDK's context, so nothing is saved and loading gives
 * null until that context exists.
 */
package com.galranor.scatesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.galranor.scatesdk.models.RemoteConfigData;
import com.galranor.scatesdk.models.RemoteConfigListener;
import com.galranor.scatesdk.models.RemoteConfigRequest;
import com.galranor.scatesdk.models.RemoteConfigResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches remote configs from the back end, keeps the last fetched copy in SharedPreferences and
 * tells the listeners how each fetch ended.
 */
public class RemoteConfigController {
    private static final String PREFS_NAME = "GalranorRemoteConfigs";
    private static final String CONFIGS_KEY = "configs";
    /**
     * Counts repeats after the first try, so a fetch that keeps failing makes four requests in
     * all.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Built when the class loads; getInstance always returns this one object, so all callers share
     * its listener map.
     */
    private static final RemoteConfigController instance = new RemoteConfigController();

    /**
     * Reused for the request body, the response and the saved JSON.
     */
    private final Gson gson = new Gson();
    /**
     * Listeners by id, a listener's id being its toString().
     */
    private final Map<String, RemoteConfigListener> listeners = new ConcurrentHashMap<>();

    public static RemoteConfigController getInstance() {
        return instance;
    }

    /**
     * Keyed by toString, so a listener whose toString equals one already added replaces it;
     * removeListener needs that same string, as RemoteConfigTest passes removed.toString().
     */
    public void addListener(RemoteConfigListener listener) {
        listeners.put(listener.toString(), listener);
    }

    public void removeListener(String listenerId) {
        // An id that is not present is ignored.
        listeners.remove(listenerId);
    }

    /**
     * Runs on the calling thread; a failed try is repeated up to MAX_RETRIES times before the
     * listeners hear false.
     */
    public void fetchRemoteConfigs(RemoteConfigData data, int retryCount) {
        // Declared outside the try so finally can disconnect it however the try ends.
        HttpURLConnection connection = null;
        try {
            // The path is appended directly, so BaseURL must end with a slash.
            URL url = new URL(GalranorQueueWorker.BaseURL + "v1/remote-config");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Needed before getOutputStream so the POST can carry a body.
            connection.setDoOutput(true);
            try (OutputStream os = connection.getOutputStream()) {
                // Only the device snapshot is sent, as UTF-8 JSON; closing the stream completes
                // the body before getResponseCode waits for the answer.
                os.write(gson.toJson(new RemoteConfigRequest(data.deviceData)).getBytes(StandardCharsets.UTF_8));
            }
            int responseCode = connection.getResponseCode();
            // Only 200 counts as success; any other code, 204 included, falls through to a retry.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                RemoteConfigResponse response;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // A body that does not parse throws here, and an empty one makes response null
                    // so the next line throws; both are caught below and lead to a retry.
                    response = gson.fromJson(reader, RemoteConfigResponse.class);
                }
                Map<String, String> configs = response.getConfigs();
                // Saved before the in-memory fields change and before listeners hear true, so a
                // listener can already read the new copy through loadConfigsFromLocal.
                saveConfigsToLocal(configs);
                GalranorCoreSDK.remoteConfigs = configs;
                GalranorCoreSDK.remoteConfigsInitiated = true;
                GalranorCoreSDK.log("Remote configs received: " + configs);
                notifyListeners(true);
                // Returning inside the try still runs finally, disconnecting the connection, and
                // skips the retry step.
                return;
            }
            GalranorCoreSDK.log("Remote config HTTP Error: " + responseCode);
        } catch (Exception e) {
            GalranorCoreSDK.log("Remote config error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Recursive on the calling thread: starting from retryCount 0, tries run with counts 0, 1,
        // 2 and 3, each right after the last, and only then do listeners hear false.
        if (retryCount < MAX_RETRIES) {
            fetchRemoteConfigs(data, retryCount + 1);
        } else {
            // Earlier failed tries tell the listeners nothing; saved configs and
            // GalranorCoreSDK.remoteConfigs are left untouched.
            notifyListeners(false);
        }
    }

    /**
     * The configs that the last successful fetch saved, or null when none is saved.
     */
    public Map<String, String> loadConfigsFromLocal() {
        SharedPreferences preferences = getPreferences();
        // Null both when there is no context yet and when nothing was saved; the two cases return
        // the same null.
        String json = preferences == null ? null : preferences.getString(CONFIGS_KEY, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }

    private void saveConfigsToLocal(Map<String, String> configs) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putString(CONFIGS_KEY, gson.toJson(configs)).apply();
        }
    }

    private SharedPreferences getPreferences() {
        // Looked up on each call rather than kept, so it picks up the context once GalranorCoreSDK
        // has one.
        Context context = GalranorCoreSDK.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void notifyListeners(boolean status) {
        // Listeners run on the thread that fetched; the map's iteration is weakly consistent, so a
        // listener added or removed during the loop may or may not be called.
        for (RemoteConfigListener listener : listeners.values()) {
            listener.onRemoteConfigInitialized(status);
        }
    }
}
