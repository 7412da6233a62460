// Stand-in for the LRZ "multi" data library: a map bound to one table/key of MultiDataStore. Every
// change (put, putAll, remove, clear) writes the whole map back under that key.
package com.lrz.multi;

import java.util.HashMap;
import java.util.Map;

public class MultiHashMap<V> extends HashMap<String, V> {

    private final transient String table;
    private final transient String key;

    public MultiHashMap(String table, String key) {
        this.table = table;
        this.key = key;
    }

    /** Loads entries read from the store without writing them back. */
    void fill(Map<String, V> values) {
        super.putAll(values);
    }

    private void save() {
        MultiDataStore.getInstance().put(table, key, this);
    }

    @Override
    public V put(String k, V value) {
        V old = super.put(k, value);
        save();
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> m) {
        super.putAll(m);
        save();
    }

    @Override
    public V remove(Object k) {
        V old = super.remove(k);
        save();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        save();
    }
}
