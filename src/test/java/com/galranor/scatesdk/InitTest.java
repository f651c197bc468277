/*
 * Checks init's first and repeated calls: the first makes a user id and install time and stores
 * them in GalranorUserDetails with the app id taken, and a second call with another app id changes
 * none of them. It then counts what reached the mock back end after initQueue.
 */
package com.galranor.scatesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends BackEnd {
    @Test
    public void initMakesUserOnceAndSecondInitOnlyReloadsRemoteConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();
        // An app may pass the activity it calls init from.
        GalranorCoreSDK.init("app-1", Robolectric.buildActivity(Activity.class).setup().get());

        String userId = GalranorCoreSDK.GetUserID();
        long installTime = GalranorCoreSDK.getInstallTime();
        // 26 characters, each a digit or an upper-case letter other than I, L, O and U.
        assertTrue(userId, userId.matches("[0-9A-HJKMNP-TV-Z]{26}"));
        assertTrue(installTime >= before && installTime <= System.currentTimeMillis());
        assertEquals("app-1", GalranorCoreSDK.GetAppID());
        SharedPreferences saved = app.getSharedPreferences("GalranorUserDetails", Context.MODE_PRIVATE);
        assertEquals(userId, saved.getString("userId", null));
        // The default -1 makes a missing value fail the comparison.
        assertEquals(installTime, saved.getLong("installTime", -1));

        GalranorCoreSDK.init("app-2", app);
        // The second init's app-2 is ignored, so a later init cannot switch the app id.
        assertEquals("app-1", GalranorCoreSDK.GetAppID());
        assertEquals(userId, GalranorCoreSDK.GetUserID());
        assertEquals(installTime, GalranorCoreSDK.getInstallTime());

        // Both inits queued a remote-config fetch; only the first one sent sdk_initialized. The
        // fetches run on the worker and events on their executor, so the order may differ.
        GalranorCoreSDK.initQueue();
        List<String> sent = new ArrayList<>();
        // Waits up to ten seconds while fewer than three requests have come, then 500 ms, so a
        // fourth request would still be caught and fail the list.
        for (JsonObject request; (request = take(sent.size() < 3 ? 10000 : 500)) != null; ) {
            JsonObject body = request.getAsJsonObject("body");
            // Event bodies are named by their name field; remote-config bodies have none, so their
            // path is recorded instead.
            sent.add(body.has("name") ? body.get("name").getAsString() : request.get("path").getAsString());
        }
        // Sorting removes the order that the separate threads give, leaving one fixed list to
        // compare.
        Collections.sort(sent);
        assertEquals(List.of("/v1/remote-config", "/v1/remote-config", "sdk_initialized"), sent);
    }
}
