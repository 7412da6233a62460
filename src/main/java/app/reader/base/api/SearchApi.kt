package app.reader.base.api

import app.reader.base.model.search.bean.SearchResponse
import com.evveza.adreader.bean.ApiResponse

/**
 * The search service of the app API (GET /app/search/index).
 */
interface SearchApi {
    suspend fun searchIndex(keyword: String, page: Int, source: String): ApiResponse<SearchResponse.SearchItem>?
}
