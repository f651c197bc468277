/*
 * Checks that when the app's only started activity stops, one galranor_session event covering the
 * start and stop goes to v1/event although initQueue is never called, and that nothing else
 * follows within a second.
 */
package com.galranor.scatesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends BackEnd {
    @Test
    public void stoppingTheAppSendsItsSessionWithoutTheQueue() throws Exception {
        GalranorCoreSDK.init("app-1", RuntimeEnvironment.getApplication());
        // Within a second of init, so the session that init opened is dropped.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create();
        // Taken just before start, as the lower bound for the session's createDate.
        long start = System.currentTimeMillis();
        activity.start();
        // Keeps this session longer than one second so that, unlike the one init opened, it is
        // sent.
        Thread.sleep(1100);
        activity.stop();
        long end = System.currentTimeMillis();

        JsonObject request = take(10000);
        assertEquals("/v1/event", request.get("path").getAsString());
        JsonObject session = request.getAsJsonObject("body");
        assertEquals("galranor_session", session.get("name").getAsString());
        long createDate = session.get("createDate").getAsLong();
        long endDate = session.get("endDate").getAsLong();
        assertTrue(start <= createDate && endDate - createDate >= 1100 && endDate <= end);
        // The test expects no other request, not even init's sdk_initialized, when the queue was
        // never started.
        assertNull(take(1000));
    }
}
