/*
 * Keeps one process-wide pool of inflated views per layout resource id. It hands back a pooled
 * view when one is available and inflates a fresh one otherwise.
 */
package app.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视图缓存类
 */
public class ViewCache {

    public final Map<Integer, List<View>> cachedViews = new HashMap<>();

    private ViewCache() {
    }

    public static final ViewCache instance = new ViewCache();

    public static ViewCache getInstance() {
        return instance;
    }

    /**
     * 回收视图
     * @param viewType 布局类型
     * @param view 视图
     */
    public void recycleView(int viewType, View view) {
        List<View> views = cachedViews.get(viewType);
        // Needs an earlier obtainView for this viewType, since only obtainView creates the list;
        // otherwise get returns null.
        views.add(view);
    }

    /**
     * 获取已缓存的视图
     * @param context 上下文
     * @param viewType 布局类型
     * @return 视图
     */
    public View obtainView(Context context, int viewType) {
        List<View> views = cachedViews.get(viewType);
        if (views != null) {
            if (views.size() > 0) {
                return views.remove(0);
            }
        }
        else {
            cachedViews.put(viewType, new ArrayList<>());
        }
        // The view is inflated with no parent and left unattached, so the caller must attach it.
        return LayoutInflater.from(context).inflate(viewType, null, false);
    }
}
