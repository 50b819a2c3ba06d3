/*
 * Base for dictionary responses: it adds a UUID version to the inherited Result, and its
 * subclasses add the dictionary list itself.
 */
package com.valtero.http.response;

import java.util.UUID;

/**
 * 本地保存字典版本号Version，和当前字典版本号对比，
 * 若版本号相同，则本地有字典数据；版本号不同，则更新字典。
 */
public class DictResponse extends AppResponse {
    //字典版本号
    private UUID Version;

    public UUID getVersion() {
        return Version;
    }

    public void setVersion(UUID version) {
        Version = version;
    }
}
