/*
 * Loads stored user info through UserInfoManager on a background thread after MMKvInitStartUp. The
 * load is skipped unless the user agreement and privacy flags are both true.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import app.download.JsonParser
import shared.app.service.UserInfoManager

class UserInfoStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        if (JsonParser.getBoolean(context, "user_agreement", false)
            && JsonParser.getBoolean(context, "user_privacy_next", false)
        ) {
            // The main thread does not wait for this load, so it may finish after the first
            // activity has started.
            UserInfoManager.load(context)
        }
        return null
    }

    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
