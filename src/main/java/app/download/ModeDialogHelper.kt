/*
 * Shows a dialog asking the user to leave basic mode for the full version, at most once while the
 * companion's flag stays set, and tracks a stat event each time it is shown.
 */
package app.download

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.reader.core.stat.trace.StatTracker
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment
import java.util.HashMap

class ModeDialogHelper {
    companion object {
        /**
         * Lives in the companion, so it is shared across the process; in this code only
         * setChangeModeDialogShown(false) lets the dialog appear again.
         */
        private var changeModeDialogShown = false

        fun isChangeModeDialogShown(): Boolean {
            return changeModeDialogShown
        }

        fun setChangeModeDialogShown(shown: Boolean) {
            changeModeDialogShown = shown
        }

        @JvmStatic
        fun showChangeModeDialog(fragmentManager: FragmentManager) {
            // A repeat call returns here, so neither the dialog nor the stat event is repeated.
            if (isChangeModeDialogShown()) return

            val data = Bundle()
            data.putString("title", "温馨提示")
            data.putString("content", "您当前处于基础模式，暂不支持该功能，建议您切换到完整版体验")
            data.putString("okbtn", "切换到完整版模式")
            data.putString("cancle", "继续使用基础模式")
            data.putBoolean("isCancleOutside", false)
            data.putBoolean("isNeedClose", true)
            data.putString("tag", "tag_change_mode_normal")

            ConfirmDialogFragment.h1(data).show(fragmentManager, "changeModeDialog")
            setChangeModeDialogShown(true)

            // 添加统计消息
            StatTracker.getInstance().track("59-4-1", "show", HashMap<String, String>())
        }
    }
}
