/*
 * Stand-in server (see AppServer): the /AccountService paths. Users live in memory: phone or
 * e-mail, the MD5 password the app sends, identity type, the way they last logged in and their
 * open-auth (QQ) accounts. Each login hands out a token; the caller of a path is the user whose
 * token the Context header carries. SMS codes are made per phone and printed, as an SMS gateway
 * would send them; e-mails for binding are printed likewise.
 */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountService {
    /** Login types as the app names them: 1 phone, 2 QQ, 3 e-mail. Open-auth platform 1 is QQ. */
    static final int BY_PHONE = 1, BY_QQ = 2, BY_EMAIL = 3, QQ = 1;

    static class User {
        int id, identityType, loginType;
        String phone, email, password;
        boolean verifyEmail;
        /** Open-auth accounts by platform: Platform, OpenId, Token, Name. */
        final Map<Integer, JsonObject> openAuth = new ConcurrentHashMap<>();
    }

    /** Anonymous tokens handed out, by token, with the device that asked. */
    static final Map<String, JsonObject> anonymous = new ConcurrentHashMap<>();
    static final Map<Integer, User> users = new ConcurrentHashMap<>();
    static final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(100);
    private static final Random random = new Random();

    /** The last SMS code sent to a phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user a token belongs to, or 0. */
    public static int userIdByToken(String token) {
        return token == null ? 0 : tokens.getOrDefault(token.toLowerCase(), 0);
    }

    /** The stored user with this phone, e-mail or id, as the app's UserDto JSON, or null. */
    public static JsonObject user(Object phoneEmailOrId) {
        User u = phoneEmailOrId instanceof Integer ? users.get(phoneEmailOrId) : find(String.valueOf(phoneEmailOrId));
        return u == null ? null : dto(u);
    }

    /** The stored MD5 password of the user with this phone or e-mail, or null. */
    public static String password(String phoneOrEmail) {
        User u = find(phoneOrEmail);
        return u == null ? null : u.password;
    }

    static void register() throws Exception {
        AppServer.route("/AccountService/GetAnonymousUserToken", call -> {
            String token = UUID.randomUUID().toString();
            anonymous.put(token, call.body);
            JsonObject reply = AppServer.ok();
            reply.addProperty("Token", token);
            return reply;
        });

        AppServer.route("/AccountService/GetSmsCodeForRegister", call -> {
            String phone = str(call.body, "Phone");
            if (find(phone) != null) {
                return AppServer.fail("该手机号已注册");
            }
            return sendSms(phone);
        });
        AppServer.route("/AccountService/Register", call -> {
            String phone = str(call.body, "Phone");
            if (find(phone) != null) {
                return AppServer.fail("该手机号已注册");
            }
            if (!useSms(phone, str(call.body, "SmsCode"))) {
                return AppServer.fail("验证码错误");
            }
            User u = new User();
            u.id = ids.incrementAndGet();
            u.phone = phone;
            u.password = str(call.body, "Password");
            users.put(u.id, u);
            return login(u, BY_PHONE);
        });
        AppServer.route("/AccountService/Login", call -> {
            String account = str(call.body, "Phone");
            User u = find(account);
            if (u == null || u.password == null || !u.password.equals(str(call.body, "Password"))) {
                return AppServer.fail("账号或密码错误");
            }
            return login(u, account.contains("@") ? BY_EMAIL : BY_PHONE);
        });
        AppServer.route("/AccountService/QQLogin", call -> {
            String openId = str(call.body, "OpenId");
            if (openId == null || openId.isEmpty()) {
                return AppServer.fail("QQ授权失败");
            }
            User u = byOpenId(openId);
            if (u == null) {
                u = new User();
                u.id = ids.incrementAndGet();
                u.openAuth.put(QQ, openAuth(openId, str(call.body, "AccessToken"), null));
                users.put(u.id, u);
            }
            u.openAuth.get(QQ).addProperty("Token", str(call.body, "AccessToken"));
            return login(u, BY_QQ);
        });

        AppServer.route("/AccountService/GetSmsCodeForFindPassword", call -> {
            String phone = str(call.body, "Phone");
            if (find(phone) == null) {
                return AppServer.fail("该手机号未注册");
            }
            return sendSms(phone);
        });
        AppServer.route("/AccountService/FindPasswordByPhone", call -> {
            String phone = str(call.body, "Phone");
            User u = find(phone);
            if (u == null) {
                return AppServer.fail("该手机号未注册");
            }
            if (!useSms(phone, str(call.body, "SmsCode"))) {
                return AppServer.fail("验证码错误");
            }
            u.password = str(call.body, "NewPassword");
            return login(u, BY_PHONE);
        });
        AppServer.route("/AccountService/ChangePasswrod", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            if (u.password != null && !u.password.equals(str(call.body, "OldPassword"))) {
                return AppServer.fail("旧密码错误");
            }
            u.password = str(call.body, "NewPassword");
            return AppServer.ok();
        });
        AppServer.route("/AccountService/ChangeIdentity", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            u.identityType = ResumeService.num(call.body, "IdentityType");
            ResumeService.identities.put(u.id, u.identityType);
            return AppServer.ok();
        });
        AppServer.route("/AccountService/GetUesrById", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            JsonObject reply = AppServer.ok();
            reply.add("User", dto(u));
            return reply;
        });

        // Binding: a phone, e-mail or QQ held by another account moves to the caller; with
        // MergeType 1 ("继承原有信息") that account's resumes move along.
        AppServer.route("/AccountService/BindCheck", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            String old = str(call.body, "OldPassword");
            if (old != null && !old.equals(u.password)) {
                return AppServer.fail("密码错误");
            }
            User holder = find(str(call.body, "PhoneOrEmail"));
            if (holder == u) {
                return AppServer.fail("已绑定该账号");
            }
            JsonObject reply = AppServer.ok();
            reply.addProperty("IsCanBind", holder == null);
            return reply;
        });
        AppServer.route("/AccountService/GetSmsCodeForBindPhone", call -> sendSms(str(call.body, "Phone")));
        AppServer.route("/AccountService/BindPhone", call -> {
            User u = caller(call);
            String phone = str(call.body, "Phone");
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            if (!useSms(phone, str(call.body, "SmsCode"))) {
                return AppServer.fail("验证码错误");
            }
            User holder = find(phone);
            if (holder != null && holder != u) {
                holder.phone = null;
                merge(holder, u, ResumeService.num(call.body, "MergeType"));
            }
            u.phone = phone;
            if (u.password == null && str(call.body, "Password") != null) {
                u.password = str(call.body, "Password");
            }
            return AppServer.ok();
        });
        AppServer.route("/AccountService/SendEmailForBind", call -> {
            User u = caller(call);
            String email = str(call.body, "Email");
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            User holder = find(email);
            if (holder != null && holder != u) {
                holder.email = null;
                merge(holder, u, ResumeService.num(call.body, "MergeType"));
            }
            u.email = email;
            u.verifyEmail = false;
            System.out.println("[mail] to " + email + ": 请点击链接激活邮箱绑定 (user " + u.id + ")");
            return AppServer.ok();
        });
        AppServer.route("/AccountService/BindCheckForOpenAuth", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            User holder = byOpenId(str(call.body, "OpenId"));
            if (holder == u) {
                return AppServer.fail("已绑定该QQ");
            }
            JsonObject reply = AppServer.ok();
            reply.addProperty("IsCanBind", holder == null);
            return reply;
        });
        AppServer.route("/AccountService/BindOpenAuth", call -> {
            User u = caller(call);
            JsonObject account = call.body.getAsJsonObject("UserOpenAuthAccount");
            if (u == null || account == null) {
                return AppServer.fail(u == null ? "请先登录" : "缺少QQ账号");
            }
            int platform = ResumeService.num(account, "Platform");
            User holder = byOpenId(str(account, "OpenId"));
            if (holder != null && holder != u) {
                holder.openAuth.remove(platform);
                merge(holder, u, ResumeService.num(call.body, "MergeType"));
            }
            u.openAuth.put(platform, openAuth(str(account, "OpenId"), str(account, "Token"), str(account, "Name")));
            return AppServer.ok();
        });
        AppServer.route("/AccountService/UnbindOpenAuth", call -> {
            User u = caller(call);
            if (u == null) {
                return AppServer.fail("请先登录");
            }
            if (u.phone == null && u.email == null) {
                return AppServer.fail("请先绑定手机号或邮箱");
            }
            u.openAuth.remove(ResumeService.num(call.body, "Platform"));
            return AppServer.ok();
        });
    }

    private static JsonObject sendSms(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return AppServer.fail("手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
        return AppServer.ok();
    }

    /** True when the code is the one sent to the phone; a code serves once. */
    private static boolean useSms(String phone, String code) {
        return phone != null && code != null && smsCodes.remove(phone, code);
    }

    private static JsonObject login(User u, int loginType) {
        u.loginType = loginType;
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        JsonObject reply = AppServer.ok();
        reply.addProperty("Token", token);
        reply.add("User", dto(u));
        return reply;
    }

    private static void merge(User from, User into, int mergeType) {
        if (mergeType == 1) {
            for (ResumeService.Resume r : ResumeService.resumes.values()) {
                if (r.userId == from.id) {
                    r.userId = into.id;
                }
            }
        }
    }

    private static User caller(AppServer.Call call) {
        return users.get(userIdByToken(call.token()));
    }

    private static User find(String phoneOrEmail) {
        for (User u : users.values()) {
            if (phoneOrEmail != null && (phoneOrEmail.equals(u.phone) || phoneOrEmail.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    private static User byOpenId(String openId) {
        for (User u : users.values()) {
            JsonObject qq = u.openAuth.get(QQ);
            if (qq != null && openId != null && openId.equals(str(qq, "OpenId"))) {
                return u;
            }
        }
        return null;
    }

    /** A QQ account; with no name the nickname QQ reports for the openid (as the SDK stand-in does). */
    private static JsonObject openAuth(String openId, String token, String name) {
        JsonObject account = new JsonObject();
        account.addProperty("Platform", QQ);
        account.addProperty("OpenId", openId);
        account.addProperty("Token", token);
        account.addProperty("Name", name != null ? name : "QQ" + openId.substring(0, Math.min(6, openId.length())));
        return account;
    }

    private static JsonObject dto(User u) {
        JsonObject dto = new JsonObject();
        dto.addProperty("Id", u.id);
        dto.addProperty("Phone", u.phone);
        dto.addProperty("Email", u.email);
        dto.addProperty("IdentityType", u.identityType);
        dto.addProperty("LoginType", u.loginType);
        dto.addProperty("IsSetPassword", u.password != null);
        dto.addProperty("IsVerifyEmail", u.verifyEmail);
        JsonArray list = new JsonArray();
        for (JsonObject account : u.openAuth.values()) {
            list.add(account.deepCopy());
        }
        dto.add("UserOpenAuthAccountList", list);
        return dto;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
