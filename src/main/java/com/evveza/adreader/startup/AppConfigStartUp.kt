/*
 * Loads ad configuration on a background thread, then gives it the stored red-dot link. It runs
 * only once the user agreement and privacy flags are both true. It runs after MMKvInitStartUp, and
 * the main thread neither runs it nor waits for it.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.common.database.DefaultKV
import app.download.JsonParser
import app.base.core.download.config.AdConfigManager

class AppConfigStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        // Both flags default to false, so a fresh install skips this setup until consent is
        // stored.
        if (JsonParser.getBoolean(context, "user_agreement", false)
            && JsonParser.getBoolean(context, "user_privacy_next", false)
        ) {
            initAppConfig(context)
        }
        return null
    }

    private fun initAppConfig(context: Context) {
        AdConfigManager.getInstance().init(context)
        AdConfigManager.getInstance()
            .setRedDotLink(
                DefaultKV.getInstance(context).getValue("app_need_show_red_dot_link", "")
            )
    }

    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
