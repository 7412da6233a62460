// Stand-in for the LRZ "multi" data library: a settings object that lives in one table of
// MultiDataStore. loadMulti reads every value of the table into the object, saveMulti writes them all.
package com.lrz.multi.Interface;

public interface IMultiData {

    /** Whether the object may be loaded on first use rather than at start. */
    boolean isLazy();

    /** The table (one preferences file) the values live in. */
    String tableName();

    /** Reads all values from the store; first is true for the first load of this object. */
    void loadMulti(boolean first);

    /** Writes all values to the store. */
    void saveMulti();
}
