/*
 * Base activity that sets the subclass's layout, applies a night-mode overlay and a transparent
 * status bar, and then hands over to initViews. Order matters in onCreate: the content view must
 * exist before initModeNight looks up or adds the overlay, and context is set before initViews
 * runs.
 */
package com.evveza.adreader.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.bean.app.ReadSettingInfo
import app.exchange.ReadConfigManager

abstract class BaseActivityKt : BaseActivity() {
    var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initModeNight()
        initImmersionBar()
        // A value a subclass assigned earlier is kept; otherwise the activity itself is used.
        if (context == null) {
            context = this
        }
        initViews()
    }

    abstract val layoutId: Int

    abstract fun initViews()

    private fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    @SuppressLint("InflateParams")
    fun initModeNight() {
        val mData: ReadSettingInfo? = ReadConfigManager.getInstance().getReadSettingInfo()
        // With no read settings, the overlay is left as it is.
        mData?.let {
            val floatingButtonView = findViewById<View>(R.id.v_night)

            if (it.isNight) {
                floatingButtonView?.visibility = View.VISIBLE
                // A view with id v_night, if present, is only shown or hidden. The overlay layout
                // is inflated and added on top of the content only when no such view is found.
                if (floatingButtonView == null) {
                    // 添加夜间模式遮罩布局
                    val layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val inflate: View = LayoutInflater.from(this)
                        .inflate(R.layout.layout_night_mode_bg, null)

                    addContentView(inflate, layoutParams)
                }
            } else {
                floatingButtonView?.visibility = View.GONE
            }
        }
    }
}
