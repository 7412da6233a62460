/*
 * Shows a prompt, which the user cannot cancel, asking them to allow push notifications, with an
 * OK button and a cancel button. initView wires the buttons and sends a show event. onStart then
 * sizes the window and its top image, and each dismissal lets DialogQueueManager show the next
 * queued dialog. OK stores the user's consent in DefaultKV and then either confirms that
 * notifications are already on or opens the app's notification settings. Cancel only sends a click
 * event and closes.
 */
package com.evveza.adreader.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.ui.base.BaseDialogFragment
import com.evveza.common.util.ScreenUtils
import app.reader.core.stat.trace.StatTracker
import app.core.util.helper.ToastHelper
import app.download.JsonParser
import com.evveza.common.util.Util.Size as TvSize
import app.lib.base.reader.dialog.queue.DialogQueueManager

class PushGuideDialog : BaseDialogFragment<Boolean>() {

    /**
     * Assigned in initView and read in onStart, so it must be set by then or the access throws.
     */
    private lateinit var mIvGuideTop: ImageView

    @SuppressLint("InflateParams")
    override fun onCreateContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_push_guide, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Same setup as the other queued dialogs: a transparent window, and neither a back press
        // nor an outside touch closes it.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initView(view: View) {
        mIvGuideTop = view.findViewById(R.id.push_guide_iv_top)
        view.findViewById<TextView>(R.id.push_guide_cacle_btn).setOnClickListener {
            onCancelClick(it)
        }

        view.findViewById<TextView>(R.id.push_guide_ok_btn).setOnClickListener {
            onOkClick(it)
        }

        StatTracker.getInstance().track("30-9-1", "show", HashMap())

    }

    /**
     * Repeated fast taps are ignored, and the work runs only while an activity is attached and not
     * finishing, because the toast and the settings intent both need that activity.
     */
    private fun onOkClick(v: View) {
        if (ClickUtil.isFastDoubleClick())
            return
        activity?.let {
            if (!requireActivity().isFinishing) {
                StatTracker.getInstance().track("30-9-3", "click", HashMap())
                // Consent is saved before the notification check, so it is recorded even when the
                // system setting is still off and the user is sent to settings.
                DefaultKV.getInstance(EvveZaApplication.getContext())
                    .putValue("key_user_agree_push", true)
                if (JsonParser.isNotificationEnabled(context)) {
                    ToastHelper.show(activity, "成功开启推送", 0)
                } else {
                    JsonParser.openSystemSettings(activity, Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onCancelClick(v: View) {
        StatTracker.getInstance().track("30-9-2", "click", HashMap())
        dismissAllowingStateLoss()
    }

    /**
     * Advances the dialog queue on every dismissal, whichever button closed it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogQueueManager.getInstance().showNext()
    }

    /**
     * The window is the screen width minus 100 dp, and the top image matches that width at a 260
     * by 106 ratio. For example, an 880 px window gives an image 880 * 106 / 260 = 358 px tall
     * after truncation.
     */
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        val act = activity
        if (act != null && act.windowManager != null && act.windowManager.defaultDisplay != null)
            act.windowManager.defaultDisplay.getMetrics(metrics)
        val dialog = getDialog()
        if (dialog != null && dialog.window != null) {
            val window = dialog.window!!
            val layoutParams = window.attributes
            layoutParams.width = ScreenUtils.getScreenWidth(context) - TvSize.dp2px(100f)
            window.attributes = layoutParams
            val lp = mIvGuideTop.layoutParams
            lp.width = layoutParams.width
            lp.height = layoutParams.width * 106 / 260
            mIvGuideTop.layoutParams = lp
        }
    }
}
