// Stand-in for the LRZ "multi" data library: a list bound to one table/key of MultiDataStore. Every
// change (add, addAll, set, remove, clear) writes the whole list back under that key.
package com.lrz.multi;

import java.util.ArrayList;
import java.util.Collection;

public class MultiArrayList<E> extends ArrayList<E> {

    private final transient String table;
    private final transient String key;

    public MultiArrayList(String table, String key) {
        this.table = table;
        this.key = key;
    }

    /** Loads elements read from the store without writing them back. */
    void fill(Collection<E> values) {
        super.addAll(values);
    }

    private void save() {
        MultiDataStore.getInstance().put(table, key, this);
    }

    @Override
    public boolean add(E e) {
        boolean changed = super.add(e);
        save();
        return changed;
    }

    @Override
    public void add(int index, E e) {
        super.add(index, e);
        save();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = super.addAll(c);
        save();
        return changed;
    }

    @Override
    public E set(int index, E e) {
        E old = super.set(index, e);
        save();
        return old;
    }

    @Override
    public E remove(int index) {
        E old = super.remove(index);
        save();
        return old;
    }

    @Override
    public boolean remove(Object o) {
        boolean changed = super.remove(o);
        save();
        return changed;
    }

    @Override
    public void clear() {
        super.clear();
        save();
    }
}
