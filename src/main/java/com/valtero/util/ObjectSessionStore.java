/*
 * Keeps objects in one static map under random UUID keys. pushObject stores an object and returns
 * its key; popObject removes the entry and returns it, so a second pop or a null key gives null.
 */
package com.valtero.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 在进程内传递不能放入Intent的对象：pushObject返回键，popObject取出并移除
 */
public class ObjectSessionStore {

    private static final Map<String, Object> sObjects = new HashMap<String, Object>();

    public static synchronized String pushObject(Object object) {
        String key = UUID.randomUUID().toString();
        sObjects.put(key, object);
        return key;
    }

    public static synchronized Object popObject(String key) {
        return key == null ? null : sObjects.remove(key);
    }
}
