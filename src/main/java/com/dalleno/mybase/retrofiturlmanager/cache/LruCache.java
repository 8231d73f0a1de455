/*
 * Bounds a cache to maxSize entries by letting an access-ordered LinkedHashMap drop its eldest
 * entry after each insertion. get and put are synchronized on the instance, so threads share the
 * one map.
 */
package com.dalleno.mybase.retrofiturlmanager.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache that drops its least recently used entry past maxSize entries. */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> map;

    public LruCache(final int maxSize) {
        // The third argument true orders entries by access, so both get and put move a key to the
        // end and the eldest entry is the least recently used.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
