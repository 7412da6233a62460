/*
 * Tracks which positions were shown today using ScreenReadTimeConf, comparing its day string with
 * today's yyyy-MM-dd text before using the list. Only isPositionNotShown clears the list on a new
 * day, so it should run before recordShownPosition when the day changes.
 */
package app.config.prefs;

import android.text.TextUtils;

import app.store.kv.CacheStore;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.List;

public final class ScreenReadTimeUtil {

    // 判断位置是否已经曝光
    public static boolean isPositionNotShown(int position) {
        ScreenReadTimeConf conf = CacheStore.INSTANCE.get(ScreenReadTimeConf.class);
        String day = conf.getDay();
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        YYLog.logE("ScreenReadTime","【插屏阅读时长】当前曝光日期 : " + day + "   今日日期 ："+currDate);
        List<Integer> showList =  conf.getShowList();
        if (!TextUtils.isEmpty(day) && day.equals(currDate)){
            YYLog.logE("ScreenReadTime","【插屏阅读时长】 当前下标 : " + position);
            for (int i = 0; i < showList.size(); i++) {
                YYLog.logE("ScreenReadTime","【插屏阅读时长】  曝光过的集合 : " + showList.get(i));
            }
            // On the same day, a position counts as unshown only if it is absent from the list.
            return !showList.contains(position);
        }else {
            // When the day is missing or differs, today's date and an emptied list are stored,
            // then the position is reported as unshown.
            conf.setDay(currDate);
            showList.clear();
            conf.setShowList(showList);
            YYLog.logE("ScreenReadTime","【插屏阅读时长】 没有日期 或者 日期不同 重置 "+ day + "   今日日期 ："+currDate);
            return true;
        }
    }

    //保存位置信息
    public static void recordShownPosition(int position) {
        ScreenReadTimeConf conf = CacheStore.INSTANCE.get(ScreenReadTimeConf.class);
        String day = conf.getDay();
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        YYLog.logE("ScreenReadTime","【插屏阅读时长】当前曝光日期 : " + day + "   今日日期 ："+currDate);
        List<Integer> showList =  conf.getShowList();
        if (!TextUtils.isEmpty(day) && day.equals(currDate)){
            if (showList.contains(position)){
                YYLog.logE("ScreenReadTime"," saveShow 存储曝光下标 包含当前下标  不可能 ------ " + position);
            }else {
                showList.add(position);
            }
            conf.setShowList(showList);
        }else {
            // The date has rolled over here but the list is not cleared, so entries from an
            // earlier day stay unless isPositionNotShown has already reset it.
            conf.setDay(currDate);
            showList.add(position);
            conf.setShowList(showList);
        }
    }
}
