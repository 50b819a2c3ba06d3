/* Stand-in server (see AppServer): the /UserDataService favourites paths and the interview votes.
 * Favourites and votes are kept per user (the Context header's UserId), newest first. */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class UserDataService {
    /** One saved item: its record id, the origin id, the recruit type it was saved as, when. */
    static class Saved {
        long id;
        long originId;
        int type;
        String time;
    }

    static final AtomicLong savedIds = new AtomicLong(70000);
    /** Per user, per kind ("recruit", "forum", "interview"): origin id to saved item, in saving order. */
    static final Map<String, LinkedHashMap<Long, Saved>> saved = new HashMap<>();
    /** Per interview: user id to vote (1 up, 2 down). */
    static final Map<Long, Map<Integer, Integer>> votes = new HashMap<>();

    static void register() throws Exception {
        SearchService.load();
        favourites("Recruit", "recruit");
        favourites("Forum", "forum");
        favourites("Interview", "interview");
        AppServer.route("/UserDataService/GetUserCollectRecruit", call -> {
            int type = call.body.has("RecruitType") ? call.body.get("RecruitType").getAsInt() : 0;
            List<JsonObject> rows = new ArrayList<>();
            for (Saved s : list(call.userId(), "recruit")) {
                // The practice tab lists internships (3) and the part-time jobs (4) saved from the
                // practice detail; it tells them apart by Type.
                if (type == 0 || s.type == type || (type == 3 && s.type == 4)) {
                    rows.add(collectedRecruit(s, call.userId()));
                }
            }
            return page(call.body, rows, "RecruitList");
        });
        AppServer.route("/UserDataService/GetUserCollectForum", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Saved s : list(call.userId(), "forum")) {
                rows.add(collectedForum(s, call.userId()));
            }
            return page(call.body, rows, "ForumList");
        });
        AppServer.route("/UserDataService/GetUserCollectInterview", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Saved s : list(call.userId(), "interview")) {
                JsonObject dto = SearchService.interviewDto(SearchService.interviews.get(s.originId), call.userId());
                dto.addProperty("Id", s.id);
                dto.addProperty("CreateTimeStr", s.time);
                rows.add(dto);
            }
            return page(call.body, rows, "InterviewList");
        });
        AppServer.route("/UserDataService/GetUserCollectRecruitDetail", call -> {
            Saved s = find(call.userId(), "recruit", call.body);
            if (s == null) {
                return AppServer.fail("没有收藏该职位");
            }
            JsonObject reply = AppServer.ok();
            reply.add("Detail", collectedRecruit(s, call.userId()));
            return reply;
        });
        AppServer.route("/UserDataService/GetUserCollectForumDetail", call -> {
            Saved s = find(call.userId(), "forum", call.body);
            if (s == null) {
                return AppServer.fail("没有收藏该宣讲会");
            }
            JsonObject reply = AppServer.ok();
            reply.add("Detail", collectedForum(s, call.userId()));
            return reply;
        });
        // The first of the user's saved preach meetings held tomorrow, by hour; fails when there is none.
        AppServer.route("/UserDataService/GetTomorrowFirstUserCollectForum", call -> {
            JsonObject first = null;
            for (Saved s : list(call.userId(), "forum")) {
                JsonObject f = SearchService.forums.get(s.originId);
                if (SearchService.daysFromToday(SearchService.date(f, "IssueTime")) == 1
                        && (first == null || f.get("IssueTime").getAsString().compareTo(first.get("IssueTime").getAsString()) < 0)) {
                    first = collectedForum(s, call.userId());
                }
            }
            if (first == null) {
                return AppServer.fail("明天没有收藏的宣讲会");
            }
            JsonObject reply = AppServer.ok();
            reply.add("Forum", first);
            return reply;
        });
        AppServer.route("/UserDataService/SaveUserOperateInterview", call -> {
            long id = call.body.has("OriginId") ? call.body.get("OriginId").getAsLong() : 0;
            int type = call.body.has("Type") ? call.body.get("Type").getAsInt() : 0;
            if (call.userId() <= 0) {
                return AppServer.fail("请先登录");
            }
            if (!SearchService.interviews.containsKey(id) || (type != 1 && type != 2)) {
                return AppServer.fail("参数错误");
            }
            synchronized (votes) {
                Map<Integer, Integer> cast = votes.computeIfAbsent(id, k -> new HashMap<>());
                if (cast.containsKey(call.userId())) {
                    return AppServer.fail("您已经秀过态度了!");
                }
                cast.put(call.userId(), type);
            }
            return AppServer.ok();
        });
    }

    /** Save and Delete of one kind of favourite: /UserDataService/SaveUserCollectX, DeleteUserCollectX. */
    static void favourites(String name, final String kind) {
        final Map<Long, JsonObject> items = kind.equals("recruit") ? SearchService.recruits
                : kind.equals("forum") ? SearchService.forums : SearchService.interviews;
        AppServer.route("/UserDataService/SaveUserCollect" + name, call -> {
            long id = originId(call.body);
            if (call.userId() <= 0) {
                return AppServer.fail("请先登录");
            }
            if (!items.containsKey(id)) {
                return AppServer.fail("该信息不存在");
            }
            synchronized (saved) {
                LinkedHashMap<Long, Saved> mine = saved.computeIfAbsent(call.userId() + kind, k -> new LinkedHashMap<>());
                Saved s = mine.remove(id);
                if (s == null) {
                    s = new Saved();
                    s.id = savedIds.incrementAndGet();
                    s.originId = id;
                }
                s.type = call.body.has("RecruitType") ? call.body.get("RecruitType").getAsInt() : 0;
                s.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                mine.put(id, s);
            }
            return AppServer.ok();
        });
        AppServer.route("/UserDataService/DeleteUserCollect" + name, call -> {
            if (call.userId() <= 0) {
                return AppServer.fail("请先登录");
            }
            synchronized (saved) {
                LinkedHashMap<Long, Saved> mine = saved.get(call.userId() + kind);
                if (mine == null || mine.remove(originId(call.body)) == null) {
                    return AppServer.fail("没有收藏该信息");
                }
            }
            return AppServer.ok();
        });
    }

    static long originId(JsonObject body) {
        JsonElement id = body.get("OriginId");
        return id == null || id.isJsonNull() ? 0 : id.getAsLong();
    }

    /** The user's saved items of a kind, newest first. */
    static List<Saved> list(int userId, String kind) {
        synchronized (saved) {
            List<Saved> list = new ArrayList<>(saved.getOrDefault(userId + kind, new LinkedHashMap<>()).values());
            java.util.Collections.reverse(list);
            return list;
        }
    }

    static Saved find(int userId, String kind, JsonObject body) {
        synchronized (saved) {
            LinkedHashMap<Long, Saved> mine = saved.get(userId + kind);
            return mine == null ? null : mine.get(originId(body));
        }
    }

    /** Whether the user's favourites of the kind (recruit, forum, interview) hold the origin id. */
    public static boolean has(int userId, String kind, long id) {
        synchronized (saved) {
            LinkedHashMap<Long, Saved> mine = saved.get(userId + kind);
            return mine != null && mine.containsKey(id);
        }
    }

    static boolean recruitSaved(int userId, long id) {
        return has(userId, "recruit", id);
    }

    static boolean forumSaved(int userId, long id) {
        return has(userId, "forum", id);
    }

    static boolean interviewSaved(int userId, long id) {
        return has(userId, "interview", id);
    }

    /** How many users cast this vote on the interview. */
    static int votes(long id, int type) {
        synchronized (votes) {
            int n = 0;
            for (int v : votes.getOrDefault(id, new HashMap<>()).values()) {
                n += v == type ? 1 : 0;
            }
            return n;
        }
    }

    /** The user's vote on the interview, 0 when none. */
    public static int vote(int userId, long id) {
        synchronized (votes) {
            return votes.getOrDefault(id, new HashMap<>()).getOrDefault(userId, 0);
        }
    }

    static JsonObject collectedRecruit(Saved s, int userId) {
        JsonObject dto = SearchService.recruitDto(SearchService.recruits.get(s.originId), userId);
        dto.addProperty("OriginId", s.originId);
        dto.addProperty("Id", s.id);
        dto.addProperty("Type", s.type);
        return dto;
    }

    static JsonObject collectedForum(Saved s, int userId) throws Exception {
        JsonObject dto = SearchService.forumDto(SearchService.forums.get(s.originId), userId);
        dto.addProperty("OriginId", s.originId);
        dto.addProperty("Id", s.id);
        dto.addProperty("CreateTime", s.time);
        return dto;
    }

    /** One page of rows with PageIndex and PageSize echoed and the Total of all rows. */
    static JsonObject page(JsonObject body, List<JsonObject> rows, String name) {
        JsonObject reply = AppServer.ok();
        reply.addProperty("Total", rows.size());
        reply.addProperty("PageIndex", body.has("PageIndex") ? body.get("PageIndex").getAsInt() : 0);
        reply.addProperty("PageSize", body.has("PageSize") ? body.get("PageSize").getAsInt() : 0);
        JsonArray list = new JsonArray();
        for (JsonObject row : SearchService.slice(body, rows)) {
            list.add(row);
        }
        reply.add(name, list);
        return reply;
    }
}
