/*
 * Turns a Class object into an int code from its hash code, giving 0 when the argument is null or
 * not a Class.
 */
package com.valtero.util;

public class ActivityHashCodeUtil {

    public static int getActivityResultCode(Class<?> clazz) {
        return clazz != null ? getClassHashCode(clazz) : 0;
    }

    public static int getClassHashCode(Object object) {
        return object != null && object instanceof Class ? object.hashCode() : 0;
    }


}
