/*
 * Serves one book-store channel's assemble list by fetching each block page on demand. loadPage
 * posts channelId, blockId and page as form fields to the CHANNEL_INFO address. It hands the
 * parsed item list to onDataLoaded, or reports a failure through onLoadError, both of which it
 * inherits. The optional progress dialog view is hidden on every answer before anything else
 * happens.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.os.Bundle
import app.contract.ProDialogView
import app.download.JsonParser
import app.reader.core.ui.main.store.page.assemble.AssembleContract
import app.reader.core.ui.main.store.page.assemble.AssembleItem
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A channel's page in the book store: the assemble list loading its own pages from the channel
 * API. The progress dialog shows until the first page answers.
 */
class BookStorePageAssembleTabFragment : BookStorePageAssembleFragment(), AssembleContract.LoadCallback {

    /**
     * Optional and assigned from outside; both callbacks hide it, and when it is null nothing is
     * hidden.
     */
    var proDialogView: ProDialogView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment, whose loadPage below is its LoadCallback method, with the base
        // class during onCreate.
        setLoadCallback(this)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadData(false)
    }

    override fun loadPage(channelId: Int, blockId: Int, page: Int) {
        val params = HashMap<String, String>()
        params["channelId"] = "$channelId"
        params["blockId"] = "$blockId"
        params["page"] = "$page"
        val url = ActionUrl.getUrl(EvveZaApplication.getContext(), ActionUrl.CHANNEL_INFO, params)
        // Requests are tagged per channel, so channel 7 gives the tag "assemble_channel_7", and
        // the same params map is used both to build the URL and as the form body.
        ApiEngine.postFormASyncWithTag(TAG + channelId, url, params, object : ApiListener {
            override fun onResponse(response: ApiResponse) {
                proDialogView?.hideProDialog()
                // The dialog is hidden first even when the fragment is no longer attached; only
                // the list callbacks are skipped after detachment.
                if (!isAdded) return
                if (response.code != 0) {
                    onLoadError(blockId, false)
                    return
                }
                // response.data is written back to JSON with Gson and read again as a list of
                // AssembleItem; a null result becomes an empty list, so onDataLoaded always gets a
                // list.
                val list: MutableList<AssembleItem>? =
                    JsonParser.fromJson(Gson().toJson(response.data), ITEM_LIST)
                onDataLoaded(blockId, list ?: ArrayList())
            }

            override fun onFailure(code: Int, msg: String?) {
                proDialogView?.hideProDialog()
                if (!isAdded) return
                onLoadError(blockId, false)
            }
        }, true)
    }

    companion object {
        private const val TAG = "assemble_channel_"
        /**
         * The TypeToken keeps the generic element type for the JSON parse and is built once for
         * all requests.
         */
        private val ITEM_LIST = object : TypeToken<MutableList<AssembleItem>>() {}.type

        fun newInstance(channelId: Int, fatherTrace: String, level: Int): BookStorePageAssembleTabFragment {
            val fragment = BookStorePageAssembleTabFragment()
            val args = Bundle()
            args.putString("PAGE_TRACE", fatherTrace)
            args.putInt("PAGE_CHANNEL_ID", channelId)
            args.putInt("PAGE_LEVEL", level)
            fragment.arguments = args
            return fragment
        }
    }
}
