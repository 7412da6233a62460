package app.ad.ptg;

import com.torvalia.adsdk.lib.interf.NativeAdvertData;

/**
 * Ptg 工具方法
 */
public class PtgAdUtils {

    /**
     * 素材类型
     * @return 类型为 2 或 3 时返回 2，否则返回 1
     */
    public static int getMaterialType(NativeAdvertData data) {
        // Null data gives 1, and type 2 or 3 gives 2.
        if (data != null && (2 == data.getType() || 3 == data.getType()))
            return 2;
        return 1;
    }

    /**
     * 点击动作类型
     *
     * @return action 为 0 时返回 12，为 1 时返回 10，否则返回 0
     */
    public static int getClickActionType(NativeAdvertData data) {
        // Null data falls back to 100, which matches neither case, so the result is 0.
        int action = data != null ? data.getAction() : 100;
        if (action == 0) return 12;
        if (action == 1) return 10;
        return 0;
    }
}
