/*
 * Holds one key and one value, fixed once built; nulls are accepted.
 */
package com.valtero.a_plug_in.utils.net;

/**
 * 键值对（如请求参数）
 */
public class Pair<K, V> {

    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
