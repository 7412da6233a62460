package com.evveza.adreader.ui.search.manager

import android.widget.Toast
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.ApiResponse
import app.reader.base.api.ApiServiceLoader
import app.reader.base.api.SearchApi
import app.reader.base.model.search.bean.SearchResponse
import app.reader.base.util.ToastUtil
import kotlin.coroutines.cancellation.CancellationException

class SearchManager {

    companion object {
        const val TAG = "SearchApi"
    }

    /**
     * Returns the response only when code is 0; a null response, a non-zero code or any thrown
     * exception other than cancellation yields null.
     */
    suspend fun searchIndex(
        keyword: String,
        page: Int,
        source:String
    ): ApiResponse<SearchResponse.SearchItem>? = searchIndex(keyword, page, source, emptyMap())

    /** The same search narrowed by the result page's filters and sort order (key to value). */
    suspend fun searchIndex(
        keyword: String,
        page: Int,
        source: String,
        choice: Map<String, String>
    ): ApiResponse<SearchResponse.SearchItem>? {
        try {
            val searchApi = ApiServiceLoader.create(SearchApi::class.java)
            val response = searchApi.searchIndex(keyword, page, source, choice)

            // 检查响应是否成功
            if (response != null && response.code == 0) {
                return response // 返回成功的数据
            } else if (!response?.message.isNullOrEmpty()) {
                // A non-zero code without a message fails silently; only a non-empty message
                // reaches the user.
                ToastUtil.showToast(EvveZaApplication.getInstance(), response?.message, Toast.LENGTH_SHORT)
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null // 如果请求失败，返回 null
    }
}
