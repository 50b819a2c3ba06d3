/*
 * Stand-in server (see AppServer): the simulation service (port 18889) that tells the plug-in what
 * to do on a job site, the job-site stand-in the plug-in's operations reach (m.jobsite.example:18890,
 * one small site holding every site's postings), the sites (/BaseDataService/GetCompleteSite), the
 * resume submit records (/UserDataService/GetUserResumeSubmitRecord*) and the resume sync times
 * (/ResumeService/GetIsNeedSync, UpdateSyncTime).
 *
 * The simulation paths speak the plug-in's own wire classes (ClientBasicRequest and its subclasses
 * in, ClientBasicResponse out, through its JsonProcessor). Each request carries the step the last
 * answer named in EngineState and what the operations captured in ParseData; the answer is computed
 * from these and from the accounts, log-ins and records kept here per user and site.
 */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valtero.a_plug_in.plugs.core.JsonProcessor;
import com.valtero.a_plug_in.plugs.data.ClientBasicRequest;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse.ClientResponseAction;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse.EnumClientResponseResult;
import com.valtero.a_plug_in.plugs.data.ClientDeliverJobRequest;
import com.valtero.a_plug_in.plugs.data.ClientLoginRequest;
import com.valtero.a_plug_in.plugs.data.ClientRegisterRequest;
import com.valtero.a_plug_in.plugs.data.ClientSynResumeRequest;
import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.SimulationParameter.ParameterType;
import com.valtero.a_plug_in.utils.data.SimulationTypes.ClientActionType;
import com.valtero.a_plug_in.utils.data.SimulationTypes.ClientPopupType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SimulationService {
    static final int SITE_PORT = 18890;
    static final String SITE = "http://m.jobsite.example:" + SITE_PORT;
    static final JsonProcessor json = new JsonProcessor();
    static final Random random = new Random();

    /** Resume submit records by user, newest last. */
    static final Map<Integer, List<JsonObject>> records = new ConcurrentHashMap<>();
    private static long lastRecordId;
    /** Sites from stubs/data/sites.json, by site value. */
    static final Map<Integer, JsonObject> sites = new HashMap<>();
    /** Accounts at the job sites, by "user:site": {Name, Password, ResumeId}. */
    static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** Job-site log-ins: session cookie value to "user:site". */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Captcha codes asked for and not yet typed, by "user:site". */
    static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Apply tokens the job pages showed: token to "user:site:source id". */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** When a resume was last synced to a site by the server itself, by "resume:site". */
    static final Map<String, Long> syncTimes = new ConcurrentHashMap<>();
    /** Delivery logs the plug-in uploaded: {ContextId, Path, Log}. */
    static final List<JsonObject> logs = new ArrayList<>();
    private static HttpServer site;

    /** Stores the user's submit record (state 1, delivered) of a job (a RecruitDto as JSON) and returns it. */
    public static synchronized JsonObject addRecord(int userId, JsonObject recruit) {
        JsonObject record = new JsonObject();
        record.addProperty("Id", ++lastRecordId);
        record.add("OriginId", recruit.get("Id"));
        record.add("Site", recruit.get("Site"));
        record.addProperty("State", 1);
        record.addProperty("IsCollected", false);
        record.add("Recruit", recruit);
        records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** Stores the user's submit record of a posting of the search seed, as a delivery does. */
    public static JsonObject addRecord(int userId, long recruitId) {
        return addRecord(userId, recruit(SearchService.recruits.get(recruitId), userId));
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

    /** The captcha code last sent for the user at the site (what the SMS stand-in printed), or null. */
    public static String captcha(int userId, int site) {
        return captchas.get(userId + ":" + site);
    }

    /** Gives the user an account at the site as Register makes it (its resume synced when resumeId > 0) and logs it in
     * there; returns the log-in session's cookie value, as the job site's log-in page sets it (cookie "sid" + site). */
    public static synchronized String account(int userId, int site, int resumeId) {
        accounts.putIfAbsent(userId + ":" + site, newAccount(userId, resumeId));
        return session(userId + ":" + site);
    }

    static JsonObject newAccount(int userId, int resumeId) {
        JsonObject account = new JsonObject();
        account.addProperty("Name", "vt" + userId);
        account.addProperty("Password", UUID.randomUUID().toString().substring(0, 8));
        account.addProperty("ResumeId", resumeId);
        return account;
    }

    static String session(String userSite) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userSite);
        return sid;
    }

    static int user(AppServer.Call call) {
        return call.body.has("UserId") && !call.body.get("UserId").isJsonNull() ? call.body.get("UserId").getAsInt() : call.userId();
    }

    static void register() throws Exception {
        for (JsonElement e : JsonParser.parseString(AppServer.data("sites.json")).getAsJsonObject().getAsJsonArray("Sites")) {
            sites.put(e.getAsJsonObject().get("Site").getAsInt(), e.getAsJsonObject());
        }
        AppServer.route("/BaseDataService/GetCompleteSite", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : sites.values()) {
                JsonObject dto = new JsonObject();
                dto.add("Site", s.get("Site"));
                dto.add("IsDisabled", s.get("IsDisabled"));
                dto.add("DisabledMsg", s.get("DisabledMsg"));
                list.add(dto);
            }
            JsonObject reply = AppServer.ok();
            reply.add("Sites", list);
            return reply;
        });
        AppServer.route("/UserDataService/GetUserResumeSubmitRecord", call -> {
            int index = call.body.get("PageIndex").getAsInt(), size = call.body.get("PageSize").getAsInt();
            JsonArray list = new JsonArray();
            int total;
            synchronized (SimulationService.class) {
                List<JsonObject> all = records.getOrDefault(user(call), new ArrayList<>());
                total = all.size();
                for (int i = total - 1 - index * size; i >= 0 && i > total - 1 - (index + 1) * size; i--) {
                    JsonObject record = all.get(i).deepCopy();
                    record.addProperty("IsCollected", UserDataService.recruitSaved(user(call), record.get("OriginId").getAsLong()));
                    list.add(record);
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
        // A site the plug-in can't simulate is delivered by the server, which then syncs the resume there.
        AppServer.route("/ResumeService/GetIsNeedSync", call -> {
            JsonObject reply = AppServer.ok();
            reply.addProperty("IsNeedSync", !syncTimes.containsKey(call.body.get("ResumeId").getAsInt() + ":" + call.body.get("Site").getAsInt()));
            return reply;
        });
        AppServer.route("/ResumeService/UpdateSyncTime", call -> {
            syncTimes.put(call.body.get("ResumeId").getAsInt() + ":" + call.body.get("Site").getAsInt(), System.currentTimeMillis());
            return AppServer.ok();
        });
        for (String name : new String[]{"SimulationBaseDataLog", "SimulationFileDataLog"}) {
            AppServer.route("/SimulationService/" + name, call -> {
                JsonObject log = new JsonObject();
                log.add("ContextId", call.context != null ? call.context.get("ContextId") : null);
                log.addProperty("Path", call.path);
                log.add("Log", call.body);
                synchronized (logs) {
                    logs.add(log);
                }
                return AppServer.ok();
            });
        }
        AppServer.route("/SimulationService/SimulationSubmit", call -> json.getJson(submit(read(call, ClientDeliverJobRequest.class))));
        AppServer.route("/SimulationService/SimulationRegister", call -> json.getJson(register(read(call, ClientRegisterRequest.class))));
        AppServer.route("/SimulationService/SimulationLogin", call -> json.getJson(login(read(call, ClientLoginRequest.class))));
        AppServer.route("/SimulationService/SimulationSync", call -> json.getJson(sync(read(call, ClientSynResumeRequest.class))));
        AppServer.route("/SimulationService/SimulationRefreshSubmitStateAuto", call -> json.getJson(refresh(read(call, ClientBasicRequest.class), true)));
        AppServer.route("/SimulationService/SimulationRefreshSubmitStateManual", call -> json.getJson(refresh(read(call, ClientBasicRequest.class), false)));
        synchronized (SimulationService.class) {
            if (site == null) {
                site = HttpServer.create(new InetSocketAddress(InetAddress.getByName("m.jobsite.example"), SITE_PORT), 0);
                site.createContext("/", SimulationService::jobSite);
                site.start();
            }
        }
    }

    static <T extends ClientBasicRequest> T read(AppServer.Call call, Class<T> type) {
        return json.getObject(type, new String(call.raw, StandardCharsets.UTF_8));
    }

    static String key(ClientBasicRequest request) {
        return request.iUserId + ":" + request.iSiteType;
    }

    static String step(ClientBasicRequest request) {
        return request.strInnerState == null ? "" : request.strInnerState;
    }

    static String parsed(ClientBasicRequest request, String name) {
        String value = request.mapReturnedData == null ? null : request.mapReturnedData.get(name);
        return value == null ? "" : value;
    }

    /** Whether the page the operations read showed the user's own account logged in. */
    static boolean loggedIn(ClientBasicRequest request) {
        JsonObject account = accounts.get(key(request));
        return account != null && account.get("Name").getAsString().equals(parsed(request, "User"));
    }

    static ClientBasicResponse answer(ClientResponseAction action, String step) {
        ClientBasicResponse response = new ClientBasicResponse();
        response.action = action;
        response.strInnerState = step;
        response.resultData.iResultCode = 200;
        return response;
    }

    static ClientBasicResponse failed(EnumClientResponseResult code, String message) {
        ClientBasicResponse response = answer(ClientResponseAction.FAILED, null);
        response.resultCode = code;
        response.strClientMessage = message;
        return response;
    }

    /** DO_SIMULATION: the operations to run, then re-post at the step; percent > 0 moves the progress bar. */
    static ClientBasicResponse simulate(String step, int percent, ClientSimulationAction... operations) {
        ClientBasicResponse response = answer(ClientResponseAction.DO_SIMULATION, step);
        response.lstActions = Arrays.asList(operations);
        response.simInfoString = percent > 0 ? "{\"pcnt\":" + percent + "}" : null;
        return response;
    }

    /** An operation on the job-site stand-in; params are key, value pairs of the given type. */
    static ClientSimulationAction operation(ClientActionType type, String path, ParameterType paramType, String... params) {
        ClientSimulationAction action = new ClientSimulationAction(type, SITE + path, "utf-8");
        for (int i = 0; i < params.length; i += 2) {
            action.addParam(params[i], params[i + 1], paramType);
        }
        return action;
    }

    /** A GET of a job-site page capturing the logged-in user's name (and more regexes) into ParseData. */
    static ClientSimulationAction page(String path, String... captures) {
        ClientSimulationAction action = operation(ClientActionType.DO_GET, path, ParameterType.FROM_RESULT_CONTEXT, captures);
        action.addParam("User", "<span class=\"user\">([^<]+)</span>", ParameterType.FROM_RESULT_CONTEXT);
        return action;
    }

    /** POPUP VERIFY_CODE: a new code, sent as the SMS stand-in prints it and drawn in the image the operation gets. */
    static ClientBasicResponse askCaptcha(ClientBasicRequest request, String step, String tips) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(key(request), code);
        System.out.println("[SMS] site " + request.iSiteType + ", user " + request.iUserId + ": verification code " + code);
        ClientBasicResponse response = answer(ClientResponseAction.POPUP_CLIENT_WINDOW, step);
        response.popupType = ClientPopupType.VERIFY_CODE;
        response.strClientMessage = tips;
        response.lstActions = Arrays.asList(new ClientSimulationAction(ClientActionType.GET_VERIFY_IMG,
                SITE + "/captcha?site=" + request.iSiteType + "&user=" + request.iUserId));
        return response;
    }

    /** Whether the captcha typed is the one sent; a wrong one asks again with the error. */
    static boolean captchaTyped(ClientBasicRequest request, String captcha) {
        if (captcha != null && captcha.equals(captchas.get(key(request)))) {
            captchas.remove(key(request));
            return true;
        }
        return false;
    }

    static final String WRONG_CAPTCHA = "▓<m><error>验证码不正确，请重新输入</error></m>";

    static synchronized ClientBasicResponse submit(ClientDeliverJobRequest request) {
        JsonObject account = accounts.get(key(request));
        if (step(request).isEmpty()) {
            if (submitted(request.iUserId, request.lValteroJobId)) {
                return failed(EnumClientResponseResult.ERR_JOB_DELIVER_DUP, null);
            }
            JsonObject s = sites.get(request.iSiteType);
            if (s != null && s.has("Simulated") && !s.get("Simulated").getAsBoolean()) {
                // The plug-in can't go there: the server takes the delivery over.
                JsonObject job = job(request.iSiteType, request.strSiteJobId);
                if (job != null) {
                    addRecord(request.iUserId, recruit(job, request.iUserId));
                }
                return failed(EnumClientResponseResult.UNSUPPORT_THIS_SITE, null);
            }
            if (account == null) {
                return failed(EnumClientResponseResult.NEED_REGISTER, null);
            }
            return simulate("page", 40, page("/job?site=" + request.iSiteType + "&id=" + request.strSiteJobId,
                    "Token", "name=\"token\" value=\"([^\"]+)\""));
        }
        if (!loggedIn(request)) {
            return failed(EnumClientResponseResult.NEED_LOGIN, null);
        }
        if (account.get("ResumeId").getAsInt() != request.iValteRoResumeId) {
            return failed(EnumClientResponseResult.NEED_SYN_RESUME, null);
        }
        String token = parsed(request, "Token");
        JsonObject job = job(request.iSiteType, request.strSiteJobId);
        if (job == null || !(key(request) + ":" + request.strSiteJobId).equals(tokens.remove(token))) {
            return failed(EnumClientResponseResult.ERR_JOB_DELIVER_OUT_OF_DATE, null);
        }
        addRecord(request.iUserId, recruit(job, request.iUserId));
        return answer(ClientResponseAction.SUCCESS, null);
    }

    static synchronized ClientBasicResponse register(ClientRegisterRequest request) {
        if (accounts.containsKey(key(request))) {
            return failed(EnumClientResponseResult.ERR_REGISTER_USER_EXISTS, null);
        }
        String tips = "<m><text>用简历中的手机 </text><phone/><text> 注册</text><site/><text>，请输入图中的验证码</text></m>";
        if (step(request).isEmpty()) {
            return askCaptcha(request, "captcha", tips);
        }
        if (!captchaTyped(request, request.getCaptcha())) {
            return askCaptcha(request, "captcha", tips + WRONG_CAPTCHA);
        }
        accounts.put(key(request), newAccount(request.iUserId, 0));
        return answer(ClientResponseAction.SUCCESS, null);
    }

    static synchronized ClientBasicResponse login(ClientLoginRequest request) {
        JsonObject account = accounts.get(key(request));
        if (account == null) {
            return failed(EnumClientResponseResult.NEED_REGISTER, null);
        }
        String tips = "<m><text>登录</text><site/><text>，请输入图中的验证码</text></m>";
        switch (step(request)) {
            case "":
                ClientBasicResponse confirm = answer(ClientResponseAction.POPUP_CLIENT_WINDOW, "confirm");
                confirm.popupType = ClientPopupType.LOGIN_CONFIRM_VIEW;
                return confirm;
            case "confirm":
                return askCaptcha(request, "captcha", tips);
            case "captcha":
                if (!captchaTyped(request, request.getCaptcha())) {
                    return askCaptcha(request, "captcha", tips + WRONG_CAPTCHA);
                }
                return simulate("session", 70, operation(ClientActionType.DO_POST, "/login?site=" + request.iSiteType,
                        ParameterType.FOR_POST, "name", account.get("Name").getAsString(), "password", account.get("Password").getAsString()),
                        page("/home?site=" + request.iSiteType));
            default:
                return !loggedIn(request) ? failed(EnumClientResponseResult.ERR_LOGIN_FAILED, null)
                        : answer(ClientResponseAction.SUCCESS, null);
        }
    }

    static synchronized ClientBasicResponse sync(ClientSynResumeRequest request) {
        JsonObject account = accounts.get(key(request));
        if (request.iValteRoResumeId == null || request.iValteRoResumeId == 0) {
            return failed(EnumClientResponseResult.NO_VALTERO_RESUME, null);
        }
        if (account == null) {
            return failed(EnumClientResponseResult.NEED_REGISTER, null);
        }
        if (step(request).isEmpty()) {
            return simulate("page", 60, page("/home?site=" + request.iSiteType));
        }
        if (!loggedIn(request)) {
            return failed(EnumClientResponseResult.ERR_SYN_RESUME_PHONE_HAVE_BIND,
                    "<m><text>您简历中的手机 </text><phone/><text> 已是</text><site/><text>的账号，将用它登录后同步简历</text></m>");
        }
        account.addProperty("ResumeId", request.iValteRoResumeId);
        return answer(ClientResponseAction.SUCCESS, null);
    }

    /** Reads the user's applications at the site; the automatic refresh moves them to their next state. */
    static synchronized ClientBasicResponse refresh(ClientBasicRequest request, boolean auto) {
        if (!accounts.containsKey(key(request))) {
            return failed(EnumClientResponseResult.NEED_REGISTER, null);
        }
        if (step(request).isEmpty()) {
            return simulate("page", auto ? 0 : 50, page("/home?site=" + request.iSiteType));
        }
        if (!loggedIn(request)) {
            return failed(EnumClientResponseResult.NEED_LOGIN, null);
        }
        for (JsonObject record : records.getOrDefault(request.iUserId, new ArrayList<>())) {
            int state = record.get("State").getAsInt();
            if (auto && record.get("Site").getAsInt() == request.iSiteType && state < 4) {
                record.addProperty("State", state + 1);
                MsgService.add(request.iUserId, MsgService.DELIVERY_FEEDBACK, record.getAsJsonObject("Recruit").get("Title").getAsString());
            }
        }
        return answer(ClientResponseAction.SUCCESS, null);
    }

    /** The posting at the site with this source id (SearchService's seed), or null. */
    static JsonObject job(int site, String sourceId) {
        for (JsonObject r : SearchService.recruits.values()) {
            if (r.get("Site").getAsInt() == site && ("S" + r.get("Id").getAsLong()).equals(sourceId)) {
                return r;
            }
        }
        return null;
    }

    /** The posting as a record's RecruitDto, delivered now. */
    static JsonObject recruit(JsonObject job, int userId) {
        JsonObject recruit = SearchService.recruitDto(job, userId);
        recruit.add("Type", job.get("Type"));
        recruit.addProperty("CreateTime", String.format("/Date(%d+0800)/", System.currentTimeMillis()));
        return recruit;
    }

    /** The job-site stand-in: log-in, home and job pages, and the captcha image. */
    static void jobSite(HttpExchange exchange) {
        try {
            Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
            q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath(), site = q.get("site"), cookie = "sid" + site;
            String userSite = null;
            for (String c : String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).split(";\\s*")) {
                if (c.startsWith(cookie + "=")) {
                    userSite = sessions.get(c.substring(cookie.length() + 1));
                }
            }
            int status = 200;
            String type = "text/html; charset=utf-8";
            byte[] out;
            if (path.equals("/captcha")) {
                out = image(captchas.getOrDefault(q.get("user") + ":" + site, "----"));
                type = "image/png";
            } else {
                if (path.equals("/login")) {
                    userSite = null;
                    for (Map.Entry<String, JsonObject> a : accounts.entrySet()) {
                        if (a.getKey().endsWith(":" + site) && a.getValue().get("Name").getAsString().equals(q.get("name"))
                                && a.getValue().get("Password").getAsString().equals(q.get("password"))) {
                            exchange.getResponseHeaders().add("Set-Cookie", cookie + "=" + session(userSite = a.getKey()) + "; Path=/");
                        }
                    }
                }
                String name = userSite == null ? "" : accounts.get(userSite).get("Name").getAsString();
                StringBuilder html = new StringBuilder("<html><body><div>站点 " + site + " <span class=\"user\">" + name + "</span></div>");
                if (path.equals("/job")) {
                    JsonObject job = job(Integer.parseInt(site), q.get("id"));
                    if (job == null) {
                        status = 404;
                        html.append("<p>职位已下线</p>");
                    } else {
                        html.append("<h1>").append(job.get("Title").getAsString()).append("</h1><p>")
                                .append(job.get("CompanyName").getAsString()).append("</p>");
                        if (userSite != null) {
                            String token = UUID.randomUUID().toString().substring(0, 12);
                            tokens.put(token, userSite + ":" + q.get("id"));
                            html.append("<form action=\"/apply\"><input type=\"hidden\" name=\"token\" value=\"").append(token).append("\"></form>");
                        }
                    }
                }
                out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** A PNG of the code with a few noise lines. */
    static byte[] image(String code) throws Exception {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setColor(new Color(0x1F4E99));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 18, 33);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
