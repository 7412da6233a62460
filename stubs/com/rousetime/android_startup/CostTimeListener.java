/*
 * Stand-in for the android-startup library (com.rousetime.android_startup): told how long the
 * start-up tasks took.
 */
package com.rousetime.android_startup;

import com.rousetime.android_startup.model.CostTimeModel;

import java.util.List;

public interface CostTimeListener {

    void onCostTime(long costTime, List<CostTimeModel> costTimesModels);
}
