/*
 * Supplies the android-startup library's global settings: logging is off, the main thread waits at
 * most 400 ms for startups that ask it to wait, and a listener receives timing results.
 */
package com.evveza.adreader.startup

import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.CostTimeListener
import com.rousetime.android_startup.model.CostTimeModel
import com.rousetime.android_startup.model.StartupConfig
import com.rousetime.android_startup.provider.ConfigProvider

class EvvezaStartupConfig : ConfigProvider {
    /**
     * Receives the total startup time and a timing model for each task.
     */
    class CostTimeLogger : CostTimeListener {
        override fun onCostTime(costTime: Long, costTimesModels: List<CostTimeModel?>) {
            for (model in costTimesModels) {
            }
        }
    }

    override fun getConfig(): StartupConfig {
        return StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.NONE)
            .setAwaitTimeout(400L)
            .setListener(CostTimeLogger())
            .build()
    }
}
