/*
 * Sends a reward exchange request and reports the result through an optional ExchangeCallback;
 * with a null listener, results are dropped.
 */
package app.exchange

import android.content.Context
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.adreader.service.api.UserApi
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse

class RewardExchanger(val listener: ExchangeCallback?) {

    interface ExchangeCallback {
        fun onSuccess(message: String, duration: Int)
        fun onError(message: String)
    }

    /**
     * duration is never sent to the server and is only passed back to onSuccess.
     */
    fun exchange(context: Context, id: String, levelId: String, duration: Int, rewardType: Int) {
        val params = HashMap<String, String>()
        params.put("id", id)

        // The rewardType picks the source value, and any other type sends the request with no
        // source key.
        when (rewardType) {
            6 -> params.put("source", "32")
            2 -> params.put("source", "21")
            1 -> params.put("source", "22")
            7 -> params.put("source", "33")
        }

        params.put("levelId", levelId)

        ApiEngine.postFormASync(context, ActionUrl.getUrl(context, 102, HashMap<String, String>()), params, object : ApiListener {
            override fun onResponse(response: ApiResponse) {
                // A code of 0 means success: account info is refreshed and onSuccess is posted
                // through YYHandler to the UI, while both error paths call onError directly,
                // without YYHandler.
                if (response.code == 0) {
                    UserApi.instance().getUserAccountInfo(context, null, 34)

                    YYHandler.getInstance().runOnUi { listener?.onSuccess("兑换成功", duration) }
                } else {
                    val msg = response.msg
                    listener?.onError(msg)
                }
            }

            override fun onFailure(code: Int, message: String) {
                listener?.onError(message)
            }
        }, null, false)
    }
}
