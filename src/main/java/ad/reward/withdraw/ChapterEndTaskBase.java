/*
 * Abstract base for chapter-end tasks, holding the shared config, the process manager and the root
 * view. show and hide toggle the visibility of rootView and then call the onShow and onHidden
 * hooks. Subclasses supply the view, its size, the decision to display, cache handling and
 * theming. The shown and dataReady flags are set from outside and are not tied to show or hide.
 */
package ad.reward.withdraw;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;

import ad.reward.video.RewardAdController;
import app.reader.chapterend.ChapterEndTaskBuilder;
import app.core.util.helper.ToastHelper;

/**
 * 推荐流程基类，定义各流程的生命周期和基本功能
 */
public abstract class ChapterEndTaskBase {
    /**
     * Shared mutable config; subclasses such as the banner task write its taskType and
     * taskTypeList.
     */
    public ChapterEndTaskBuilder config;
    public RewardAdController progressTracker;
    public RecommendProcessManager processManager;    // 流程管理器
    /**
     * Nothing in this base assigns it; show, hide and showMessage do nothing while it is null.
     */
    public View rootView;
    private boolean shown;    // 当前是否已显示
    private boolean dataReady = false;     // 数据是否准备好

    /**
     * 创建视图
     * @param inflater 布局填充器
     * @param container 父容器
     * @return 创建的视图
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 显示视图
     */
    public final void show() {
        // With no root view, onShow is not called either.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            onShow();
        }
    }
    private void showToast(String content){
        ToastHelper.show(rootView.getContext(),content,Toast.LENGTH_SHORT);
    }
    /**
     * 显示信息提示
     * @param message 提示内容
     */
    public void showMessage(String message) {
        if(rootView==null){return;}
        if (!TextUtils.isEmpty(message)) {
            // View.post queues the toast on the view's UI thread, so showMessage can be called off
            // the main thread; null or empty messages are ignored.
            rootView.post(() -> showToast(message));
        }
    }

    public void setConfig(ChapterEndTaskBuilder config) {
        this.config = config;
    }

    public void setProcessManager(RecommendProcessManager processManager) {
        this.processManager = processManager;
    }

    /**
     * 隐藏视图
     */
    public final void hide() {
        // With no root view, onHidden is not called.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            onHidden();
        }
    }

    /**
     * 获取顶部间距
     * @return 顶部间距(px)
     */
    public abstract int getTopMargin();

    /**
     * 获取底部间距
     * @return 底部间距(px)
     */
    public abstract int getBottomMargin();

    /**
     * 获取最终显示高度
     */
    public  abstract int getContentHeight();

    /**
     * 是否应当展示
     * @return 是否展示
     */
    public abstract boolean shouldShow();

    /**
     * 检查缓存
     */
    public abstract void checkCache();
    /**
     * 暂停时调用
     */
    public void onPause() {

    }

    /**
     * 恢复时调用
     */
    public void onResume() {

    }
    /**
     * 处理附加到窗口
     */
    public void onAttach() {

    }
    /**
     * 处理从窗口移除
     */
    public void onDetach() {

    }
    /**
     * 翻页事件
     */
    public void onPageChanged() {

    }

    /**
     * 数据变更事件
     */
    public void onDataChanged() {

    }

    /**
     * 加载开始事件
     */
    public void onLoadStart() {

    }
    /**
     * 标记数据已准备好
     */
    public void markDataReady() {
        // Only ever set to true here; no method in this base clears it.
        dataReady = true;
    }

    /**
     * 检查数据是否准备好
     */
    public boolean isDataReady() {
        return dataReady;
    }
    public boolean isShown() {
        return shown;
    }

    /**
     * Independent of show and hide, which do not update this flag.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }
    public abstract void onShow();

    /**
     * 隐藏时调用
     */
    public abstract void onHidden();

    /**
     * 预加载数据
     */
    public void preloadData() {

    }

    /**
     * 主题变更时调用
     * @param skin 皮肤颜色
     * @param bgColor 背景颜色
     * @param textColor 文本颜色
     */
    public abstract void onThemeChanged(int skin, int bgColor, int textColor,boolean night);
}
