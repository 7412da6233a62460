/*
 * Shows paged search results for the stored keyword, with sort and filter panels that are filled
 * from the first answer that brings them. load runs SearchManager.searchIndex on an IO coroutine
 * with the page number, source and the chosen filters and order, then posts the answer to the main
 * thread. There show applies it only if requestSeq still matches. Page 1 replaces the list and
 * shows a tip when it is empty or failed; later pages are appended, and load-more asks for page +
 * 1. updateKeyword only stores the keyword; searches start from onViewCreated, refreshResult, a
 * load-more, or an order or filter change.
 */
package com.evveza.adreader.ui.search.result

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader.core.stat.trace.StatTracker
import com.evveza.adreader.R
import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.search.adapter.SearchBookAdapter
import com.evveza.adreader.ui.search.manager.SearchManager
import app.reader.base.model.search.bean.SearchResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The search page's result list for the current keyword, paged through SearchManager.searchIndex.
 * A keyword given before the view exists is searched once the view is made.
 */
class SearchResultFragment : Fragment() {

    companion object {
        private const val KEY_TRACE = "search_result_trace"

        @JvmStatic
        fun newInstance(trace: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            fragment.arguments = Bundle().apply { putString(KEY_TRACE, trace) }
            return fragment
        }
    }

    private val adapter = SearchBookAdapter()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var tipsText: TextView? = null
    private var orderText: TextView? = null
    /** The sort orders and filters of the results, filled from the first answer that brings them. */
    var orderGroup: SearchOrderViewGroup? = null
    var filtrateGroup: SearchFiltrateGroup? = null
    /**
     * Stays null until an answer brings order items. Until then the order and filter panels cannot
     * be opened, and no order value is sent.
     */
    private var orderKey: String? = null
    private var keyword: String? = null
    private var searchSource = 0
    private var hintCfgId = ""
    private var cfgId = ""
    /**
     * The last page actually shown, set only after an answer with data arrives. A failed load-more
     * therefore leaves it as it was, and the next try asks for the same page again.
     */
    private var page = 1
    /** Bumped by each request and by onPageHide, so only the latest request's answer is shown. */
    private var requestSeq = 0

    private val trace: String
        get() = arguments?.getString(KEY_TRACE) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipsText = view.findViewById(R.id.search_list_tips_tv)
        orderText = view.findViewById(R.id.search_order_tv)
        orderGroup = view.findViewById(R.id.search_order_group)
        filtrateGroup = view.findViewById(R.id.search_filtrate_group)
        orderText?.setOnClickListener { if (orderKey != null) orderGroup?.visibility = View.VISIBLE }
        view.findViewById<View>(R.id.search_filtrate_tv).setOnClickListener {
            if (orderKey != null) filtrateGroup?.visibility = View.VISIBLE
        }
        orderGroup?.setOrderViewStateListener(object : SearchOrderViewGroup.OrderViewStateListener {
            override fun onOrderSelected(choice: String) {
                orderText?.text = orderGroup?.selectedText
                orderGroup?.refreshOrderViews()
                // A new sort order restarts the results from page 1, replacing the list.
                load(1)
            }

            override fun onDismiss() {
            }
        })
        filtrateGroup?.setFiltrateListener { load(1) }
        val recycler: RecyclerView = view.findViewById(R.id.search_list_rv)!!
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        adapter.setOnItemClickListener { _, _, position ->
            val book = adapter.data[position]
            val extra = HashMap<String, String>()
            extra["pos"] = position.toString()
            extra["source"] = searchSource.toString()
            StatTracker.getInstance().track("40-4-11", "click", StatTracker.getInstance().buildParams(book.bookId, trace, extra))
            BookDetailActivity.start(requireActivity(), book.bookId, StatTracker.getInstance().buildTrace(trace, "40-4-11", book.bookId.toString()))
        }
        // Searches a keyword that was given before the view existed; with no keyword, the page
        // stays empty until refreshResult.
        if (!keyword.isNullOrBlank()) {
            load(1)
        }
    }

    fun updateKeyword(name: String?) {
        keyword = name
    }

    /** Searches the keyword again from its first page (or its next page when isRefresh is false). */
    fun refreshResult(isRefresh: Boolean, source: Int) {
        searchSource = source
        // With isRefresh false this asks for the page after the last one shown; for example, after
        // page 2 was shown it loads page 3.
        load(if (isRefresh) 1 else page + 1)
    }

    fun setSearchSourceInfo(source: Int, hintCfgId: String, cfgId: String) {
        searchSource = source
        this.hintCfgId = hintCfgId
        this.cfgId = cfgId
    }

    /** The page is being hidden: answers still on their way are dropped. */
    fun onPageHide() {
        // Bumping the counter makes every answer still on its way fail the seq check in load.
        requestSeq++
    }

    private fun load(pageNo: Int) {
        val key = keyword
        // Without a view there is nowhere to show the results, so nothing is requested;
        // onViewCreated searches again later.
        if (key.isNullOrBlank() || view == null) {
            return
        }
        val seq = ++requestSeq
        val source = searchSource.toString()
        // The filter choices are copied into a new map so the request is not affected by changes
        // made in the filter group while it runs. The order value is added under orderKey, or an
        // empty string when none is selected.
        val choice = HashMap<String, String>(filtrateGroup?.choiceMap ?: emptyMap())
        if (orderKey != null) choice[orderKey!!] = orderGroup?.selectedValue ?: ""
        scope.launch {
            val response = SearchManager().searchIndex(key, pageNo, source, choice)
            mainHandler.post {
                if (seq == requestSeq && view != null) {
                    show(response, pageNo)
                }
            }
        }
    }

    private fun show(response: ApiResponse<SearchResponse.SearchItem>?, pageNo: Int) {
        val item = response?.data
        if (item == null) {
            // A failure on page 1 clears the list and shows the http_error tip. On a later page
            // the rows already loaded stay, and load-more is marked failed so it can be retried.
            if (pageNo == 1) {
                adapter.setList(null)
                showTips(getString(R.string.http_error))
            } else {
                adapter.loadMoreModule.loadMoreFail()
            }
            return
        }
        page = pageNo
        // The order and filter data are taken only once, from the first answer with order items;
        // later answers never change them.
        if (orderKey == null && item.order?.items?.isNotEmpty() == true) {
            orderKey = item.order!!.key
            orderGroup?.setOrderData(item.order, trace)
            orderText?.text = orderGroup?.selectedText
            item.filtrates?.let { filtrateGroup?.addFiltrates(it, trace) }
        }
        val list = item.list ?: emptyList()
        if (pageNo == 1) {
            adapter.setList(list)
            if (list.isEmpty()) showTips(getString(R.string.no_relevant_books)) else tipsText?.visibility = View.GONE
        } else {
            adapter.addData(list)
        }
        // loadMoreEnd gets true only when page 1 is already the whole result.
        if (item.hasMore) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd(pageNo == 1)
    }

    private fun showTips(text: String) {
        tipsText?.text = text
        tipsText?.visibility = View.VISIBLE
    }

    /**
     * The scope is cancelled here rather than when the view goes, so a search may still finish
     * after the view is destroyed. The view check in load drops its answer.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
