/* Stand-in server (see AppServer): the /BehaviorService paths. What users did with the rows of a
 * search (查看, 收藏, 投递) is kept with the search's RecordId and the caller's UserId. */
package com.valtero.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BehaviorService {
    static final List<JsonObject> behaviors = new ArrayList<>();

    /** How many reports of the operation on the row with this origin id were stored. */
    public static int count(String operation, long originId) {
        synchronized (behaviors) {
            int n = 0;
            for (JsonObject row : behaviors) {
                n += row.get("Operation").getAsString().equals(operation) && row.get("OriginId").getAsLong() == originId
                        && row.get("RecordId").getAsInt() > 0 ? 1 : 0;
            }
            return n;
        }
    }

    static void register() throws Exception {
        AppServer.route("/BehaviorService/SaveSearchListBehavior", call -> {
            JsonElement dto = call.body.get("SeachListBehavior");
            if (dto == null || !dto.isJsonObject() || !dto.getAsJsonObject().has("Operation")) {
                return AppServer.fail("参数错误");
            }
            JsonObject row = dto.getAsJsonObject().deepCopy();
            row.addProperty("UserId", call.userId());
            synchronized (behaviors) {
                row.addProperty("Id", behaviors.size() + 1);
                behaviors.add(row);
            }
            return AppServer.ok();
        });
    }
}
