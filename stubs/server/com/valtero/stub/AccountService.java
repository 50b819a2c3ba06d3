/* Stand-in server (see AppServer): the /AccountService paths. */
package com.valtero.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountService {
    /** Anonymous tokens handed out, by token, with the device that asked. */
    static final Map<String, JsonObject> anonymous = new ConcurrentHashMap<>();

    static void register() throws Exception {
        AppServer.route("/AccountService/GetAnonymousUserToken", call -> {
            String token = UUID.randomUUID().toString();
            anonymous.put(token, call.body);
            JsonObject reply = AppServer.ok();
            reply.addProperty("Token", token);
            return reply;
        });
    }
}
