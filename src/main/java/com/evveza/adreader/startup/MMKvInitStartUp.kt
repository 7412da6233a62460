/*
 * Runs first, on the main thread, which blocks until it finishes. It prepares key-value storage,
 * the ad cache, the ad SDK and device info. The other startups name it as a dependency. If no
 * built-in book has been obtained yet, it then decides whether to store a default unknown gender,
 * and saves that outcome in GlobalSettings.agreed.
 */
package com.evveza.adreader.startup

import android.content.Context
import android.text.TextUtils
import com.rousetime.android_startup.AndroidStartup
import com.tencent.mmkv.MMKV
import com.evveza.adreader.util.Gender
import com.evveza.common.database.DefaultKV
import java.util.regex.Pattern
import app.core.GlobalSettings
import reader.ad.cache.ReadAdCache
import app.reader.core.data.stat.UserSession
import app.download.JsonParser
import shared.app.base.util.manager.DeviceInfoManager
import shared.app.service.DefaultNetworkConfig
import app.base.multi.AdSdkInitializer

class MMKvInitStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Void? {
        // MMKV must be initialized before any MMKV instance is used, so this call comes first.
        MMKV.initialize(context)
        DefaultKV.getInstance(context)
        ReadAdCache.refreshCache(context)
        // 设置网络
        AdSdkInitializer.setNetworkConfig(DefaultNetworkConfig())
        AdSdkInitializer.init(context)
        // Device info is initialized here because parseBuiltinBookInfo reads the device ID, OAID
        // and Android ID right after.
        DeviceInfoManager.getInstance().init(context)
        GlobalSettings.agreed = parseBuiltinBookInfo(context)
        return null
    }

    /**
     * 获取渠道包的书籍信息
     *
     * @param context 上下文
     * @return true: 已写入默认性别信息 false: 未处理
     */
    private fun parseBuiltinBookInfo(context: Context): Boolean {
        val userId = UserSession.getUserId(context)
        var isSex = false
        if (!JsonParser.getBoolean(context, "obtain_builtin_book", false)) {
            val taskCode = "evveza"
            val isToutiao = "toutiao" == taskCode
            val compile =
                "([a-zA-Z0-9-]+)[_][0|1][_]([0-9]+)" // 匹配形如 name_0_123 的文件名
            // Pattern.matches needs the whole name to match, so abc_1_42 matches while abc_2_42
            // and abc_1_42.txt do not.
            val matches = Pattern.matches(compile, JsonParser.getBookFileName(context))
            // Taken when all three device IDs are non-empty and no user is stored, or when the
            // file name matches.
            if ((!TextUtils.isEmpty(DeviceInfoManager.getInstance().getDeviceId())
                        && !TextUtils.isEmpty(DeviceInfoManager.getInstance().getOaid())
                        && !TextUtils.isEmpty(DeviceInfoManager.getInstance().getAndroidId())
                        && userId == null) || isToutiao || matches
            ) {
                DefaultKV.getInstance(context).putValue("noSex", 0)
                if (userId == null) {
                    DefaultKV.getInstance(context)
                        .putValue("sex_type_name", Gender.UNKNOWN.getName())
                }
                isSex = true
            }
        }
        return isSex
    }
}
