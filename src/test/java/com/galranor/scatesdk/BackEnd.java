package com.galranor.scatesdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The SDK's back end in the tests: a MockWebServer on 127.0.0.1 that galranor.baseUrl points at.
 * Surefire gives each test class its own JVM, so each class that extends this one starts it before
 * the SDK loads.
 */
public abstract class BackEnd {
    /**
     * Static, so one server and one port serve every test in the class.
     */
    static final MockWebServer server = new MockWebServer();
    /**
     * The configs object that v1/remote-config answers with; null makes it answer 500.
     */
    static volatile String configs = "{}";

    @BeforeClass
    public static void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/v1/remote-config")) {
                    // Every other path, such as /v1/event, gets an empty 200, so those sends
                    // succeed.
                    return new MockResponse();
                }
                // Read once, so a concurrent change cannot fall between the null check and the
                // body.
                String body = configs;
                // For example, configs {"color":"red"} answers {"configs":{"color":"red"}}.
                return body == null ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody("{\"configs\":" + body + "}");
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // server.url("/") ends in a slash, which the SDK needs to join its paths.
        System.setProperty("galranor.baseUrl", server.url("/").toString());
    }

    /**
     * The next request's path and JSON body, under "path" and "body"; null when none comes in time.
     */
    static JsonObject take(long millis) throws InterruptedException {
        // Blocks for up to millis. A body that is not JSON makes the parse below throw.
        RecordedRequest request = server.takeRequest(millis, TimeUnit.MILLISECONDS);
        if (request == null) {
            return null;
        }
        JsonObject taken = new JsonObject();
        taken.addProperty("path", request.getPath());
        taken.add("body", JsonParser.parseString(request.getBody().readUtf8()));
        return taken;
    }
}
