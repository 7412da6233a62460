/*
 * Calls Glide.with on the main thread, which waits for it, after MMKvInitStartUp. Glide's
 * singleton is therefore built during startup rather than at the first image load.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.bumptech.glide.Glide
import com.rousetime.android_startup.AndroidStartup

class SyncStartUp : AndroidStartup<Void?>() {
    override fun create(context: Context): Void? {
        Glide.with(context)
        return null
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
