/* Stand-in server (see AppServer): the /SearchService paths. Postings, preach meetings and
 * interview experiences come from stubs/data; names of cities, schools, industries and positions
 * from the app's own assets, so that the ids agree. Dates are counted from now at load time. */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Pattern;

class SearchService {
    static final Map<Long, JsonObject> recruits = new LinkedHashMap<>();
    static final Map<Long, JsonObject> forums = new LinkedHashMap<>();
    static final Map<Long, JsonObject> interviews = new LinkedHashMap<>();
    /** Parent of each location, industry and position id; names of locations and schools. */
    static final Map<Integer, Integer> parents = new HashMap<>();
    static final Map<Integer, String> locationNames = new HashMap<>();
    static final Map<Integer, JsonObject> schools = new HashMap<>();
    /** Each search is recorded; its id goes back as RecordId and returns in behaviour reports. */
    static final AtomicInteger records = new AtomicInteger();
    static final String[] DETAIL = {"", "Social", "Campus", "Practice", "Practice"};

    static void register() throws Exception {
        load();
        AppServer.route("/SearchService/SearchRecruitSocial", call -> searchRecruits(call, 1));
        AppServer.route("/SearchService/SearchRecruitCampus", call -> searchRecruits(call, 2));
        AppServer.route("/SearchService/SearchRecruitPractice", call -> searchRecruits(call, 3));
        AppServer.route("/SearchService/SearchRecruitPartTime", call -> searchRecruits(call, 4));
        AppServer.route("/SearchService/SearchForum", SearchService::searchForums);
        AppServer.route("/SearchService/SearchInterview", SearchService::searchInterviews);
        final JsonArray modules = JsonParser.parseString(AppServer.data("hot_keywords.json"))
                .getAsJsonObject().getAsJsonArray("Modules");
        AppServer.route("/SearchService/GetHotSearchKeywords", call -> {
            int module = call.body.has("Module") ? call.body.get("Module").getAsInt() : 0;
            for (JsonElement m : modules) {
                if (m.getAsJsonObject().get("Module").getAsInt() == module) {
                    JsonObject reply = AppServer.ok();
                    reply.add("Keywords", m.getAsJsonObject().get("Keywords"));
                    return reply;
                }
            }
            return AppServer.fail("没有该模块的热搜词");
        });
    }

    static synchronized void load() throws Exception {
        if (!recruits.isEmpty()) {
            return;
        }
        for (String file : new String[]{"locations.txt", "locations_all.txt", "industries.txt", "positions.txt"}) {
            JsonElement root = JsonParser.parseString(asset(file));
            JsonArray list = root.isJsonArray() ? root.getAsJsonArray()
                    : root.getAsJsonObject().entrySet().iterator().next().getValue().getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                parents.put(o.get("Id").getAsInt(), o.get("ParentId").getAsInt());
                if (file.startsWith("locations")) {
                    locationNames.put(o.get("Id").getAsInt(), o.get("Name").getAsString());
                }
            }
        }
        for (JsonElement e : JsonParser.parseString(asset("schools_all.txt")).getAsJsonObject().getAsJsonArray("Schools")) {
            schools.put(e.getAsJsonObject().get("Id").getAsInt(), e.getAsJsonObject());
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        for (JsonElement e : seed("recruits.json", "Recruits")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("UpdateTime", time(today, -o.get("DaysAgo").getAsInt(), null));
            recruits.put(o.get("Id").getAsLong(), o);
        }
        for (JsonElement e : seed("forums.json", "Forums")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject school = schools.get(o.get("SchoolId").getAsInt());
            o.addProperty("IssueTime", time(today, o.get("DayOffset").getAsInt(), o.get("Time").getAsString()));
            o.addProperty("SchoolName", school.get("Name").getAsString());
            o.addProperty("LocationId", school.get("LocationId").getAsInt());
            o.addProperty("CityName", locationNames.get(school.get("LocationId").getAsInt()));
            forums.put(o.get("Id").getAsLong(), o);
        }
        for (JsonElement e : seed("interviews.json", "Interviews")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("InterviewTimeStr", time(today, -o.get("DaysAgo").getAsInt(), null).substring(0, 10));
            o.addProperty("Location", locationNames.get(o.get("LocationId").getAsInt()));
            interviews.put(o.get("OriginId").getAsLong(), o);
        }
    }

