/*
 * Stand-in for the android-startup library (com.rousetime.android_startup): one task's run time.
 */
package com.rousetime.android_startup.model;

public class CostTimeModel {

    public final String name;
    public final long costMillis;

    public CostTimeModel(String name, long costMillis) {
        this.name = name;
        this.costMillis = costMillis;
    }
}
