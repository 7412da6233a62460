/*
 * Shows a promotional reward dialog that the user cannot cancel, built from a PullActBean passed
 * through the fragment arguments by newInstance. initView reads the bean back and dismisses at
 * once if it is missing. Otherwise it fills in the title, subtitle, reward text and button, with
 * fallbacks for empty values, and scales every margin from one computed width so the layout keeps
 * its proportions on any screen. Showing the dialog writes display records to DefaultKV and sends
 * a show event. Each dismissal notifies the optional DismissListener and then asks
 * DialogQueueManager to show the next queued dialog.
 */
package com.evveza.adreader.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.ReadActivity
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.app.PullActBean
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.common.database.DefaultKV
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.common.ui.base.BaseDialogFragment
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util
import app.reader.core.stat.trace.StatTracker
import app.download.JsonParser
import com.evveza.common.util.Util.Size as TvSize
import app.reader.core.util.image.ImageLoader
import app.lib.base.reader.dialog.queue.DialogQueueManager

class PullActDialog : BaseDialogFragment<Void>() {

    companion object {
        @JvmStatic
        fun newInstance(bean: PullActBean): PullActDialog {
            val args = Bundle()
            args.putSerializable(PullActBean::class.java.name, bean)
            val fragment = PullActDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only from the arguments in initView. The click handlers use !! on it, which holds
     * because the buttons are wired only after the early return for a missing bean.
     */
    var bean: PullActBean? = null
        private set

    private var dismissListener: DismissListener? = null

    public interface DismissListener {
        fun onDismiss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_pull_act, null)
    }

    /**
     * The transparent background lets only the layout's own image show. Since neither a back press
     * nor an outside touch can close the dialog, only the two buttons end it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initView(view: View) {
        arguments?.let {
            val bean = it.getSerializable(PullActBean::class.java.name)
            if (bean is PullActBean) {
                this.bean = bean
            }
        }

        // Without a bean there is nothing to show, so the dialog closes before any listener,
        // record or event is set up. dismissAllowingStateLoss still works if the state was already
        // saved.
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }

        // prizeType 1 and 2 each select a prize label and any other value leaves it empty.
        // Likewise, unit 1, 2 and 3 select the day, minute and hour labels, and anything else
        // gives an empty label.
        var prizeName = ""
        if (bean!!.prizeType == 1) {
            prizeName = "VIP"
        } else if (bean!!.prizeType == 2) {
            prizeName = "免广告"
        }

        val unit = bean!!.unit
        val unitName = when (unit) {
            1 -> {
                "天"
            }
            2 -> {
                "分钟"
            }
            3 -> {
                "小时"
            }
            else -> {
                ""
            }
        }

        // All sizes derive from a width of screen width minus 72 dp, treated as 288 design units.
        // A 1080 px screen at density 3 gives 1080 - 216 = 864 px, so the image height is 864 *
        // 325 / 288 = 975 px, with integer division truncating each result.
        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
        val layoutParams = ivBg.layoutParams
        val width = ScreenUtils.getScreenWidth(context) - TvSize.dp2px(72f)
        layoutParams.width = width
        layoutParams.height = width * 325 / 288
        ivBg.layoutParams = layoutParams

        // A null or empty image URL falls back to the bundled background drawable.
        if (bean!!.imageUrl == null || bean!!.imageUrl.isEmpty()) {
            ivBg.setImageResource(R.drawable.icon_pull_act_dlg_bg)
        } else {
            ImageLoader.load(ivBg, bean!!.imageUrl)
        }

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        // The string resource takes the amount, the unit label and the prize label as its three
        // format arguments, in that order.
        tvContent.text = resources.getString(R.string.dialog_pull_act_content, bean!!.amount.toString(), unitName, prizeName)
        val lpContent = tvContent.layoutParams as RelativeLayout.LayoutParams
        // On the 864 px example, the content sits 864 * 94 / 288 = 282 px above the bottom and 864
        // * 42 / 288 = 126 px from the left.
        lpContent.bottomMargin = width * 94 / 288
        lpContent.leftMargin = width * 42 / 288
        tvContent.layoutParams = lpContent

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        // Title, subtitle and button text each fall back to fixed text when the bean's value is
        // null or empty.
        tvTitle.text = if (bean!!.title.isNullOrEmpty()) "惊喜好礼" else bean!!.title
        val lpTitle = tvTitle.layoutParams as RelativeLayout.LayoutParams
        lpTitle.topMargin = width * 69 / 288
        lpTitle.leftMargin = width * 30 / 288
        tvTitle.layoutParams = lpTitle

        val tvSubTitle = view.findViewById<TextView>(R.id.tv_subTitle)
        tvSubTitle.text = if (bean!!.subTitle.isNullOrEmpty()) "欢迎来到墨页书屋" else bean!!.subTitle
        val lpSubTitle = tvSubTitle.layoutParams as RelativeLayout.LayoutParams
        lpSubTitle.topMargin = width * 105 / 288
        lpSubTitle.leftMargin = width * 30 / 288
        tvSubTitle.layoutParams = lpSubTitle

        val tvBtn = view.findViewById<TextView>(R.id.tv_btn)
        tvBtn.text = if (bean!!.jumpText.isNullOrEmpty()) "领取并关闭" else bean!!.jumpText
        val lpBtn = tvBtn.layoutParams as RelativeLayout.LayoutParams
        lpBtn.bottomMargin = width * 27 / 288
        tvBtn.layoutParams = lpBtn
        tvBtn.setOnClickListener {
            onConfirmClick(
                it
            )
        }

        view.findViewById<View>(R.id.tv_close).setOnClickListener {
            onCloseClick(
                it
            )
        }

        // rewardMode 2 records the show time under its own key, while every other mode clears the
        // stored pull-act config instead. In both cases the current day is then saved as a
        // yyyyMMdd string.
        if (bean!!.rewardMode == 2) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_pull_act_new_book_dlg_time", System.currentTimeMillis())
        } else {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_pull_act_config", "")
        }

        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_date_show_pull_act", Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd"))

        // The show event carries rewardMode as its only parameter. loadUserInfo is then started
        // without waiting for it.
        val map = HashMap<String, String>()
        map["rewardMode"] = bean!!.rewardMode.toString()
        StatTracker.getInstance().track("30-10-2", "show", StatTracker.getInstance().buildParams(0, "", map))
        loadUserInfo()
    }

    private fun onCloseClick(v: View) {
        val map = HashMap<String, String>()
        // type 2 marks a close click and type 1 in onConfirmClick marks a confirm click; both
        // share the same event id.
        map["type"] = "2"
        map["rewardMode"] = bean!!.rewardMode.toString()
        StatTracker.getInstance().track("30-10-3", "click", StatTracker.getInstance().buildParams(0, "", map))
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(v: View) {
        // A null jumpUrl just closes without sending the click event. An empty URL, or one refused
        // by canJump, still sends the event but opens nothing.
        if (bean!!.jumpUrl == null) {
            dismissAllowingStateLoss()
            return
        }

        val map = HashMap<String, String>()
        map["type"] = "1"
        map["rewardMode"] = bean!!.rewardMode.toString()
        StatTracker.getInstance().track("30-10-3", "click", StatTracker.getInstance().buildParams(0, "", map))

        if (bean!!.jumpUrl != null && bean!!.jumpUrl.isNotEmpty() && canJump(bean!!.jumpUrl)) {
            JsonParser.jumpByUrl(activity, bean!!.jumpUrl, "", "")
        }

        dismissAllowingStateLoss()
    }

    // While reading, links into the reader or the read history are not followed.
    private fun canJump(jumpUrl: String): Boolean {
        // The checks are substring matches, so any URL that merely contains either prefix, even
        // inside a query value, is also refused.
        var bool = true
        if (activity !is ReadActivity) {
            return true
        }

        bool = bool and !jumpUrl.contains("evveza://bookStore/bookRead")
        return bool and !jumpUrl.contains("evveza://shelf/readHistory")

    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    /**
     * The queue advances on every dismissal, including the early one in initView when no bean was
     * supplied.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
        DialogQueueManager.getInstance().showNext()
    }

    /**
     * Must match the width computed in initView so the window and its scaled children agree.
     * height uses 380 of the same 288 units, which gives 864 * 380 / 288 = 1140 px on the example
     * screen.
     */
    override fun width(): Int {
        return ScreenUtils.getScreenWidth(context) - TvSize.dp2px(72f)
    }

    override fun height(): Int {
        return width() * 380 / 288
    }

    /**
     * Posts an empty parameter map asynchronously to the URL that ActionUrl builds for id 58,
     * tagged user_info.
     */
    fun loadUserInfo() {
        val params: MutableMap<String, String> = HashMap()

        val url = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, params)
        ApiEngine.postFormASyncWithTag(
            "user_info",
            url,
            params,
            UserInfoCallback(),
            true
        )
    }

    class UserInfoCallback : ApiListener {
        override fun onFailure(code: Int, msg: String) {

        }

        override fun onResponse(response: ApiResponse) {

        }
    }
}
