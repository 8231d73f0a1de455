/*
 * A minimal key-value store contract; LruCache implements it with a bounded size.
 */
package com.dalleno.mybase.retrofiturlmanager.cache;

public interface Cache<K, V> {
    V get(K key);

    void put(K key, V value);
}
