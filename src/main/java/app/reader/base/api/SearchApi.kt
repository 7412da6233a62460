package app.reader.base.api

import app.base.core.data.search.history.SearchResult
import app.reader.base.model.search.bean.SearchResponse
import com.evveza.adreader.bean.ApiResponse

/**
 * The search service of the app API: the search index (GET /app/search/index) and the search
 * page's hints, hot searches and hot search rank (GET /app/search/home).
 */
interface SearchApi {
    suspend fun searchIndex(keyword: String, page: Int, source: String): ApiResponse<SearchResponse.SearchItem>? =
        searchIndex(keyword, page, source, emptyMap())

    /** choice: the chosen filters (filter key to "a,c") and sort order, sent along as parameters. */
    suspend fun searchIndex(keyword: String, page: Int, source: String, choice: Map<String, String>): ApiResponse<SearchResponse.SearchItem>?

    suspend fun searchHome(): SearchResult?
}
