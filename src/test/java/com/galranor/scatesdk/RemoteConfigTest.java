/*
 * Covers a successful fetch and a failing one against BackEnd, watching listeners through blocking
 * queues. The first fetch's configs must be applied, saved and reported true; a second init whose
 * fetch gets 500 must report false, keep the old values and send four requests.
 */
package com.galranor.scatesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galranor.scatesdk.models.RemoteConfigListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends BackEnd {
    @Test
    public void fetchAppliesConfigsAndFailureKeepsThem() throws Exception {
        // Nothing is fetched yet, so the default comes back.
        assertEquals("blue", GalranorCoreSDK.getRemoteConfig("color", "blue"));
        BlockingQueue<Boolean> heard = new LinkedBlockingQueue<>();
        BlockingQueue<Boolean> heardByRemoved = new LinkedBlockingQueue<>();
        // Kept in a variable so its toString, the listener id, can be passed to removeListener.
        RemoteConfigListener removed = heardByRemoved::add;
        GalranorCoreSDK.addRemoteConfigListener(heard::add);
        GalranorCoreSDK.addRemoteConfigListener(removed);
        GalranorCoreSDK.removeRemoteConfigListener(removed.toString());

        // Set before init because the dispatcher reads it when the fetch that init queues arrives.
        configs = "{\"color\":\"red\"}";
        GalranorCoreSDK.init("app-1", RuntimeEnvironment.getApplication());
        GalranorCoreSDK.initQueue();
        assertEquals(Boolean.TRUE, heard.poll(10, TimeUnit.SECONDS));
        assertEquals("red", GalranorCoreSDK.getRemoteConfig("color", "blue"));
        assertEquals("small", GalranorCoreSDK.getRemoteConfig("size", "small"));
        assertEquals(Map.of("color", "red"), RemoteConfigController.getInstance().loadConfigsFromLocal());

        // The fetch that a second init queues fails: one try and three retries, then false.
        configs = null;
        GalranorCoreSDK.init("app-1", RuntimeEnvironment.getApplication());
        // poll waits through all the failing tries before false arrives.
        assertEquals(Boolean.FALSE, heard.poll(10, TimeUnit.SECONDS));
        assertEquals("red", GalranorCoreSDK.getRemoteConfig("color", "blue"));
        // The removed listener heard neither fetch.
        assertNull(heardByRemoved.poll());
        int fetches = 0;
        // Drains requests until 500 ms pass with none, counting only remote-config ones.
        for (JsonObject request; (request = take(500)) != null; ) {
            if (request.get("path").getAsString().equals("/v1/remote-config")) {
                assertEquals("app-1", request.getAsJsonObject("body").getAsJsonObject("deviceData").get("appId").getAsString());
                fetches++;
            }
        }
        // One from the first init's fetch, which succeeded at once, plus the failing second
        // fetch's four.
        assertEquals(1 + 4, fetches);
    }
}
