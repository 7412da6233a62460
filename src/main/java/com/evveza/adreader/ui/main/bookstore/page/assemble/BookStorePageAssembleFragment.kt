/*
 * Shows one block of a book-store channel as a paged list with pull-to-refresh, a fixed header and
 * a full-screen loading or error view. loadData and requestNextPage ask loadCallback for page
 * pageIndex of (channelId, blockId). Results come back through onDataLoaded or onLoadError, which
 * drop any response for another blockId, then replace or append list data and advance pageIndex.
 * Arguments from newInstance are read in onCreate, and views are bound in onViewCreated; until
 * then the nullable view fields turn UI updates into no-ops. Visible items are reported as "show"
 * events when first seen, and clicks are reported before the item is opened.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evveza.adreader.R
import com.evveza.adreader.activity.BookRankListActivity
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.ui.classify.BookClassifyActivity
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity
import com.evveza.adreader.view.AppRefreshHeaderView
import com.evveza.common.ClickUtil
import com.evveza.common.base.BasePageFragment
import com.evveza.common.util.Util
import app.contract.RefreshListener
import app.download.JsonParser
import app.reader.core.util.ResHelper
import app.reader.core.util.image.ImageLoader
import app.reader.core.stat.trace.StatTracker
import app.core.util.helper.ToastHelper
import app.reader.core.ui.main.store.page.assemble.AssembleContract
import app.reader.core.ui.main.store.page.assemble.AssembleItem
import app.reader.core.ui.main.store.page.assemble.AssembleLoadMoreView
import kotlin.math.min

open class BookStorePageAssembleFragment : BasePageFragment() {
    /**
     * Read from arguments; onDataLoaded and onLoadError compare their blockId against it and
     * ignore responses for any other block.
     */
    var blockId = 0
    private var rootView: View? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var tipsView: View? = null
    private var loadingImage: ImageView? = null
    private var loadingText: TextView? = null

    /**
     * Only gates the block "show" event in onLazyLoad; item exposure and click tracking do not
     * check it.
     */
    private var shouldReport = false
    private var lastRefreshTime: Long = 0
    private var trace: String? = null
    private var loadCallback: AssembleContract.LoadCallback? = null
    var refreshListener: RefreshListener? = null
    /**
     * Next page to request, 1-based. loadData resets it to 1, and only a non-empty page advances
     * it, so a failed or empty request is retried with the same number.
     */
    private var pageIndex = 1
    var channelId = 0
    var level = 0

    /**
     * Starts true, so the first loadData(false) loads and later non-forced calls return early.
     */
    private var needRefresh = true
    /**
     * Held by the fragment rather than the view, so it keeps its data and header across view
     * recreation; onViewCreated therefore clears headers before adding one.
     */
    private val mAssembleAdapter by lazy {
        AssembleAdapter()
    }

    fun setShouldReport(shouldReport: Boolean) {
        this.shouldReport = shouldReport
    }

    fun setLoadCallback(loadCallback: AssembleContract.LoadCallback?) {
        this.loadCallback = loadCallback
    }

    private fun currentLevel(): Int {
        return level
    }

    /**
     * Called by the load-more listener. Offline, it marks load-more as failed after 800 ms instead
     * of requesting; if recyclerView is null nothing is posted.
     */
    fun requestNextPage() {
        if (!Util.Network.isConnected()) {
            recyclerView?.postDelayed({ mAssembleAdapter.loadMoreModule.loadMoreFail() }, 800L)
            return
        }
        loadCallback?.loadPage(channelId, blockId, pageIndex)
    }

    /**
     * Hides the list and spinner and shows the message text with its image in the top drawable
     * slot; isNoContent picks the empty-content text and image, otherwise the reload text and
     * no-network image.
     */
    private fun showErrorView(isNoContent: Boolean) {
        tipsView?.visibility = View.VISIBLE
        loadingImage?.visibility = View.GONE
        loadingText?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        loadingText?.setText(if (isNoContent) R.string.error_no_content else R.string.error_reload)
        val drawable = ResHelper.getDrawable(
            EvveZaApplication.getContext(),
            if (isNoContent) R.drawable.error_no_content else R.drawable.error_no_network
        )
        if (drawable != null) {
            loadingText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    /**
     * Loads the first page of the list.
     * @param forceLoad True to always load; false loads only if nothing has been requested yet.
     */
    fun loadData(forceLoad: Boolean) {
        if (!forceLoad && !needRefresh) {
            return
        }
        // Cleared before the network check, so an offline first attempt also counts and a later
        // loadData(false) will not retry.
        needRefresh = false
        // Offline: after 400 ms, show a toast and stop the refresh animation. The error view
        // replaces the list only when it holds no items, so already loaded data stays visible.
        if (!Util.Network.isConnected()) {
            recyclerView?.postDelayed({
                ToastHelper.show(context, R.string.http_error, Toast.LENGTH_SHORT)
                refreshLayout?.finishRefresh()
                if (mAssembleAdapter.data.size == 0) {
                    showErrorView(false)
                }
            }, 400L)
            return
        }
        // Back to page 1 so onDataLoaded replaces the list instead of appending.
        pageIndex = 1
        tipsView?.visibility = View.GONE
        loadingText?.visibility = View.GONE
        loadingImage?.visibility = View.VISIBLE
        // Re-enables paging in case an earlier empty page ended it.
        mAssembleAdapter.loadMoreModule.isEnableLoadMore = true
        loadCallback?.loadPage(channelId, blockId, pageIndex)
    }

    /**
     * The spinner is hidden and the refresh animation stopped before the blockId check, so a
     * response for another block still ends the loading state.
     */
    fun onDataLoaded(blockId: Int, dataList: MutableList<AssembleItem>) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        recyclerView?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.VISIBLE
        tipsView?.visibility = View.GONE
        loadingText?.visibility = View.GONE
        //获取到加载数据
        mAssembleAdapter.loadMoreModule.isEnableLoadMore = true
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        // An empty first page shows the no-content view; an empty later page marks the end of the
        // list in the load-more footer.
        if (dataList.isEmpty()) {
            if (pageIndex == 1) {
                refreshLayout?.visibility = View.GONE
                showErrorView(true)
            } else {
                mAssembleAdapter.loadMoreModule.loadMoreEnd(false)
            }
            return
        }
        // The first page replaces the list. The exposure check waits 150 ms so the new rows are
        // laid out before visible positions are read.
        if (pageIndex == 1) {
            mAssembleAdapter.setList(dataList)
            recyclerView?.postDelayed({
                findVisibleItem()
            }, 150)
        } else {
            mAssembleAdapter.addData(dataList)
        }
        // For example, after page 1 arrives pageIndex becomes 2, so the next load-more request
        // asks for page 2.
        pageIndex++
        mAssembleAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * With no items yet, the error fills the screen; with items already shown, only the load-more
     * footer shows failure, so scrolling can retry the same page.
     */
    fun onLoadError(blockId: Int, isNoContent: Boolean) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        if (mAssembleAdapter.data.size == 0) {
            refreshLayout?.visibility = View.GONE
            showErrorView(isNoContent)
        } else {
            tipsView?.visibility = View.GONE
            mAssembleAdapter.loadMoreModule.isEnableLoadMore = true
            mAssembleAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance. level defaults to 1 and blockId to 0, and the
        // page trace is built from the parent trace and channelId.
        arguments?.run {
            val fatherTrace = getString("PAGE_TRACE", "")
            channelId = getInt("PAGE_CHANNEL_ID")
            level = getInt("PAGE_LEVEL", 1)
            blockId = getInt("PAGE_BLOCK_ID", 0)
            trace = StatTracker.getInstance().buildTrace(fatherTrace, "33-15-1", "$channelId")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the layout_* attributes on the layout's root are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_book_store_assemble, null)
        return rootView!!
    }

    override fun onLazyLoad() {
        // The block "show" event is sent only when both ids are non-zero and reporting was enabled
        // through setShouldReport.
        if (blockId != 0 && channelId != 0 && shouldReport) {
            val paramMap: HashMap<String, String> = HashMap()
            paramMap["plv"] = "${currentLevel()}"
            paramMap["channelId"] = "$channelId"
            paramMap["blockId"] = "$blockId"
            StatTracker.getInstance().track(
                "33-15-1",
                "show",
                StatTracker.getInstance().buildParams(blockId, "33", paramMap)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView != null) {
            refreshLayout = rootView!!.findViewById(R.id.book_store_refreshLayout)
            refreshLayout!!.setRefreshHeader(AppRefreshHeaderView(activity, 0))
            // Pull-to-refresh notifies refreshListener, then forces a reload of page 1.
            refreshLayout!!.setOnRefreshListener {
                lastRefreshTime = SystemClock.currentThreadTimeMillis()
                refreshListener?.onRefresh()
                loadData(true)
            }
            loadingText = rootView!!.findViewById(R.id.loading_tv)
            loadingImage = rootView!!.findViewById(R.id.loading_img)
            ImageLoader.load(
                context,
                R.drawable.page_loading,
                loadingImage
            )
            loadingImage?.visibility = View.GONE
            tipsView = rootView!!.findViewById(R.id.tips_v)
            // Tapping the error view retries with a forced load.
            tipsView!!.setOnClickListener {
                loadingImage?.visibility = View.GONE
                tipsView?.visibility = View.GONE
                loadData(true)
            }
            tipsView!!.setBackgroundColor(0)
            recyclerView = rootView!!.findViewById(R.id.book_store_item_recyclerview)
            recyclerView!!.setHasFixedSize(true)
            // Change animations are turned off so rows updated in place are redrawn without a
            // cross-fade; the cast expects the default animator.
            recyclerView!!.itemAnimator?.apply {
                (this as DefaultItemAnimator).supportsChangeAnimations = false
            }
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is checked only when scrolling stops, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem()
                    }
                }
            })
            val headView = View.inflate(recyclerView!!.context, R.layout.view_assemble_header, null)
            val assembleRank = headView.findViewById<ImageView>(R.id.image_assemble_rank)
            val assembleBookstore = headView.findViewById<ImageView>(R.id.image_book_store)
            ImageLoader.load(assembleRank, R.drawable.icon_assemble_rank, 12)
            ImageLoader.load(assembleBookstore, R.drawable.icon_assemble_book_store, 12)
            headView.findViewById<View>(R.id.layout_rank)?.setOnClickListener {
                BookRankListActivity.startBookRankListActivity(activity, 0, 0, 0, 0, "")
            }
            headView.findViewById<View>(R.id.layout_book_store)?.setOnClickListener {
                BookClassifyActivity.start(activity, "0", trace)
            }

            // Clearing first keeps one header when the view is recreated on the retained adapter.
            mAssembleAdapter.removeAllHeaderView()
            mAssembleAdapter.addHeaderView(headView)
            // The click is tracked first, and its returned trace is passed to the opened page.
            mAssembleAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                val item = mAssembleAdapter.data[position] as AssembleItem
                openItem(item, trackItem(true, item))
            }
            recyclerView!!.adapter = mAssembleAdapter
            setupAdapter()
        }
    }

    // Configures paging of the list through the adapter's load-more module.
    open fun setupAdapter() {
        mAssembleAdapter.loadMoreModule.loadMoreView = AssembleLoadMoreView()
        mAssembleAdapter.loadMoreModule.setOnLoadMoreListener { requestNextPage() }
        // Next-page requests start automatically once the list is within two items of its end,
        // even when the first page does not fill the screen.
        mAssembleAdapter.loadMoreModule.isAutoLoadMore = true
        mAssembleAdapter.loadMoreModule.preLoadNumber = 2
        mAssembleAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    private fun openItem(item: AssembleItem, statTrace: String) {
        // Clicks that come too soon after the previous one are ignored.
        if (ClickUtil.isFastDoubleClick(99)) return
        // Types 10 and 12 open a bannerList scheme built from item.id. Every other type opens
        // AssembleLevelPageActivity, which is told the type.
        if (item.type == 10
            || item.type == 12) {
            val id = "evveza://bookStore/v4/section/bannerList/${item.id}"
            JsonParser.openScheme(
                activity, id, item.name, statTrace,
                currentLevel()
            )
        } else {
            AssembleLevelPageActivity.start(
                activity,
                item.id,
                item.name,
                statTrace,
                "${item.type}"
            )
        }

    }

    /**
     * Records a click or show event for the item. Only a click returns a trace extending this
     * page's trace; a show returns an empty string.
     */
    private fun trackItem(isClick: Boolean, item: AssembleItem): String {
        val paramMap = HashMap<String, String>()
        paramMap["plv"] = "${currentLevel()}"
        paramMap["channelId"] = "$channelId"
        paramMap["blockId"] = "$blockId"
        paramMap["rankId"] = "${item.id}"
        StatTracker.getInstance().track(
            "33-15-2",
            if (isClick) "click" else "show",
            StatTracker.getInstance().buildParams(item.id, "33", paramMap)
        )
        if (isClick) {
            return StatTracker.getInstance().buildTrace(
                trace, "33-15-2", "${item.id}",
                paramMap
            )
        }
        return ""
    }

    /**
     * Ids of the items that were visible at the last exposure check; it is used as a set, with
     * each value equal to its key.
     */
    private val exposedItems = HashMap<String, Any>()
    private fun findVisibleItem() {
        recyclerView ?: return
        if (recyclerView!!.layoutManager == null || mAssembleAdapter.data.size <= 0) return
        var startP = 0
        var endP = 0
        val linearLayoutManager = recyclerView!!.layoutManager as? LinearLayoutManager
        if (linearLayoutManager != null) {
            startP = linearLayoutManager.findFirstVisibleItemPosition()
            endP = linearLayoutManager.findLastVisibleItemPosition()
        }
        // A position of -1 means no row is laid out yet, so there is nothing to report.
        if (startP == -1 || endP == -1) {
            return
        }
        // The visible set is rebuilt from scratch, and only ids missing from the previous set are
        // reported. An item scrolled out of view and back is therefore reported again.
        val oldItems = HashMap<String, Any>()
        oldItems.putAll(exposedItems)
        exposedItems.clear()
        val headerCount = mAssembleAdapter.headerLayoutCount
        // Layout positions count header rows, so they are shifted to data indices. With one header
        // and positions 0 to 5 visible, i runs from 0 to 4, limited by the data size.
        val endIndex: Int = min(endP + 1 - headerCount, mAssembleAdapter.data.size)
        for (i in maxOf(startP - headerCount, 0) until endIndex) {
            val item = mAssembleAdapter.getItem(i)
            exposedItems[item.id.toString()] = item.id.toString()
            if (!oldItems.containsKey(item.id.toString())) {
                //新增，需要上报
                trackItem(false, item)
            }
        }
    }

    companion object {
        /**
         * Writes the argument keys that onCreate reads back.
         */
        fun newInstance(
            channelId: Int, fatherTrace: String,
            level: Int, blockId: Int
        ): BookStorePageAssembleFragment {
            val fragment = BookStorePageAssembleFragment()
            val args = Bundle()
            args.putString("PAGE_TRACE", fatherTrace)
            args.putInt("PAGE_CHANNEL_ID", channelId)
            args.putInt("PAGE_LEVEL", level)
            args.putInt("PAGE_BLOCK_ID", blockId)
            fragment.arguments = args
            return fragment
        }
    }
}
