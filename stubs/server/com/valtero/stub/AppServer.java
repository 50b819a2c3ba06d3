/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server (JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1, port 18888 for the *Service paths the app posts
 * to and port 18889 for SimulationService. stubs/hosts sends the app's host names here; the
 * server listens on the address that file gives them.
 * State lives in memory; seed data lies in stubs/data. Each service class registers its paths.
 */
package com.valtero.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    public static final int APP_PORT = 18888;
    public static final int SIM_PORT = 18889;
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

    /** One call: the JSON body, the caller from the "Context" header, the raw bytes. */
    public static class Call {
        public JsonObject body;
        public JsonObject context;
        public byte[] raw;
        public String path;
        public String query;

        public int userId() {
            return context != null && context.has("UserId") ? context.get("UserId").getAsInt() : 0;
        }

        public String token() {
            return context != null && context.has("Token") && !context.get("Token").isJsonNull()
                    ? context.get("Token").getAsString() : null;
        }
    }

    /** Answers one path: a JSON-able object, or a byte[] served as it is. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer app;
    private static HttpServer sim;

    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static synchronized void start() throws Exception {
        if (app != null) {
            return;
        }
        if (routes.isEmpty()) {
            Services.registerAll();
        }
        app = listen(APP_PORT);
        sim = listen(SIM_PORT);
    }

    /** Stops both servers; the lock is let go before waiting for their threads. */
    public static void stop() {
        HttpServer[] running;
        synchronized (AppServer.class) {
            running = app != null ? new HttpServer[] {app, sim} : new HttpServer[0];
            app = null;
            sim = null;
        }
        for (HttpServer server : running) {
            server.stop(0);
        }
    }

    private static HttpServer listen(int port) throws IOException {
        InetAddress host = InetAddress.getByName("app.svc.jobsite.example");
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", AppServer::serve);
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.path = exchange.getRequestURI().getPath();
        call.query = exchange.getRequestURI().getQuery();
        call.raw = readAll(exchange.getRequestBody());
        String context = exchange.getRequestHeaders().getFirst("Context");
        byte[] out;
        int status = 200;
        try {
            if (context != null) {
                call.context = JsonParser.parseString(context).getAsJsonObject();
            }
            String text = new String(call.raw, StandardCharsets.UTF_8).trim();
            JsonElement body = text.startsWith("{") ? JsonParser.parseString(text) : null;
            call.body = body != null ? body.getAsJsonObject() : new JsonObject();
            Handler handler = routes.get(call.path);
            if (handler == null) {
                status = 404;
                out = ("no such path: " + call.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = handler.handle(call);
                out = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** A reply holding Result {Code 200, Failed false}. */
    public static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("Code", 200);
        result.addProperty("Failed", false);
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        return reply;
    }

    /** A reply holding a failed Result with its message. */
    public static JsonObject fail(String message) {
        JsonObject reply = ok();
        JsonObject result = reply.getAsJsonObject("Result");
        result.addProperty("Code", 500);
        result.addProperty("Failed", true);
        result.addProperty("Message", message);
        return reply;
    }

    /** Reads a seed data file of stubs/data. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
    }
}
