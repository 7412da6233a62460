package app.reader.base.model.search.bean

import app.common.reader.model.search.result.SearchResultBean
import app.core.reader.ui.search.model.SearchConfig

/**
 * Answer of the search index: one page of hits.
 */
class SearchResponse {

    class SearchItem {
        var keyword: String? = null
        var page: Int = 1
        var total: Int = 0
        var hasMore: Boolean = false
        var list: List<SearchResultBean.ListBean>? = null
        /** The result page's filter groups and sort orders. */
        var filtrates: List<SearchConfig.FiltrateGroup>? = null
        var order: SearchConfig.OrderGroup? = null
    }
}
