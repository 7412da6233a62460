// Stand-in for the LRZ "multi" data library: a settings object built on a plain class, which can
// take over every value of another instance of that class.
package com.lrz.multi.Interface;

public interface IMultiClassData<T> {

    /** Copies each value of instance into this object, writing it to the store. */
    void saveByObj(T instance);
}
