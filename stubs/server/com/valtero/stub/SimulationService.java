/*
 * Stand-in server (see AppServer): the /SimulationService paths (port 18889), the job-site
 * stand-in pages they send the plug-in to, the sites (/BaseDataService/GetCompleteSite), the
 * resume submit records (/UserDataService/GetUserResumeSubmitRecord*) and the resume sync times
 * (/ResumeService/GetIsNeedSync, UpdateSyncTime).
 */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class SimulationService {
    /** Resume submit records by user, newest last. */
    static final Map<Integer, List<JsonObject>> records = new ConcurrentHashMap<>();
    private static long lastRecordId;

    /** Stores the user's submit record (state 1, delivered) of a job (a RecruitDto as JSON) and returns it. */
    public static synchronized JsonObject addRecord(int userId, JsonObject recruit) {
        JsonObject record = new JsonObject();
        record.addProperty("Id", ++lastRecordId);
        record.add("OriginId", recruit.get("Id"));
        record.add("Site", recruit.get("Site"));
        record.addProperty("State", 1);
        record.addProperty("IsCollected", recruit.has("IsCollected") && recruit.get("IsCollected").getAsBoolean());
        record.add("Recruit", recruit);
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** Whether the user has a submit record of the job with this id. */
    public static synchronized boolean submitted(int userId, long recruitId) {
        for (JsonObject record : records.getOrDefault(userId, new ArrayList<>())) {
            if (record.get("OriginId").getAsLong() == recruitId) {
                return true;
            }
        }
        return false;
    }

    static int user(AppServer.Call call) {
        return call.body.has("UserId") && !call.body.get("UserId").isJsonNull() ? call.body.get("UserId").getAsInt() : call.userId();
    }

    static void register() throws Exception {
        AppServer.route("/UserDataService/GetUserResumeSubmitRecord", call -> {
            int index = call.body.get("PageIndex").getAsInt(), size = call.body.get("PageSize").getAsInt();
            JsonArray list = new JsonArray();
            int total;
            synchronized (SimulationService.class) {
                List<JsonObject> all = records.getOrDefault(user(call), new ArrayList<>());
                total = all.size();
                for (int i = total - 1 - index * size; i >= 0 && i > total - 1 - (index + 1) * size; i--) {
                    list.add(all.get(i).deepCopy());
                }
            }
            JsonObject reply = AppServer.ok();
            reply.addProperty("Total", total);
            reply.addProperty("PageIndex", index);
            reply.addProperty("PageSize", size);
            reply.add("RecordList", list);
            return reply;
        });
        AppServer.route("/UserDataService/GetUserResumeSubmitRecordSites", call -> {
            TreeSet<Integer> sites = new TreeSet<>();
            synchronized (SimulationService.class) {
                for (JsonObject record : records.getOrDefault(user(call), new ArrayList<>())) {
                    sites.add(record.get("Site").getAsInt());
                }
            }
            JsonObject reply = AppServer.ok();
            reply.add("Sites", AppServer.GSON.toJsonTree(sites));
            return reply;
        });
    }
}