    static String asset(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), StandardCharsets.UTF_8);
    }

    static JsonArray seed(String file, String name) throws Exception {
        return JsonParser.parseString(AppServer.data(file)).getAsJsonObject().getAsJsonArray(name);
    }

    static String time(Calendar today, int days, String hourMinute) {
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        if (hourMinute != null) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute.substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(hourMinute.substring(3)));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    static Date date(JsonObject o, String field) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.get(field).getAsString());
    }

    /** Whole days from today to the date (negative in the past). */
    static int daysFromToday(Date date) {
        Calendar d = Calendar.getInstance();
        d.setTime(date);
        Calendar t = Calendar.getInstance();
        for (Calendar c : new Calendar[]{d, t}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
        }
        return (int) Math.round((d.getTimeInMillis() - t.getTimeInMillis()) / 86400000d);
    }

    /** The ids of a filter array; null when it sets no limit (absent, empty, or index 0). */
    static List<Integer> ids(JsonObject body, String field) {
        JsonElement e = body.get(field);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (JsonElement id : e.getAsJsonArray()) {
            list.add(id.getAsInt());
        }
        return list.contains(0) ? null : list;
    }

    /** Whether the id or one of its ancestors is among the wanted ids. */
    static boolean under(int id, List<Integer> wanted) {
        for (Integer at = id; at != null && at != 0; at = parents.get(at)) {
            if (wanted.contains(at)) {
                return true;
            }
        }
        return false;
    }

    /** A school's place matches a wanted city also when the school is kept under the city's
     * province, as the four municipalities' schools are (110000 for 110100). */
    static boolean near(int id, List<Integer> wanted) {
        for (int w : wanted) {
            if (under(id, java.util.Collections.singletonList(w)) || under(w, java.util.Collections.singletonList(id))) {
                return true;
            }
        }
        return false;
    }

    static String[] terms(JsonObject body) {
        JsonElement k = body.get("Keyword");
        String keyword = k == null || k.isJsonNull() ? "" : k.getAsString().trim();
        return keyword.isEmpty() ? new String[0] : keyword.split("\\s+");
    }

    /** Every term is found in one of the texts. */
    static boolean matches(String[] terms, String... texts) {
        for (String term : terms) {
            boolean found = false;
            for (String text : texts) {
                found |= text != null && text.toLowerCase().contains(term.toLowerCase());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** Marks each term in the text with <em></em>, as the app's highlighter reads it. */
    static String highlight(String text, String[] terms) {
        for (String term : terms) {
            text = text.replaceAll("(?i)(" + Pattern.quote(term) + ")", "<em>$1</em>");
        }
        return text;
    }

    static final int[][] SALARIES = {{0, 0}, {0, 0}, {1, 2000}, {2000, 3000}, {3000, 4000}, {4000, 6000}, {6000, 8000},
            {8000, 10000}, {10000, 15000}, {15000, 20000}, {20000, 30000}, {30000, 40000}, {40000, 50000}, {50000, Integer.MAX_VALUE}};
    static final int[] SIZES = {0, 1, 20, 100, 500, 1000, 10000, Integer.MAX_VALUE};
    static final int[][] POST_DAYS = {{0, Integer.MAX_VALUE}, {0, 0}, {0, 2}, {0, 6}, {0, 29}, {30, Integer.MAX_VALUE}};

    static boolean salary(JsonObject r, int index) {
        int low = r.get("SalaryLow").getAsInt(), high = Math.max(low, r.get("SalaryHigh").getAsInt());
        if (index == 1) {
            return low == 0;
        }
        return low > 0 && index < SALARIES.length && low < SALARIES[index][1] && high >= SALARIES[index][0];
    }

    static boolean size(JsonObject r, int index) {
        int from = r.get("CompanySizeFrom").getAsInt();
        return index < SIZES.length - 1 && from >= SIZES[index] && from < SIZES[index + 1];
    }

    static Predicate<JsonObject> anyOf(List<Integer> wanted, java.util.function.BiPredicate<JsonObject, Integer> test) {
        return r -> {
            if (wanted == null) {
                return true;
            }
            for (int w : wanted) {
                if (test.test(r, w)) {
                    return true;
                }
            }
            return false;
        };
    }

    static JsonObject searchRecruits(AppServer.Call call, int type) {
        JsonObject b = call.body;
        String[] terms = terms(b);
        List<Integer> locations = ids(b, "LocationIds"), industries = ids(b, "IndustryIds"), positions = ids(b, "PositionIds");
        int postTime = b.has("PostTime") ? b.get("PostTime").getAsInt() : 0;
        Predicate<JsonObject> filter = r -> r.get("Type").getAsInt() == type
                && matches(terms, r.get("Title").getAsString(), r.get("CompanyName").getAsString())
                && (locations == null || under(r.get("LocationId").getAsInt(), locations))
                && (industries == null || under(r.get("IndustryId").getAsInt(), industries))
                && (positions == null || under(r.get("PositionId").getAsInt(), positions))
                && (postTime <= 0 || postTime >= POST_DAYS.length
                    || (r.get("DaysAgo").getAsInt() >= POST_DAYS[postTime][0] && r.get("DaysAgo").getAsInt() <= POST_DAYS[postTime][1]));
        filter = filter.and(anyOf(ids(b, "Salaries"), SearchService::salary))
                .and(anyOf(ids(b, "Experiences"), (r, w) -> r.get("Experience").getAsInt() == w))
                .and(anyOf(ids(b, "Degrees"), (r, w) -> r.get("Degree").getAsInt() == w))
                .and(anyOf(ids(b, "CompanyTypes"), (r, w) -> r.get("CompanyType").getAsInt() == w))
                .and(anyOf(ids(b, "CompanySizes"), SearchService::size));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : recruits.values()) {
            if (filter.test(r)) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject r) -> r.get("DaysAgo").getAsInt()).thenComparingLong(r -> r.get("Id").getAsLong()));
        JsonObject reply = page(b, found.size());
        JsonArray rows = new JsonArray();
        for (JsonObject r : slice(b, found)) {
            JsonObject dto = recruitDto(r, call.userId());
            dto.addProperty("Title", highlight(r.get("Title").getAsString(), terms));
            dto.addProperty("CompanyName", highlight(r.get("CompanyName").getAsString(), terms));
            rows.add(dto);
        }
        reply.add("Recruits", rows);
        return reply;
    }

    /** A posting as the app's RecruitBaseDto family reads it. */
    static JsonObject recruitDto(JsonObject r, int userId) {
        JsonObject dto = new JsonObject();
        long id = r.get("Id").getAsLong();
        for (String f : new String[]{"Id", "Title", "CompanyName", "SalaryLow", "SalaryHigh", "UpdateTime", "HireAmount",
                "CompanyType", "CompanySizeFrom", "CompanySizeTo", "Site", "Degree", "ExperienceFormat"}) {
            dto.add(f, r.get(f));
        }
        dto.addProperty("Location", locationNames.get(r.get("LocationId").getAsInt()));
        dto.addProperty("SourceId", "S" + id);
        dto.addProperty("MobileUrl", "http://m.jobsite.example/" + DETAIL[r.get("Type").getAsInt()] + "/Detail?oId=" + id);
        dto.addProperty("IsCollected", UserDataService.recruitSaved(userId, id));
        dto.addProperty("IsSubmitted", SimulationService.submitted(userId, id));
        dto.addProperty("IsObsolete", false);
        if (r.get("Type").getAsInt() >= 3) {
            dto.addProperty("Experience", r.get("Experience").getAsInt() <= 1 ? "无要求" : "有经验者优先");
        }
        return dto;
    }

    /** A reply with the paging fields: PageIndex and PageSize echoed, Total of all matches, a RecordId. */
    static JsonObject page(JsonObject b, int total) {
        JsonObject reply = AppServer.ok();
        reply.addProperty("Total", total);
        reply.addProperty("PageIndex", b.has("PageIndex") ? b.get("PageIndex").getAsInt() : 0);
        reply.addProperty("PageSize", b.has("PageSize") ? b.get("PageSize").getAsInt() : 0);
        reply.addProperty("RecordId", records.incrementAndGet());
        return reply;
    }

    static <T> List<T> slice(JsonObject b, List<T> all) {
        int index = b.has("PageIndex") ? b.get("PageIndex").getAsInt() : 0;
        int size = b.has("PageSize") && b.get("PageSize").getAsInt() > 0 ? b.get("PageSize").getAsInt() : all.size();
        int from = Math.min(all.size(), Math.max(0, index) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static final int[][] ISSUE_DAYS = {{Integer.MIN_VALUE, Integer.MAX_VALUE}, {0, 0}, {1, 1}, {0, 2}, {0, 6}, {0, 29}};

    static JsonObject searchForums(AppServer.Call call) throws Exception {
        JsonObject b = call.body;
        String[] terms = terms(b);
        List<Integer> locations = ids(b, "LocationIds"), schoolIds = ids(b, "SchoolIds");
        int issue = b.has("IssueTime") ? b.get("IssueTime").getAsInt() : 0;
        int[] days = ISSUE_DAYS[issue > 0 && issue < ISSUE_DAYS.length ? issue : 0];
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : forums.values()) {
            int in = daysFromToday(date(f, "IssueTime"));
            if (matches(terms, f.get("CompanyName").getAsString(), f.get("SchoolName").getAsString())
                    && (locations == null || near(f.get("LocationId").getAsInt(), locations))
                    && (schoolIds == null || schoolIds.contains(f.get("SchoolId").getAsInt()))
                    && in >= days[0] && in <= days[1]) {
                found.add(f);
            }
        }
        // Coming meetings first, soonest first; past ones after them.
        found.sort(Comparator.comparing((JsonObject f) -> f.get("DayOffset").getAsInt() < 0)
                .thenComparing(f -> f.get("IssueTime").getAsString()));
        JsonObject reply = page(b, found.size());
        JsonArray rows = new JsonArray();
        for (JsonObject f : slice(b, found)) {
            JsonObject dto = forumDto(f, call.userId());
            dto.addProperty("CompanyName", highlight(f.get("CompanyName").getAsString(), terms));
            rows.add(dto);
        }
        reply.add("Forums", rows);
        return reply;
    }

    static JsonObject forumDto(JsonObject f, int userId) throws Exception {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"Id", "CompanyName", "IssueTime", "CityName", "SchoolName", "Address"}) {
            dto.add(field, f.get(field));
        }
        dto.addProperty("IsObsolete", date(f, "IssueTime").before(new Date()));
        dto.addProperty("IsCollected", UserDataService.forumSaved(userId, f.get("Id").getAsLong()));
        return dto;
    }

    static JsonObject searchInterviews(AppServer.Call call) {
        JsonObject b = call.body;
        String[] terms = terms(b);
        List<Integer> cities = ids(b, "CityIds");
        JsonElement names = b.get("CompanyNames");
        int userId = call.userId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject i : interviews.values()) {
            String company = i.get("CompanyName").getAsString();
            if (matches(terms, company, i.get("Position").getAsString())
                    && (cities == null || under(i.get("LocationId").getAsInt(), cities))
                    && (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0
                        || names.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(company)))) {
                found.add(i);
            }
        }
        found.sort(Comparator.comparingInt(i -> i.get("DaysAgo").getAsInt()));
        JsonObject reply = page(b, found.size());
        JsonArray rows = new JsonArray();
        for (JsonObject i : slice(b, found)) {
            JsonObject dto = interviewDto(i, userId);
            dto.addProperty("CompanyName", highlight(i.get("CompanyName").getAsString(), terms));
            dto.addProperty("Position", highlight(i.get("Position").getAsString(), terms));
            rows.add(dto);
        }
        reply.add("Objects", rows);
        return reply;
    }

    /** An interview experience with the votes cast so far and the caller's own vote and favourite. */
    static JsonObject interviewDto(JsonObject i, int userId) {
        JsonObject dto = new JsonObject();
        long id = i.get("OriginId").getAsLong();
        for (String field : new String[]{"OriginId", "CompanyName", "Position", "Location", "Description", "InterviewTimeStr"}) {
            dto.add(field, i.get(field));
        }
        dto.addProperty("OriginIdStr", String.valueOf(id));
        dto.addProperty("PraiseCount", i.get("PraiseCount").getAsInt() + UserDataService.votes(id, 1));
        dto.addProperty("StepCount", i.get("StepCount").getAsInt() + UserDataService.votes(id, 2));
        dto.addProperty("OperateType", UserDataService.vote(userId, id));
        dto.addProperty("IsCollected", UserDataService.interviewSaved(userId, id));
        return dto;
    }
}
