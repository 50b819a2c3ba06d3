/* Stand-in server (see AppServer): the /MsgService paths. */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Per-user message records {Type (EnumMsgType), Content, CreateTime, IsRead}. Other services add
 * them through add(...) where the server makes a message: a delivery feedback (Type 2), a
 * promotion-resume state change (Type 101, Content the state: 已报名 / 已查看 / 不合适 / 感兴趣).
 */
public class MsgService {
    public static final int DELIVERY_FEEDBACK = 2;
    public static final int ZLZW_REMIND = 101;

    static class Record {
        int Type;
        String Content;
        Date CreateTime;
        boolean IsRead;
    }

    private static final Map<Integer, List<Record>> records = new TreeMap<>();

    /** Adds an unread message for a user; returns nothing, the app reads it through the paths below. */
    public static synchronized void add(int userId, int type, String content) {
        Record record = new Record();
        record.Type = type;
        record.Content = content;
        record.CreateTime = new Date();
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
    }

    /** The user's records of one type, oldest first. */
    public static synchronized List<Record> of(int userId, int type) {
        List<Record> list = new ArrayList<>();
        for (Record record : records.getOrDefault(userId, new ArrayList<>())) {
            if (record.Type == type) {
                list.add(record);
            }
        }
        return list;
    }

    /** Unread records of one type. */
    public static synchronized int unread(int userId, int type) {
        int count = 0;
        for (Record record : of(userId, type)) {
            count += record.IsRead ? 0 : 1;
        }
        return count;
    }

    static void register() throws Exception {
        AppServer.route("/MsgService/GetMsgStatistics", call -> {
            int user = call.userId();
            JsonObject stats = new JsonObject();
            stats.addProperty("ArticalCount", InfoService.count());
            stats.addProperty("ForumCount", user == 0 ? 0 : forumCount(user));
            stats.addProperty("DeliveryFeedbackCount", user == 0 ? 0 : unread(user, DELIVERY_FEEDBACK));
            JsonArray types = new JsonArray();
            synchronized (MsgService.class) {
                TreeMap<Integer, Integer> byType = new TreeMap<>();
                for (Record record : records.getOrDefault(user, new ArrayList<>())) {
                    byType.merge(record.Type, record.IsRead ? 0 : 1, Integer::sum);
                }
                for (Map.Entry<Integer, Integer> entry : byType.entrySet()) {
                    JsonObject pair = new JsonObject();
                    pair.addProperty("Key", entry.getKey());
                    pair.addProperty("Value", entry.getValue());
                    types.add(pair);
                }
            }
            stats.add("MsgTypeStatistics", types);
            JsonObject reply = AppServer.ok();
            reply.add("MsgStatistics", stats);
            return reply;
        });
        AppServer.route("/MsgService/GetUserMsgRecord", call -> {
            if (call.userId() == 0) {
                return AppServer.fail("请登录");
            }
            JsonObject reply = AppServer.ok();
            reply.add("RecordList", AppServer.GSON.toJsonTree(of(call.userId(), type(call))));
            return reply;
        });
        AppServer.route("/MsgService/GetLastUserMsgRecord", call -> {
            List<Record> list = of(call.userId(), type(call));
            JsonObject reply = AppServer.ok();
            reply.add("Record", list.isEmpty() ? null : AppServer.GSON.toJsonTree(list.get(list.size() - 1)));
            return reply;
        });
        AppServer.route("/MsgService/EditUserMsgRecord", call -> {
            if (call.userId() == 0) {
                return AppServer.fail("请登录");
            }
            synchronized (MsgService.class) {
                for (Record record : of(call.userId(), type(call))) {
                    record.IsRead = true;
                }
            }
            return AppServer.ok();
        });
    }

    private static int type(AppServer.Call call) {
        return call.body.has("Type") ? call.body.get("Type").getAsInt() : 0;
    }

    /** Collected preach meetings held tomorrow (the forum reminder), from the favourites store. */
    private static int forumCount(int user) throws Exception {
        int count = 0;
        for (UserDataService.Saved saved : UserDataService.list(user, "forum")) {
            count += SearchService.daysFromToday(SearchService.date(SearchService.forums.get(saved.originId), "IssueTime")) == 1 ? 1 : 0;
        }
        return count;
    }
}
