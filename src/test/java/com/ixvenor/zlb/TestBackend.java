/*
 * Starts a MockWebServer on a local port and points the app's host setting at it, so requests from
 * the app land here. The request path, minus its leading slash, names the reply. An entry in
 * replies wins; otherwise stubs/data/<name>.json is wrapped in an envelope with status 0, an empty
 * message and the file as objValue. Any {base} in the body is replaced with the server's root URL,
 * and a name with no override and no file gets a 404.
 */
package com.ixvenor.zlb;

import com.ixvenor.zlb.util.SharePrefManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** MockWebServer serving the backend stand-in's data (stubs/data) in the reply envelope; the host setting points at it. */
public class TestBackend {
    public final MockWebServer server = new MockWebServer();
    /** Replaces a path's whole reply body. */
    public final Map<String, String> replies = new HashMap<>();

    public TestBackend() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For example, /platforms gives the name platforms, which is read from
                // stubs/data/platforms.json.
                String name = request.getRequestUrl().encodedPath().substring(1);
                try {
                    String body = replies.containsKey(name) ? replies.get(name) : "{\"status\":0,\"message\":\"\",\"objValue\":"
                            + new String(Files.readAllBytes(Paths.get("stubs/data", name + ".json")), "UTF-8") + "}";
                    return new MockResponse().setBody(body.replace("{base}", base()));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // The host is set after start, because the server URL is only known once it is listening.
        SharePrefManager.setHost(base());
    }

    public String base() {
        return server.url("/").toString();
    }
}
