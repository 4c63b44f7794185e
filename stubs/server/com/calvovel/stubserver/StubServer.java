/* Part of the stand-in server for the app's backend (test scope). Runs okhttp3's MockWebServer on
 * 127.0.0.1 with a free port and points the app at it through the system property scommunity.baseUrl.
 * Speaks the app's protocol: POST bodies AES-encrypted under the per-request key carried (Triple DES)
 * in the randomKey header; multipart bodies in clear with an encrypted userId header; replies
 * {"code":"SUCCESS","message":"成功","data":"<encrypted JSON text>"} or {"code":..., "message":...}.
 * Routes come from the route sets in com.calvovel.stubserver.routes; unknown paths answer HTTP 404.
 * Uploaded files stored with storeFile are served back under fileUrl(name). */
package com.calvovel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer {

    public static final String BASE_URL_PROPERTY = "scommunity.baseUrl";

    private static final String[] ROUTE_SETS = {"CoreRoutes", "LoginRoutes", "MyRoutes", "HomeRoutes",
            "PropertyRoutes", "BillRoutes", "ParkingRoutes", "ChargeRoutes", "GoodsRoutes", "HouseRoutes",
            "VisitRoutes", "FaceRoutes", "RepairRoutes"};

    /** Held so that the quieter level stays set (loggers are weakly referenced). */
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger fileCount = new AtomicInteger();
    private final State state = State.load("/seed.json");

    private StubServer() {
    }

    /** Starts a server with a fresh State from seed.json and sets scommunity.baseUrl to it. */
    public static StubServer start() {
        WEB_LOG.setLevel(Level.WARNING);
        StubServer server = new StubServer();
        for (String name : ROUTE_SETS) {
            Class<?> cls;
            try {
                cls = Class.forName("com.calvovel.stubserver.routes." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((RouteSet) cls.getDeclaredConstructor().newInstance()).register(server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load route set " + name, e);
            }
        }
        server.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request);
            }
        });
        try {
            server.web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    /** Stops the server; scommunity.baseUrl then points at a closed port here, so a late call reaches no fixed address. */
    public void shutdown() {
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            web.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public State state() {
        return state;
    }

    /** Registers the handler for a path without leading slash (e.g. "user/login"), any HTTP method. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Every decoded request received so far, oldest first. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The latest request to path, or null. */
    public Call lastCall(String path) {
        Call last = null;
        for (Call call : calls) {
            if (call.path().equals(path)) {
                last = call;
            }
        }
        return last;
    }

    /** Keeps an uploaded file under a new unique name and returns the URL it is served under. */
    public String storeFile(String filename, byte[] bytes) {
        String name = fileCount.incrementAndGet() + "-" + (filename == null ? "file" : filename.replaceAll("[^\\w.-]", "_"));
        files.put(name, bytes);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    /** The stored file of that name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    private MockResponse dispatch(RecordedRequest request) {
        List<String> segments = request.getRequestUrl().pathSegments();
        String path = String.join("/", segments);
        if (path.startsWith("files/")) {
            byte[] bytes = files.get(path.substring("files/".length()));
            return bytes == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", contentType(path)).setBody(new Buffer().write(bytes));
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            System.err.println("stub server: no route for " + path);
            return new MockResponse().setResponseCode(404).setBody("no route: " + path);
        }
        Call call;
        try {
            call = new Call(path, request);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(400).setBody("cannot decode request: " + e);
        }
        calls.add(call);
        JSONObject reply = new JSONObject(true);
        try {
            Object data = handler.handle(call);
            if (data instanceof Raw) {
                return json(JSON.toJSONString(((Raw) data).value, SerializerFeature.DisableCircularReferenceDetect));
            }
            reply.put("code", "SUCCESS");
            reply.put("message", "成功");
            if (data != null) {
                String text = JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
                reply.put("data", call.key() == null ? JSON.parse(text) : Crypto.encrypt(text, call.key()));
            }
        } catch (ApiError e) {
            reply.put("code", e.code());
            reply.put("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody("route " + path + " failed: " + e);
        }
        return json(reply.toJSONString());
    }

    private static MockResponse json(String text) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
