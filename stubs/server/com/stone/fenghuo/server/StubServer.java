/*
 * Stand-in for every outside server the app calls: its backend (http://api.service.example/Base/,
 * and its web pages beside that), the Easemob chat service (im.easemob.example), the Aliyun OSS
 * bucket (*.oss.example) and the flashlight server at the fixed address in config/Constant (HTTP
 * and its WebSocket). One MockWebServer on 127.0.0.1 plays them all: the JVM's http proxy setting
 * points every http:// and ws:// address at it, so the app's own addresses stay as written, and
 * requests are routed on host and path.
 */
package com.stone.fenghuo.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher {
    private final MockWebServer web = new MockWebServer();
    public ApiService api;
    public ImService im;
    /** Objects stored in the OSS bucket, by their whole URL. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** Starts the server and points the JVM's http proxy at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.web.setDispatcher(server);
        server.web.start();
        server.reset();
        return server;
    }

    /** Back to the seed state, with the JVM's proxies pointed at this server (nothing leaves the machine). */
    public void reset() {
        im = new ImService();
        api = new ApiService(this);
        files.clear();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(web.getPort()));
        }
    }

    public void stop() throws IOException {
        web.shutdown();
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String line = request.getRequestLine();
        String method = line.substring(0, line.indexOf(' '));
        HttpUrl url = HttpUrl.parse(line.substring(method.length() + 1, line.lastIndexOf(' ')));
        byte[] body = request.getBody().readByteArray();
        try {
            if (url.host().equals("api.service.example") && url.encodedPath().endsWith(".html")) {
                String page = api.page(url.encodedPath());
                return page == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
            }
            if (url.host().equals("api.service.example")) {
                return json(api.handle(url, params(url, request, body)));
            }
            if (url.host().equals("im.easemob.example") && url.encodedPath().startsWith("/files/")) {
                byte[] data = im.file(url.encodedPath());
                return data == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(data));
            }
            if (url.host().equals("im.easemob.example")) {
                return json(im.handle(method, url.encodedPath(), params(url, request, body), body));
            }
            if (url.host().endsWith(".oss.example")) {
                return oss(method, url, body);
            }
            if (url.host().equals("203.0.113.10") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return ChatGroupApi.socket(api, params(url, request, body));
            }
            if (url.host().equals("203.0.113.10")) {
                return json(api.flashlight(url.encodedPath(), params(url, request, body)));
            }
            return new MockResponse().setResponseCode(404);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse oss(String method, HttpUrl url, byte[] body) {
        String key = url.newBuilder().query(null).build().toString();
        synchronized (files) {
            if (method.equals("PUT") || method.equals("POST")) {
                files.put(key, body);
                return new MockResponse().setHeader("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            }
            byte[] data = files.get(key);
            if (data == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(new Buffer().write(data));
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Query and form fields together; a repeated key keeps its values joined by commas. */
    private static Map<String, String> params(HttpUrl url, RecordedRequest request, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.parse("http://form/?" + new String(body, java.nio.charset.StandardCharsets.UTF_8));
            for (String name : form.queryParameterNames()) {
                params.put(name, String.join(",", form.queryParameterValues(name)));
            }
        }
        return params;
    }
}
