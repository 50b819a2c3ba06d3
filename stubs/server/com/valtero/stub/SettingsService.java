/* Stand-in server (see AppServer): the version check, the update download and feedback. */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SettingsService {
    /** The newest release (stubs/data/app_version.json); tests may point it at other versions. */
    private static JsonObject release;
    private static final Map<Integer, JsonArray> feedback = new HashMap<>();
    private static HttpServer fwlink;

    static void register() throws Exception {
        setRelease(0, 0);
        // The newest release is sent only to a caller whose VersionNo is below it.
        AppServer.route("/BaseDataService/GetAppVersion", call -> {
            JsonObject reply = AppServer.ok();
            int versionNo = call.body.has("VersionNo") ? call.body.get("VersionNo").getAsInt() : 0;
            synchronized (SettingsService.class) {
                if (versionNo < release.get("VersionNo").getAsInt()) {
                    reply.add("AppVersion", release.deepCopy());
                }
            }
            return reply;
        });
        AppServer.route("/UserDataService/SaveFeedback", call -> {
            String content = call.body.has("Content") && !call.body.get("Content").isJsonNull()
                    ? call.body.get("Content").getAsString().trim() : "";
            if (content.isEmpty()) {
                return AppServer.fail("反馈内容不能为空");
            }
            synchronized (feedback) {
                feedback.computeIfAbsent(call.userId(), id -> new JsonArray()).add(call.body);
            }
            return AppServer.ok();
        });
        // The package file the release names: a zip holding the release's name and notes.
        AppServer.route(URI.create(downloadUrl()).getPath(), SettingsService::apk);
        // The app downloads through a fixed forward link on port 80, which leads to the newest package.
        try {
            fwlink = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.download.example"), 80), 0);
            fwlink.createContext("/Fwlink", exchange -> {
                exchange.getResponseHeaders().add("Location", downloadUrl());
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            });
            fwlink.start();
        } catch (Exception e) {
            System.err.println("SettingsService: no forward link on port 80: " + e);
        }
    }

    private static byte[] apk(AppServer.Call call) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            synchronized (SettingsService.class) {
                zip.write((release.get("Version").getAsString() + "\n" + release.get("ReleaseNotes").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static synchronized String downloadUrl() {
        return release.get("DownloadUrl").getAsString();
    }

    /** Sets the newest and compatible version numbers; 0, 0 restores the seed's. */
    public static synchronized void setRelease(int versionNo, int compatibleVersionNo) throws Exception {
        release = JsonParser.parseString(AppServer.data("app_version.json")).getAsJsonObject();
        if (versionNo > 0) {
            release.addProperty("VersionNo", versionNo);
            release.addProperty("CompatibleVersionNo", compatibleVersionNo);
        }
    }

    /** The feedback stored for a user. */
    public static JsonArray feedback(int userId) {
        synchronized (feedback) {
            return feedback.getOrDefault(userId, new JsonArray()).deepCopy();
        }
    }
}
