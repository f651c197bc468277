/*
 * Drives the event path against BackEnd: it plants a saved user and install time in
 * GalranorUserDetails, initializes with an application, sets an adid, starts the queue, sends five
 * events through the public helpers and reads the v1/event requests off the mock server. It then
 * checks each event's name, custom value and dates and the device snapshot sent with them.
 */
package com.galranor.scatesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.galranor.scatesdk.models.DeviceData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends BackEnd {
    /**
     * The user id saved before init; the test expects init to adopt it rather than make a new one.
     */
    private static final String SAVED_USER = "01JAAAAAAAAAAAAAAAAAAAAAAA";

    @Test
    public void eventsReachTheBackEndWithTheSavedUserAndAdid() throws Exception {
        // Before init there is no context and no install time: only the rest is filled.
        DeviceData early = DeviceMetadataController.gatherData();
        assertEquals("android", early.platform);
        assertNull(early.bundle);

        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before init reads them.
        app.getSharedPreferences("GalranorUserDetails", Context.MODE_PRIVATE).edit()
                .putString("userId", SAVED_USER).putLong("installTime", 1234L).commit();
        GalranorCoreSDK.init("app-1", app);
        GalranorCoreSDK.SetAdid("adid-1");
        GalranorCoreSDK.initQueue();

        // Lower bound for the purchase event's createDate, which the SDK stamps itself.
        long before = System.currentTimeMillis();
        GalranorCoreSDK.event("purchase", "gold");
        // Explicit create and end dates of 100 and 200 and a null custom value, which reaches the
        // back end as an empty customValue.
        GalranorCoreSDK.event("level", 100L, 200L, null);
        GalranorCoreSDK.TabClicked("home");
        GalranorCoreSDK.OnboardingStep("2");
        GalranorCoreSDK.RewardedAdClaimed();

        Map<String, JsonObject> events = new HashMap<>();
        // Waits for six distinct event names: the five sent here plus sdk_initialized from init;
        // other paths such as v1/remote-config are skipped. When nothing arrives within ten
        // seconds take returns null and the test fails on it.
        while (events.size() < 6) {
            JsonObject request = take(10000);
            if (request.get("path").getAsString().equals("/v1/event")) {
                JsonObject body = request.getAsJsonObject("body");
                events.put(body.get("name").getAsString(), body);
            }
        }
        // Each helper maps to a fixed name: TabClicked to tab_clicked with the tab as value,
        // OnboardingStep("2") to onboarding_2, RewardedAdClaimed to ad_rw_reward_claimed.
        assertEquals(Map.of("sdk_initialized", "", "purchase", "gold", "level", "", "tab_clicked", "home",
                "onboarding_2", "", "ad_rw_reward_claimed", ""), customValues(events));

        JsonObject purchase = events.get("purchase");
        long createDate = purchase.get("createDate").getAsLong();
        // Without explicit dates an event's end date equals its create date.
        assertEquals(createDate, purchase.get("endDate").getAsLong());
        assertEquals(true, createDate >= before && createDate <= System.currentTimeMillis());
        JsonObject level = events.get("level");
        assertEquals(100L, level.get("createDate").getAsLong());
        assertEquals(200L, level.get("endDate").getAsLong());

        JsonObject device = purchase.getAsJsonObject("deviceData");
        assertEquals("app-1", device.get("appId").getAsString());
        assertEquals(SAVED_USER, device.get("userId").getAsString());
        // 1234 is the planted install time, so init kept the saved one.
        assertEquals(1234L, device.get("installTime").getAsLong());
        assertEquals("adid-1", device.get("adid").getAsString());
        assertEquals(app.getPackageName(), device.get("bundle").getAsString());
        assertEquals("android", device.get("platform").getAsString());
    }

    /**
     * Reduces each event body to its customValue string, keyed by event name.
     */
    private static Map<String, String> customValues(Map<String, JsonObject> events) {
        Map<String, String> values = new HashMap<>();
        events.forEach((name, body) -> values.put(name, body.get("customValue").getAsString()));
        return values;
    }
}
