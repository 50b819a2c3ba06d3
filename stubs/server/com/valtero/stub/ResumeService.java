/*
 * Stand-in server (see AppServer): the /ResumeService paths (GetIsNeedSync and UpdateSyncTime live
 * with the delivery paths). Resumes are kept per user and type (1 social, 2 campus); each has a
 * base, intents, education and work entries, by id. The caller is the Context header's UserId.
 * Location and major names are looked up by id in the app's own dictionaries.
 */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ResumeService {
    /** One stored resume. */
    static class Resume {
        int id, userId, type;
        JsonObject base;
        final Map<Integer, JsonObject> intents = new LinkedHashMap<>();
        final Map<Integer, JsonObject> edus = new LinkedHashMap<>();
        final Map<Integer, JsonObject> works = new LinkedHashMap<>();
    }

    static final Map<Integer, Resume> resumes = new ConcurrentHashMap<>();
    /** The identity (1 social, 2 campus) a user chose, where the account paths record it; used when a new resume names no type. */
    static final Map<Integer, Integer> identities = new ConcurrentHashMap<>();
    /** Supplementary base info, per user. */
    static final Map<Integer, JsonObject> supplements = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final Map<Integer, String> locations = new HashMap<>();
    private static final Map<Integer, String> majors = new HashMap<>();

    static void register() throws Exception {
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/main/assets/locations_all.txt")), StandardCharsets.UTF_8)).getAsJsonArray()) {
            locations.put(e.getAsJsonObject().get("Id").getAsInt(), e.getAsJsonObject().get("Name").getAsString());
        }
        for (JsonElement e : JsonParser.parseString(AppServer.data("majors.json")).getAsJsonObject().getAsJsonArray("Majors")) {
            majors.put(e.getAsJsonObject().get("Id").getAsInt(), e.getAsJsonObject().get("Name").getAsString());
        }

        AppServer.route("/ResumeService/GetResumeList", call -> {
            int type = num(call.body, "ResumeType");
            JsonArray list = new JsonArray();
            for (Resume r : mine(call)) {
                if (type == 0 || r.type == type) {
                    list.add(item(r));
                }
            }
            JsonObject reply = AppServer.ok();
            reply.add("Resumes", list);
            return reply;
        });
        AppServer.route("/ResumeService/GetResumeBase", call -> {
            Resume r = resume(call, num(call.body, "ResumeId"));
            JsonObject reply = AppServer.ok();
            reply.add("ResumeBase", r == null || r.base == null ? JsonNull.INSTANCE : base(r));
            return reply;
        });
        AppServer.route("/ResumeService/CreateResumeBase", call -> {
            JsonObject sent = call.body.getAsJsonObject("ResumeBase");
            if (call.userId() == 0 || sent == null) {
                return AppServer.fail("请先登录");
            }
            int type = num(sent, "Type");
            if (type != 1 && type != 2) {
                type = identities.getOrDefault(call.userId(), 1);
            }
            // One resume per user and type: creating again fills the one already there.
            Resume r = null;
            for (Resume each : mine(call)) {
                if (each.type == type) {
                    r = each;
                }
            }
            if (r == null) {
                r = new Resume();
                r.id = ids.incrementAndGet();
                r.userId = call.userId();
                r.type = type;
                resumes.put(r.id, r);
            }
            storeBase(r, sent);
            JsonObject reply = AppServer.ok();
            reply.addProperty("Id", r.id);
            return reply;
        });
        AppServer.route("/ResumeService/SaveResumeBase", call -> {
            JsonObject sent = call.body.getAsJsonObject("ResumeBase");
            Resume r = sent == null ? null : resume(call, num(sent, "Id"));
            if (r == null) {
                return AppServer.fail("简历不存在");
            }
            storeBase(r, sent);
            JsonObject reply = AppServer.ok();
            reply.addProperty("Id", r.id);
            return reply;
        });

        AppServer.route("/ResumeService/GetResumeIntent", call -> {
            Resume r = resume(call, num(call.body, "ResumeId"));
            JsonObject reply = AppServer.ok();
            reply.add("Intents", r == null ? new JsonArray() : intents(r));
            return reply;
        });
        AppServer.route("/ResumeService/SaveResumeIntent", call -> save(call, "Intent", r -> r.intents));

        AppServer.route("/ResumeService/GetResumeEduExp", call -> {
            Resume r = resume(call, num(call.body, "ResumeId"));
            JsonObject reply = AppServer.ok();
            reply.add("EduExps", r == null ? new JsonArray() : entries(r, r.edus, num(call.body, "Id")));
            return reply;
        });
        AppServer.route("/ResumeService/SaveResumeEduExp", call -> save(call, "EduExp", r -> r.edus));
        AppServer.route("/ResumeService/DeleteResumeEduExp", call -> delete(call, r -> r.edus));

        AppServer.route("/ResumeService/GetResumeWorkExp", call -> {
            Resume r = resume(call, num(call.body, "ResumeId"));
            JsonObject reply = AppServer.ok();
            reply.add("WorkExps", r == null ? new JsonArray() : entries(r, r.works, num(call.body, "Id")));
            return reply;
        });
        AppServer.route("/ResumeService/SaveResumeWorkExp", call -> save(call, "WorkExp", r -> r.works));
        AppServer.route("/ResumeService/DeleteResumeWorkExp", call -> delete(call, r -> r.works));

        AppServer.route("/ResumeService/GetResumePreview", call -> {
            Resume r = resume(call, num(call.body, "ResumeId"));
            if (r == null) {
                return AppServer.fail("简历不存在");
            }
            JsonObject preview = new JsonObject();
            preview.add("ResumeBase", r.base == null ? JsonNull.INSTANCE : base(r));
            preview.add("Intents", intents(r));
            preview.add("EduExps", entries(r, r.edus, 0));
            preview.add("WorkExps", entries(r, r.works, 0));
            // Sections the app has no editor for are stored nowhere, so they come back empty.
            for (String none : new String[] {"ProjectExp", "CampusDuties", "CampusAwards", "CampusWorkExps",
                    "Licenses", "TrainingExps", "LangAbilities"}) {
                preview.add(none, new JsonArray());
            }
            JsonObject reply = AppServer.ok();
            reply.add("Preview", preview);
            return reply;
        });

        AppServer.route("/ResumeService/GetResumePartExist", call -> {
            Resume r = latest(call);
            JsonObject part = new JsonObject();
            part.addProperty("IsResumeBaseExist", r != null && baseComplete(r));
            part.addProperty("IsEduExpExist", r != null && !r.edus.isEmpty());
            part.addProperty("IsWorkExpExist", r != null && !r.works.isEmpty());
            part.addProperty("IsIntentExist", r != null && !r.intents.isEmpty());
            JsonObject reply = AppServer.ok();
            reply.add("ResumePartExist", part);
            return reply;
        });
        AppServer.route("/ResumeService/GetResumeWorkStatus", call -> {
            Resume r = latest(call);
            JsonObject reply = AppServer.ok();
            reply.addProperty("WorkStatus", r == null || r.base == null ? 0 : num(r.base, "WorkStatus"));
            return reply;
        });
        AppServer.route("/ResumeService/SaveResumeWorkStatus", call -> {
            List<Resume> mine = mine(call);
            if (mine.isEmpty()) {
                return AppServer.fail("简历不存在");
            }
            for (Resume r : mine) {
                synchronized (r) {
                    if (r.base != null) {
                        r.base.addProperty("WorkStatus", num(call.body, "WorkStatus"));
                        r.base.addProperty("UpdateTime", now());
                    }
                }
            }
            return AppServer.ok();
        });
        AppServer.route("/ResumeService/GetSupplementResumeBase", call -> {
            JsonObject reply = AppServer.ok();
            JsonObject stored = supplements.get(call.userId());
            if (stored != null) {
                for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
            }
            return reply;
        });
        AppServer.route("/ResumeService/SaveSupplementResumeBase", call -> {
            if (call.userId() == 0) {
                return AppServer.fail("请先登录");
            }
            supplements.put(call.userId(), call.body.deepCopy());
            return AppServer.ok();
        });
    }

    private interface Part {
        Map<Integer, JsonObject> of(Resume r);
    }

    /** Adds or (by its Id) updates one entry of a resume's part; answers its Id. */
    private static Object save(AppServer.Call call, String field, Part part) {
        JsonObject sent = call.body.getAsJsonObject(field);
        Resume r = sent == null ? null : resume(call, num(sent, "ResumeId"));
        if (r == null) {
            return AppServer.fail("简历不存在");
        }
        synchronized (r) {
            Map<Integer, JsonObject> entries = part.of(r);
            int id = num(sent, "Id");
            if (id > 0 && !entries.containsKey(id)) {
                return AppServer.fail("记录不存在");
            }
            if (id <= 0) {
                id = ids.incrementAndGet();
            }
            JsonObject entry = sent.deepCopy();
            entry.addProperty("Id", id);
            entry.addProperty("ResumeId", r.id);
            entries.put(id, entry);
            touch(r);
            JsonObject reply = AppServer.ok();
            reply.addProperty("Id", id);
            return reply;
        }
    }

    private static Object delete(AppServer.Call call, Part part) {
        Resume r = resume(call, num(call.body, "ResumeId"));
        if (r == null) {
            return AppServer.fail("简历不存在");
        }
        synchronized (r) {
            if (part.of(r).remove(num(call.body, "Id")) == null) {
                return AppServer.fail("记录不存在");
            }
            touch(r);
        }
        return AppServer.ok();
    }

    /** The caller's resume by id, or null when there is none or it is another user's. */
    private static Resume resume(AppServer.Call call, int id) {
        Resume r = resumes.get(id);
        return r != null && r.userId == call.userId() && call.userId() != 0 ? r : null;
    }

    private static List<Resume> mine(AppServer.Call call) {
        List<Resume> list = new ArrayList<>();
        for (Resume r : resumes.values()) {
            if (r.userId == call.userId() && call.userId() != 0) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.id - b.id);
        return list;
    }

    private static Resume latest(AppServer.Call call) {
        Resume last = null;
        for (Resume r : mine(call)) {
            if (last == null || str(r.base, "UpdateTime").compareTo(str(last.base, "UpdateTime")) > 0) {
                last = r;
            }
        }
        return last;
    }

    private static void storeBase(Resume r, JsonObject sent) {
        synchronized (r) {
            JsonObject base = sent.deepCopy();
            base.addProperty("Id", r.id);
            base.addProperty("UserId", r.userId);
            base.addProperty("Type", r.type);
            if (r.base != null) {
                base.add("CreateTime", r.base.get("CreateTime"));
            }
            r.base = base;
            touch(r);
        }
    }

    private static void touch(Resume r) {
        if (r.base != null) {
            r.base.addProperty("UpdateTime", now());
        }
    }

    /** The base with its place names looked up from the ids stored. */
    private static JsonObject base(Resume r) {
        synchronized (r) {
            JsonObject base = r.base.deepCopy();
            base.add("LiveInProvince", place(base, "LiveInProvinceId"));
            base.add("LiveInCity", place(base, "LiveInCityId"));
            base.add("HouseholdProvince", place(base, "HouseholdProvinceId"));
            base.add("HouseholdCity", place(base, "HouseholdCityId"));
            base.add("NativePlaceProvince", place(base, "NativePlaceProvinceId"));
            base.add("NativePlaceCity", place(base, "NativePlaceCityId"));
            base.addProperty("Integrity", integrity(r, r.type == 2));
            return base;
        }
    }

    private static JsonArray intents(Resume r) {
        JsonArray list = new JsonArray();
        synchronized (r) {
            for (JsonObject stored : r.intents.values()) {
                JsonObject intent = stored.deepCopy();
                intent.add("ExpectProvince", place(intent, "ExpectProvinceId"));
                intent.add("ExpectCity", place(intent, "ExpectCityId"));
                JsonElement city = intent.get("ExpectCity");
                intent.addProperty("ExpectCityName", city.isJsonObject() ? city.getAsJsonObject().get("Name").getAsString() : "");
                list.add(intent);
            }
        }
        return list;
    }

    /** The entries of a part (only the one with this id when id > 0), the latest start first, majors named. */
    private static JsonArray entries(Resume r, Map<Integer, JsonObject> part, int id) {
        List<JsonObject> sorted = new ArrayList<>();
        synchronized (r) {
            for (JsonObject e : part.values()) {
                if (id <= 0 || num(e, "Id") == id) {
                    sorted.add(e.deepCopy());
                }
            }
        }
        sorted.sort((a, b) -> str(b, "StartDate").compareTo(str(a, "StartDate")));
        JsonArray list = new JsonArray();
        for (JsonObject e : sorted) {
            if (e.has("MajorFirstLevelId")) {
                e.add("MajorFirstLevel", named(majors, num(e, "MajorFirstLevelId")));
                e.add("MajorSecondLevel", named(majors, num(e, "MajorSecondLevelId")));
            }
            list.add(e);
        }
        return list;
    }

    private static boolean baseComplete(Resume r) {
        JsonObject b = r.base;
        return b != null && !str(b, "Name").isEmpty() && !str(b, "BirthDate").isEmpty()
                && !str(b, "CellPhone").isEmpty() && !str(b, "Email").isEmpty()
                && num(b, "LiveInCityId") > 0 && num(b, "HouseholdCityId") > 0 && !str(b, "Presentation").isEmpty();
    }

    /** Per cent filled: base info, job intent, education and work, a quarter each; campus counts education for more than work. */
    private static int integrity(Resume r, boolean campus) {
        int sum = 0;
        sum += baseComplete(r) ? 25 : (r.base != null && !str(r.base, "Name").isEmpty() ? 10 : 0);
        sum += r.intents.isEmpty() ? 0 : 25;
        sum += r.edus.isEmpty() ? 0 : (campus ? 35 : 20);
        sum += r.works.isEmpty() ? 0 : (campus ? 15 : 30);
        return sum;
    }

    private static JsonObject item(Resume r) {
        synchronized (r) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", r.id);
            JsonObject b = r.base != null ? r.base : new JsonObject();
            item.add("CreateTime", b.has("CreateTime") ? b.get("CreateTime") : JsonNull.INSTANCE);
            item.add("UpdateTime", b.has("UpdateTime") ? b.get("UpdateTime") : JsonNull.INSTANCE);
            item.addProperty("Title", str(b, "Title"));
            item.addProperty("OpenType", num(b, "OpenType"));
            item.addProperty("Language", num(b, "Language"));
            item.addProperty("Integrity", integrity(r, false));
            item.addProperty("IntegrityCampus", integrity(r, true));
            item.addProperty("ResumeBaseExist", baseComplete(r));
            item.addProperty("ResumeBaseMoreExist", !str(b, "HomeAddress").isEmpty() || !str(b, "QQ").isEmpty()
                    || !str(b, "WeChat").isEmpty() || !str(b, "PersonalWebSite").isEmpty() || num(b, "Height") > 0);
            item.addProperty("ResumeIntentExist", !r.intents.isEmpty());
            item.addProperty("ResumeEduExpExist", !r.edus.isEmpty());
            item.addProperty("ResumeWorkExpExist", !r.works.isEmpty());
            return item;
        }
    }

    private static JsonElement place(JsonObject o, String idField) {
        return named(locations, num(o, idField));
    }

    private static JsonElement named(Map<Integer, String> names, int id) {
        if (!names.containsKey(id)) {
            return JsonNull.INSTANCE;
        }
        JsonObject named = new JsonObject();
        named.addProperty("Id", id);
        named.addProperty("Name", names.get(id));
        return named;
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
