/*
 * Consumes tasks from a GalranorTaskQueue on its own thread and acts on each by type. EVENT tasks
 * are serialized to JSON and POSTed on a single-thread executor, so the consuming thread never
 * waits on the network. REMOTE_CONFIG tasks are handed to
 * RemoteConfigController.fetchRemoteConfigs. start launches the consumer thread and stop ends it.
 * process can also be called directly from other threads, bypassing the queue.
 */
package com.galranor.scatesdk;

import com.google.gson.Gson;
import com.galranor.scatesdk.models.EventData;
import com.galranor.scatesdk.models.RemoteConfigData;
import com.galranor.scatesdk.models.GalranorTask;
import com.galranor.scatesdk.models.GalranorTaskTypes;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalranorQueueWorker implements Runnable {
    /**
     * Read once from the galranor.baseUrl system property, with a built-in default; paths are
     * joined by plain concatenation, so the value must end with a slash.
     */
    static String BaseURL = System.getProperty("galranor.baseUrl", "https://api.analytics.example/");
    /**
     * Computed at class load, so changing BaseURL afterwards does not change the event endpoint.
     */
    private static String EventURL = BaseURL + "v1/event";
    private GalranorTaskQueue taskQueue;
    private Gson gson;
    /**
     * Volatile so that a stop() from another thread is seen by the run loop.
     */
    private volatile boolean isRunning = false;
    private Thread thread;
    /**
     * One thread runs every POST in submission order; stop() does not touch it, so sends already
     * submitted still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public GalranorQueueWorker(GalranorTaskQueue taskQueue) {
        this.gson = new Gson();
        this.taskQueue = taskQueue;
    }

    /**
     * A second call while running does nothing; after stop, a new thread can be started.
     */
    public void start() {
        if (!isRunning) {
            isRunning = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop() {
        isRunning = false;
        // Wakes a take that is waiting for a task.
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * EVENT tasks whose data is not EventData are ignored, and so are other task types.
     * REMOTE_CONFIG data is cast directly, so other data throws, and the run loop logs that.
     */
    public void process(GalranorTask task) {
        GalranorCoreSDK.log("Process Event called -> " + gson.toJson(task));
        if (task.type == GalranorTaskTypes.EVENT) {
            if (task.data instanceof EventData) {
                EventData eventData = (EventData) task.data;
                sendEventData(eventData, GalranorQueueWorker.EventURL);
            }
        } else if (task.type == GalranorTaskTypes.REMOTE_CONFIG) {
            RemoteConfigData data = (RemoteConfigData) task.data;
            RemoteConfigController.getInstance().fetchRemoteConfigs(data, 0);
        }
    }

    @Override
    public void run() {
        // Any exception, including an interrupt, is logged and the loop keeps going, so the
        // thread only ends after stop().
        while (isRunning) {
            try {
                GalranorTask task = taskQueue.denque();  // Dequeue a task (this will block if empty)
                if (task != null) {
                    process(task);  // Process the task
                }
            } catch (Exception e) {
                GalranorCoreSDK.log("Error processing task: " + e);
            }
        }
    }

    // Send EventData to the server
    public void sendEventData(EventData eventData, String urlString) {
        // Use ExecutorService to run network task asynchronously
        executor.submit(() -> {
            HttpURLConnection connection = null;
            try {
                GalranorCoreSDK.log("Send Event called -> " + eventData.name);

                // Device data is attached when the send runs on the executor, not when the event
                // is created, and this changes the EventData passed in.
                eventData.deviceData = DeviceMetadataController.gatherData();

                // Create the URL object
                URL url = new URL(urlString);

                GalranorCoreSDK.log("Connecting to URL: " + url);

                // Open a connection
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);

                // Serialize EventData to JSON
                String jsonData = serializeEventData(eventData);
                // A failed serialization abandons the send; the finally block still disconnects.
                if (jsonData == null) {
                    GalranorCoreSDK.log("Error serializing event data");
                    return;
                }

                GalranorCoreSDK.log("Serialized Event Data: " + jsonData);

                // Write the data to the output stream
                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = jsonData.getBytes("utf-8");
                    os.write(input, 0, input.length);
                    GalranorCoreSDK.log("Data sent to the server.");
                } catch (IOException e) {
                    GalranorCoreSDK.log("Error writing data to output stream: " + e.getMessage());
                    e.printStackTrace();
                    // Returning here skips reading the response, and the event is not sent again.
                    return;
                }

                // Handle response
                int responseCode = connection.getResponseCode();
                GalranorCoreSDK.log("HTTP Response Code: " + responseCode);
                // Only 200 counts as success; any other code is logged as an error and the event
                // is not retried.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    GalranorCoreSDK.log("Data sent successfully!");
                } else {
                    String errorMessage = connection.getResponseMessage();
                    GalranorCoreSDK.log("HTTP Error: " + responseCode + " - " + errorMessage);
                }
            } catch (MalformedURLException e) {
                GalranorCoreSDK.log("MalformedURLException: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                GalranorCoreSDK.log("IOException: " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                GalranorCoreSDK.log("Unexpected error: " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    // Helper method to serialize EventData to JSON
    public String serializeEventData(EventData eventData) {
        try {
            return gson.toJson(eventData);
        } catch (Exception e) {
            GalranorCoreSDK.log("Error encoding eventData: " + e.getMessage());
            return null;
        }
    }
}
