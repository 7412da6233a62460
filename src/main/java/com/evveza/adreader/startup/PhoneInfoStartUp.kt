/*
 * Initializes PhoneInfoManager on a background thread after MMKvInitStartUp, but only once the
 * user agreement and privacy flags are both stored as true. The main thread does not wait for it.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import app.download.JsonParser
import app.reader.base.download.device.PhoneInfoManager

class PhoneInfoStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        // Both flags default to false, so nothing runs before consent.
        if (JsonParser.getBoolean(context, "user_agreement", false)
            && JsonParser.getBoolean(context, "user_privacy_next", false)
        ) {
            PhoneInfoManager.getInstance(context).init(context)
        }
        return null
    }

    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
