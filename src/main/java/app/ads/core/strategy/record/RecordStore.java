package app.ads.core.strategy.record;

import java.util.List;

import tc.t2.t0.tb.fullscreen.PlaceItem;

/**
 * 广告位记录存储接口
 */
public interface RecordStore {
    /**
     * 判断是否需要重置（如日期变化）
     */
    boolean isExpired();

    /**
     * 获取记录列表
     */
    List<PlaceItem> getRecords();

    /**
     * 更新整个记录列表
     */
    void setRecords(List<PlaceItem> records);

    /**
     * 更新记录（检测变化 + 条件性更新）
     * @return true 如果记录被更新，false 如果未变化
     */
    boolean updateRecords(String newConfigJson, List<PlaceItem> records);

    /**
     * 清空记录
     */
    void clearRecords();

    /**
     * 移除本地记录
     */
    void removeRecords();
}
