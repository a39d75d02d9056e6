/*
 * Robolectric tests for the MTHttp request helpers and ResultCallback against a MockWebServer.
 * Each test queues a canned reply, sends a request with a Recorder and waits until the Recorder
 * holds a result or an error. It then checks the recorded request: method, headers, body, and that
 * token and parameter values never appear in the Android log. tearDown clears the static token, so
 * it cannot carry into the next test, and shuts the server down.
 */
package com.ixvenor.zlb.util.http;

import com.ixvenor.zlb.Waits;
import com.ixvenor.zlb.util.http.okhttp.OkHttpUtils;
import com.ixvenor.zlb.util.http.okhttp.callback.ResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MTHttpTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * Keeps the objValue and paramMap text on success, or the message on error; done() turns true
     * once either is set.
     */
    static class Recorder extends ResultCallback {
        String obj, param, error;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onLoadSuccess(String retContext, String paramMap) {
            obj = retContext;
            param = paramMap;
        }

        @Override
        public void onError(Call call, Exception e, String msg, int code, int id) {
            // Calling super keeps the base class's error handling; the last test checks that its
            // toast text equals the message.
            super.onError(call, e, msg, code, id);
            error = msg;
        }

        boolean done() {
            return obj != null || error != null;
        }
    }

    private String ok() {
        // Status 0 marks success, so the Recorder receives the objValue and paramMap objects as
        // JSON text, {"a":1} and {"p":2}.
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"\",\"objValue\":{\"a\":1},\"paramMap\":{\"p\":2}}"));
        return server.url("/api").toString();
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        // A non-ASCII value checks UTF-8 percent-encoding in form bodies (%E6%9D%AD%E5%B7%9E) and
        // that the value stays out of the logs.
        params.put("city", "杭州");
        params.put("page", 2);
        return params;
    }

    private File file(String name, String text) throws Exception {
        // Each file gets its own temp directory, so equal names across calls cannot clash.
        File file = new File(Files.createTempDirectory("up").toFile(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static boolean logged(String text) {
        // ShadowLog gathers what the code under test wrote through android.util.Log during the
        // test.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @After
    public void tearDown() throws Exception {
        MTHttp.clearToken();
        server.shutdown();
    }

    @Test
    public void getSendsSharedHeadersAndTokenUntilCleared() throws Exception {
        MTHttp.setToken("tok-1");
        Recorder first = new Recorder();
        MTHttp.get(ok(), first);
        // The callback arrives asynchronously, so the request is read only after done() is true.
        Waits.until(first::done);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("json", request.getHeader("RecContentType"));
        assertEquals("application/json", request.getHeader("Accept"));
        assertEquals("tok-1", request.getHeader("X-Auth-Token"));
        assertFalse(logged("tok-1"));

        MTHttp.clearToken();
        Recorder second = new Recorder();
        MTHttp.get(ok(), 5000, second);
        Waits.until(second::done);
        // Once cleared, the X-Auth-Token header is left out entirely, not sent empty.
        assertNull(server.takeRequest().getHeader("X-Auth-Token"));
        assertEquals("{\"a\":1}", second.obj);
        assertEquals("{\"p\":2}", second.param);
    }

    @Test
    public void postStringSendsJsonBody() throws Exception {
        Recorder recorder = new Recorder();
        MTHttp.setToken("tok-2");
        MTHttp.post(ok(), "{\"name\":\"张三\"}", recorder);
        Waits.until(recorder::done);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("application/json;charset=UTF-8", request.getHeader("Content-Type"));
        assertEquals("{\"name\":\"张三\"}", request.getBody().readUtf8());
        assertFalse(logged("tok-2") || logged("张三"));
    }

    @Test
    public void postMapSendsFormFields() throws Exception {
        Recorder recorder = new Recorder();
        MTHttp.post(ok(), params(), recorder);
        Waits.until(recorder::done);
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        String body = request.getBody().readUtf8();
        // Passing the body as the assert message shows it when the check fails.
        assertTrue(body, body.contains("city=%E6%9D%AD%E5%B7%9E") && body.contains("page=2"));
        assertFalse(logged("杭州"));
    }

    @Test
    public void uploadsSendFilesAsMultipartParts() throws Exception {
        Recorder byFile = new Recorder();
        MTHttp.uploadFile(ok(), params(), file("a.txt", "aaa"), byFile);
        Waits.until(byFile::done);
        String body = server.takeRequest().getBody().readUtf8();
        // Both uploadFile variants, by File and by path, send the file under the part name
        // "files".
        assertTrue(body, body.contains("name=\"files\"; filename=\"a.txt\"") && body.contains("aaa"));

        Recorder byPath = new Recorder();
        MTHttp.uploadFile(ok(), params(), file("b.txt", "bbb").getPath(), byPath);
        Waits.until(byPath::done);
        body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("name=\"files\"; filename=\"b.txt\"") && body.contains("bbb"));

        Recorder multi = new Recorder();
        // multiFileUpload names every file part with the given field, here "pics", and sends the
        // map entries as extra form parts.
        MTHttp.multiFileUpload(ok(), Arrays.asList(file("c.txt", "ccc").getPath(), file("d.txt", "ddd").getPath()), params(), "pics", multi);
        Waits.until(multi::done);
        body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("name=\"pics\"; filename=\"c.txt\"") && body.contains("name=\"pics\"; filename=\"d.txt\""));
        assertTrue(body, body.contains("name=\"city\"") && body.contains("杭州") && body.contains("ddd"));
    }

    @Test
    public void headSendsHeadWithParamsInQuery() throws Exception {
        Recorder recorder = new Recorder();
        // HEAD has no body, so the parameters are sent in the query string, as the path check
        // shows.
        OkHttpUtils.head().url(ok()).addParams("q", "1").build().execute(recorder);
        Waits.until(recorder::done);
        RecordedRequest request = server.takeRequest();
        assertEquals("HEAD", request.getMethod());
        assertEquals("/api?q=1", request.getPath());
    }

    @Test
    public void resultCallbackReportsServerStatusHttpErrorsAndFailures() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"message\":\"没有权限\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // Three failure replies are consumed in order: status 1 with a server message, HTTP 500,
        // and an empty body. Each is matched against the expected message at the same index.
        server.enqueue(new MockResponse().setBody(""));
        String[] expected = {"没有权限", "HTTP 500", "网络请求数据失败"};
        for (String message : expected) {
            Recorder recorder = new Recorder();
            MTHttp.get(server.url("/api").toString(), recorder);
            Waits.until(recorder::done);
            assertNull(recorder.obj);
            assertTrue(recorder.error, recorder.error.contains(message));
            assertEquals(recorder.error, ShadowToast.getTextOfLatestToast());
        }
        String gone = server.url("/api").toString();
        // With the server gone the connection itself fails, and the error message must start with
        // the network-failure text.
        server.shutdown();
        Recorder recorder = new Recorder();
        MTHttp.get(gone, recorder);
        Waits.until(recorder::done);
        assertTrue(recorder.error, recorder.error.startsWith("网络请求失败"));
    }
}
