/* Stand-in server (see AppServer): the /BaseDataService paths. */
package com.valtero.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class BaseDataService {
    static void register() throws Exception {
        final JsonObject majors = JsonParser.parseString(AppServer.data("majors.json")).getAsJsonObject();
        // The dictionary is sent only when the caller's cached Version differs from the seed's.
        AppServer.route("/BaseDataService/GetMajor", call -> {
            JsonObject reply = AppServer.ok();
            JsonElement version = call.body.get("Version");
            reply.add("Version", majors.get("Version"));
            if (version == null || version.isJsonNull() || !version.equals(majors.get("Version"))) {
                reply.add("Majors", majors.get("Majors"));
            }
            return reply;
        });
    }
}
