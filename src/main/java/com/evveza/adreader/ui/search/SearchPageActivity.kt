/*
 * Drives the search screen: a text box with rotating hint words, a stored history of up to ten
 * entries, hot-search chips and a ranked list, with suggestion and result fragments swapped into
 * one container. searchMode records which of three states is showing; showAssociate, search and
 * the two hide methods add or hide fragments and set it, and the back key walks it back. One
 * ViewModel call loads hints, hot searches and the rank together, and three LiveData observers
 * choose between content, an empty tip and a retry tip. History is JSON read from DefaultKV with a
 * SharedPreferences fallback and written back to DefaultKV. Clicks, displays and exposures send
 * StatTracker events whose params are built from the trace prefix passed in at launch.
 */
package com.evveza.adreader.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contract.PageIndexHolder
import app.exchange.ReadConfigManager
import app.history.HistoryItem
import app.history.HistoryList
import app.base.core.data.search.history.SearchResult
import app.base.core.download.DrawableUtil
import app.download.JsonParser
import app.base.core.download.config.AdConfigManager
import app.base.core.download.ad.AdStatHelper
import app.reader.core.util.image.ImageLoader
import app.reader.core.stat.trace.StatTracker
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.ui.base.BaseActivityKt
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.search.adapter.HotSearchAdapter
import com.evveza.adreader.ui.search.adapter.HotSearchRankAdapter
import com.evveza.adreader.ui.search.adapter.SearchHistoryAdapter
import com.evveza.adreader.ui.search.associate.SearchAssociateFragment
import com.evveza.adreader.ui.search.result.SearchResultFragment
import com.evveza.adreader.ui.search.viewmodel.SearchViewModel
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.KeyboardUtil
import com.evveza.common.util.Util

/**
 * Implementing OnBookSelectedListener lets the suggestion fragment report a picked book, which is
 * then stored as a book-type history entry (type 1) rather than a keyword.
 */
class SearchPageActivity : BaseActivityKt(), SearchAssociateFragment.OnBookSelectedListener {

    companion object {
        /**
         * Intent extra that prefills the search box; initViews reads it back with getStringExtra.
         */
        const val KEY_SEARCH_BOARD: String = "search_key_board"
        /**
         * Storage key for the history JSON, used both in DefaultKV and in the SharedPreferences
         * file named after the package.
         */
        const val KEY_SEARCH_HISTORY: String = "search_history_key"
        /**
         * Intent extra carrying the trace prefix; every StatTracker param in this class is built
         * as this prefix plus an underscore and an event path.
         */
        const val KEY_SEARCH_TRACE: String = "search_key_trace"
        /**
         * MODE_HOME means no fragment covers the history, hot-search and rank views.
         */
        const val MODE_HOME = 0
        /**
         * MODE_ASSOCIATE means the suggestion fragment is showing while the user types.
         */
        const val MODE_ASSOCIATE = 1
        /**
         * MODE_RESULT means the result fragment is showing after a search ran.
         */
        const val MODE_RESULT = 2

        /**
         * searchKey:搜索初始化值
         * prefix:搜索流程追踪id
         */
        fun start(context: Context, searchKey: String, prefix: String) {
            // Only the two extras are set; a null prefix later appears as the text null inside
            // every trace string, because Kotlin string templates render null that way.
            val intent = Intent(context, SearchPageActivity::class.java)
            intent.putExtra(KEY_SEARCH_BOARD, searchKey)
            intent.putExtra(KEY_SEARCH_TRACE, prefix)
            context.startActivity(intent)
        }
    }

    /**
     * Adapters are lazy so they are created only on first use and survive repeated calls that
     * rebind them to the same RecyclerViews.
     */
    private val historyAdapter: SearchHistoryAdapter by lazy { SearchHistoryAdapter() }
    private val hotSearchAdapter: HotSearchAdapter by lazy { HotSearchAdapter() }
    private val hotSearchRankAdapter: HotSearchRankAdapter by lazy { HotSearchRankAdapter() }
    private var backIcon: AppCompatImageView? = null
    private var searchEdit: AppCompatEditText? = null
    private var searchButton: AppCompatTextView? = null
    private var scrollView: NestedScrollView? = null
    private var clearIcon: AppCompatImageView? = null
    private var historyDeleteIcon: AppCompatImageView? = null
    private var historyRecycler: RecyclerView? = null
    private var hotSearchRecycler: RecyclerView? = null
    /**
     * ViewModelProviders scopes the ViewModel to this activity, so the same instance keeps its
     * LiveData across configuration changes.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProviders.of(this).get(
            SearchViewModel::class.java
        )
    }
    private var hotSearchTitle: View? = null
    private var hotSearchLine: View? = null
    private var hotSearchRankRecycler: RecyclerView? = null
    private var historyGroup: Group? = null
    private var rankCard: View? = null
    private var rankLayout: View? = null
    private var tipsText: AppCompatTextView? = null
    private var rankHeadView: View? = null
    private var mLoadingLayout: FrameLayout? = null
    /**
     * Changed only by search, showAssociate and the two hide methods; onBackAction and the report
     * methods read it to pick behaviour and event ids.
     */
    private var searchMode: Int
    /**
     * 0 when the user typed the query, 1 when fillHintText copied the hint into the box, 2 when a
     * history entry was tapped; passed to the result fragment.
     */
    private var searchSource: Int //搜索框结果来源
    /**
     * The hint currently shown in the box; its id feeds the hint show and click reports and the
     * cfgId sent with hint-sourced searches.
     */
    private var mCurrentHint: SearchResult.Data.Hints.Item? = null
    private var searchTrace: String? = null
    /**
     * Kept from the last non-empty hint list, so a later response with an empty list leaves the
     * old hints in rotation.
     */
    private var hintList: List<SearchResult.Data.Hints.Item> = emptyList()
    /**
     * Config ids stored from the last response and attached to hint and rank reports.
     */
    private var hintCfgId: String = ""
    private var rankCfgId: String = ""
    /**
     * Set to false just before code writes into the box, so afterTextChanged skips opening the
     * suggestion fragment once and then sets it back to true.
     */
    private var isTextChange: Boolean

    init {
        searchMode = MODE_HOME
        searchSource = 0
        isTextChange = true
    }

    /**
     * Handed with alreadyReported to the rank adapter's exposure reporting; scheduleChildCheck
     * moves its entries into alreadyReported before each call.
     */
    private val tempParams: HashMap<String, String> = HashMap()
    /**
     * Used as a set of keys already reported; reportOnce checks it, and rank exposure entries are
     * merged into it.
     */
    private val alreadyReported: MutableMap<String, String> = LinkedHashMap()

    override val layoutId = R.layout.activity_search_page

    override fun initViews() {
        // The forbid flag for "search" from app config decides the night model; a missing config
        // chain falls back to false.
        val nightModel = AdConfigManager.getInstance().appBasicInfo?.behaviorConf?.isForbid("search") ?: false
        setNightModel(nightModel)

        backIcon = findViewById(R.id.back_iv)
        searchEdit = findViewById(R.id.search_et)
        searchEdit?.hint = "请输入搜索关键字"
        clearIcon = findViewById(R.id.search_clear_iv)
        searchButton = findViewById(R.id.search_tv)
        scrollView = findViewById(R.id.scroll_view)
        historyDeleteIcon = findViewById(R.id.history_delete_iv)
        historyRecycler = findViewById(R.id.search_history_rv)
        hotSearchRecycler = findViewById(R.id.hot_search_rv)
        hotSearchTitle = findViewById(R.id.hot_search_tv)
        hotSearchLine = findViewById(R.id.hot_search_line)
        hotSearchRankRecycler = findViewById(R.id.hot_search_rank_rv)
        historyGroup = findViewById(R.id.search_history_group)
        rankCard = findViewById(R.id.rank_cv)
        rankLayout = findViewById(R.id.rank_cl)
        tipsText = findViewById(R.id.tips_tv)
        val loadingView = findViewById<ImageView>(R.id.loading_img)
        mLoadingLayout = findViewById(R.id.loading_root)
        ImageLoader.load(this, R.drawable.page_loading, loadingView)
        // The loading overlay stays up until one of the three ViewModel observers hides it.
        mLoadingLayout?.visibility = View.VISIBLE
        //设置键盘搜索关键词
        searchEdit?.setText(intent.getStringExtra(KEY_SEARCH_BOARD))
        //搜索追踪id
        searchTrace = intent.getStringExtra(KEY_SEARCH_TRACE)
        //搜索页初次进入上报
        reportPageShow()
        // true here sends the history section show event and one show event per history entry;
        // onResume passes false so returning to the screen sends none.
        loadSearchHistory(true)

        //常驻搜索热榜数据
        loadHotSearch()
        //设置监听
        setListeners()
        //延时弹出键盘
        searchEdit?.postDelayed({
            // The keyboard is opened after 300 ms, giving the freshly laid-out box time to take
            // focus before showKeyBoard runs.
            searchEdit?.let { KeyboardUtil.showKeyBoard(it) }
        }, 300)
    }

    /**
     * Every ACTION_DOWN anywhere on the screen closes the keyboard first, then the touch is
     * dispatched as usual, so taps on lists also dismiss it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            searchEdit?.let { KeyboardUtil.hideKeyBoard(it) }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A book chosen among the suggestions is saved with its id so a later tap on that history
     * entry opens its detail page.
     */
    override fun onBookSelected(bookId: Int, bookName: String) {
        //保存书籍的历史记录
        saveHistory(bookId, bookName)
    }

    /**
     * 上报搜索热榜区域曝光
     */
    private fun reportRankExposure() {
        // Sends one show event for the whole rank block, carrying rankCfgId; called each time
        // bindRankData receives a non-empty list.
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["cfgId"] = rankCfgId
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", extraInfo
        )
        StatTracker.getInstance().track("40-5-1", "show", paramsWithExtra)
    }

    private fun scheduleChildCheck() {
        //对榜单书籍数据进行曝光
        try {
            // Runs 500 ms after the call so the list has settled after layout or a scroll stop;
            // any exception from the delayed block is swallowed.
            hotSearchRankRecycler?.postDelayed({
                //可见区域上报
                hotSearchRankRecycler?.childCount?.let { count ->
                    for (i in 1..(count - 2)) {
                        // i runs from 1 to childCount-2, skipping the first and last attached
                        // child, and child i is paired with adapter item i-1; with fewer than
                        // three children the range is empty.
                        val child = hotSearchRankRecycler?.getChildAt(i)
                        if (child != null) {
                            //看见了就上报
                            if (isViewFullyVisible(child)) {
                                // Exposure is reported only when a trace prefix came in with the
                                // intent and the row is fully on screen.
                                if (searchTrace != null) {
                                    val item = hotSearchRankAdapter.data[i - 1]
                                    try {
                                        // Entries gathered in tempParams by earlier calls are
                                        // folded into alreadyReported, and tempParams is emptied
                                        // before the adapter receives both maps again.
                                        alreadyReported.putAll(tempParams)
                                        tempParams.clear()
                                        searchTrace?.let {
                                            hotSearchRankAdapter.reportItemExposure(alreadyReported, tempParams, i, rankCfgId,
                                                it, item)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The system back key and the toolbar back icon share onBackAction, so both step out of
        // suggestion or result mode before finishing.
        onBackAction()
    }

    /**
     * 返回键点击
     */
    private fun onBackAction() {
        // Back closes the screen only in MODE_HOME; from the other two modes it clears the box,
        // rotates the hint, hides the fragment and reloads history, leaving the screen at
        // MODE_HOME.
        when (searchMode) {
            MODE_HOME -> finish()
            MODE_ASSOCIATE -> {
                switchHint()
                hideAssociateFragment()
                // Reloading with true re-sends per-entry history show events, while the section
                // show event is still sent only once per activity through reportOnce.
                loadSearchHistory(true)
            }
            MODE_RESULT -> {
                switchHint()
                hideResultFragment()
                loadSearchHistory(true)
                // Leaving the result page reopens the keyboard after 200 ms so the user can type a
                // new query at once.
                searchEdit?.postDelayed({
                    searchEdit?.let { KeyboardUtil.showKeyBoard(it) }
                }, 200)
            }
            else -> {}
        }
    }

    override fun onPause() {
        // Hiding the keyboard and dropping focus before pausing keeps it from staying open over
        // the next screen.
        searchEdit?.let {
            KeyboardUtil.hideKeyBoard(it)
            it.clearFocus()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Night styling and history are refreshed on each resume, so history saved from a detail
        // page appears on return.
        applyNightMode()
        initModeNight()
        loadSearchHistory(false)
    }

    /**
     * 加载搜索历史记录
     */
    private fun loadSearchHistory(isNeedReport: Boolean) {
        // An empty or missing JSON hides the whole history group; otherwise the list is parsed and
        // bound, and the item click handler is set again on each call.
        val json = searchHistoryJson
        if (!json.isNullOrEmpty()) {
            if (isNeedReport) {
                // The history section show event goes out at most once per activity, because
                // reportOnce records its key in alreadyReported.
                reportOnce("40-2-1")
            }
            // 添加默认值,以防解析后为null,就不用每次用的时候判空了
            val historyList = Util.Gson.fromJson(
                json,
                HistoryList::class.java, HistoryList(ArrayList())
            )
            // The third Gson argument is the fallback HistoryList, so a parse that yields null
            // still gives an object with an empty list.
            historyGroup?.visibility = View.VISIBLE

            // A new layout manager limited to three lines is set on each load, so history never
            // spreads past three rows of chips.
            historyRecycler?.layoutManager =
                FlexBoxLayoutMaxLinesManager(this@SearchPageActivity).apply { maxLines = 3 }
            historyRecycler?.adapter = historyAdapter
            historyAdapter.setList(historyList.historyList)

            if (isNeedReport) {
                historyList.historyList?.let {
                    // Exposure is sent for each stored entry, not only the rows that fit in the
                    // three lines.
                    for (i in it.indices) {
                        //历史记录曝光上报
                        reportHistoryItem(i, false, historyList.historyList[i])
                    }
                }
            }

            // Taps do nothing but a toast while offline; online, the entry is put in the box and
            // either searched or opened as a book.
            historyAdapter.setOnItemClickListener { _, _, position ->
                searchEdit?.let {
                    KeyboardUtil.hideKeyBoard(it)
                }
                if (Util.Network.isConnected()) {
                    // Cleared so setText below does not open the suggestion fragment over the
                    // result page.
                    isTextChange = false
                    val item = historyAdapter.data[position]
                    searchEdit?.setText(item.content)
                    searchEdit?.setSelection(item.content.length)
                    // Source 2 marks a history tap; search reads it when it sets the result
                    // fragment's source info.
                    searchSource = 2
                    // 点击历史记录上报
                    val biExtParam = reportHistoryItem(position, true, item)
                    //0 表示搜索结果，1表示书籍本身
                    when (item.type) {
                        // Type 0 is a keyword and runs a normal search; type 1 opens the book by
                        // id and passes the trace from the click report.
                        0 -> search(item.content)
                        1 -> {
                            BookDetailActivity.start(
                                this@SearchPageActivity,
                                item.bookId,
                                biExtParam
                            )
                        }
                    }
                    // Runs after search, which already saved the keyword through saveHistoryItem,
                    // so for type 0 this later write of the adapter list is what stays in
                    // DefaultKV.
                    saveSearchHistory(item)
                } else {
                    showToast("网络异常，请检查网络")
                }
            }
        } else {
            historyGroup?.visibility = View.GONE
        }
    }

    /**
     * @param name 搜索结果
     */
    private fun search(name: String?) {
        // A null or blank query shows a toast and leaves mode, history and fragments unchanged.
        if (name.isNullOrBlank()) {
            showToast("请输入搜索关键词")
            return
        }
        // The keyword is stored in history before the result page opens, so it is saved even if
        // the search fails.
        saveSearchHistoryText(name)
        // 搜索后会进入到结果页
        var searchResultFragment =
            supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment?
        val trace = "${searchTrace}_"
        // The event path is taken from the mode before it changes: 40-1-3 from home, 40-3-3 from
        // suggestions, 40-4-3 otherwise.
        val traceIndex = when (searchMode) {
            MODE_HOME -> "40-1-3"
            MODE_ASSOCIATE -> "40-3-3"
            else -> "40-4-3"
        }
        val search = trace + traceIndex
        // The trace is set only when the fragment is first created; a reused fragment keeps the
        // trace from its first search.
        if (searchResultFragment == null) {
            searchResultFragment = SearchResultFragment.newInstance(search)
        }
        searchResultFragment?.let {
            // A new fragment gets the keyword only; an added one is shown again, given the keyword
            // and told to refresh with the current source.
            if (!it.isAdded) {
                this@SearchPageActivity.supportFragmentManager.beginTransaction().add(R.id.search_container, it, "SearchResultFragment")
                    .commitAllowingStateLoss()
                it.updateKeyword(name)
            } else {
                this@SearchPageActivity.supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
                //刷新搜索列表
                it.updateKeyword(name)
                it.refreshResult(true, searchSource)
            }
            // The hint's id is sent as cfgId only when the query came from the hint; typed and
            // history queries send an empty string.
            val cfgId = if (searchSource == 1 && mCurrentHint != null) {
                mCurrentHint?.id.toString()
            } else {
                ""
            }
            it.setSearchSourceInfo(searchSource, hintCfgId, cfgId)
        }

        // hideAssociateFragment resets the mode to MODE_HOME, so MODE_RESULT must be assigned
        // after it, as here.
        hideAssociateFragment()
        searchMode = MODE_RESULT
    }

    /**
     * 隐藏联想view
     */
    private fun hideAssociateFragment() {
        // The fragment is found by tag, so at most one suggestion fragment is kept; if it was
        // never added nothing is hidden, but the mode still becomes MODE_HOME.
        val associateFragment =
            supportFragmentManager.findFragmentByTag("SearchAssociateFragment") as SearchAssociateFragment?
        if (associateFragment != null) {
            if (associateFragment.isAdded) this@SearchPageActivity.supportFragmentManager
                .beginTransaction().hide(associateFragment).commitAllowingStateLoss()
        }
        searchMode = MODE_HOME
    }

    private fun setListeners() {
        //返回监听
        backIcon?.setOnClickListener {
            // Each click handler checks isFastDoubleClick with its own view id, so a quick second
            // tap on the same control is ignored.
            if (!ClickUtil.isFastDoubleClick(it.id)) {
                reportSearchClick()
                onBackAction()
            }
        }

        //搜索按钮被点击
        searchButton?.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it.id)) {
                //上报点击搜索button
                reportSearchButtonClick()
                // fillHintText runs first so an empty box is filled from the hint and searchSource
                // is set before search reads inputText.
                fillHintText()

                search(inputText)
                KeyboardUtil.hideKeyBoard(it)
            }
        }

        //清除输入框监听
        clearIcon?.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it.id)) {
                // Clearing the box goes through switchHint, which empties the text and rotates the
                // hint; both fragments are then hidden and the keyboard reopens after 100 ms.
                switchHint()
                hideAssociateFragment()
                hideResultFragment()
                searchEdit?.let { s ->
                    searchEdit?.postDelayed({
                        KeyboardUtil.showKeyBoard(s)
                    }, 100)
                }
            }
        }

        //删除搜索历史监听
        historyDeleteIcon?.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it.id)) {
                // 点击了清空搜索
                reportClearClick()
                // The group is hidden and both stores are cleared; the adapter keeps its old data
                // until the next load finds no JSON.
                clearSearchHistory()
            }
        }

        //观察热搜榜/提示词数据拉取完毕情况
        searchViewModel.integratedLiveData().observe(this) { integratedData ->
            mLoadingLayout?.visibility = View.GONE
            // Any combined payload hides the loading layer and the tip and shows the scroll
            // content; each of hints, hot search and rank is applied only when present.
            scrollView?.visibility = View.VISIBLE
            tipsText?.visibility = View.GONE
            integratedData.hints?.let {
                val hintCfgId1 = it.cfgId.toString()
                updateHintList(hintCfgId1, it.list)
            }

            integratedData.hotSearch?.let {
                val hotSearchCfgId = it.cfgId.toString()
                showHotSearch(hotSearchCfgId, it.list)
            }
            integratedData.rank?.let {
                bindRankData(it)
            }
        }

        // An empty response shows the no-content tip only when no history is stored; with history
        // the scroll content is left as it is.
        searchViewModel.emptyLiveData().observe(this) {
            if (it == true) {
                mLoadingLayout?.visibility = View.GONE
                val localPageBook = searchHistoryJson

                if (localPageBook.isNullOrEmpty()) {
                    scrollView?.visibility = View.GONE
                    tipsText?.visibility = View.VISIBLE

                    val drawable = DrawableUtil.getDrawable(
                        this@SearchPageActivity,
                        R.drawable.error_no_content
                    )
                    drawable.setBounds(
                        0, 0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    tipsText?.setCompoundDrawables(null, drawable, null, null)
                    tipsText?.text = getString(R.string.no_relevant_books)
                    // The empty listener replaces any retry listener set earlier by the error
                    // observer, so tapping the no-content tip does nothing.
                    tipsText?.setOnClickListener {

                    }
                }
            }
        }

        searchViewModel.errorLiveData().observe(this) {
            if (it == true) {
                mLoadingLayout?.visibility = View.GONE
                val localPageBook = searchHistoryJson

                // On error, the retry tip appears only if there is no stored history to show
                // instead.
                if (localPageBook.isNullOrEmpty()) {
                    scrollView?.visibility = View.GONE
                    tipsText?.visibility = View.VISIBLE
                    val drawable = DrawableUtil.getDrawable(
                        this@SearchPageActivity,
                        R.drawable.error_no_network
                    )
                    drawable.setBounds(
                        0, 0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    tipsText?.setCompoundDrawables(null, drawable, null, null)
                    tipsText?.text = getString(R.string.error_reload)
                    tipsText?.setOnClickListener {
                        // Retries are limited to one per second; the loading layer comes back
                        // until an observer hides it again.
                        if (!ClickUtil.isFastDoubleClickOneSecond()) {
                            mLoadingLayout?.visibility = View.VISIBLE
                            loadHotSearch()
                        }
                    }
                }
            }
        }

        //搜索框点击事件
        searchEdit?.setOnEditorActionListener { _, i, _ ->
            if (!ClickUtil.isFastDoubleClick(searchEdit!!.id)) {
                //上报键盘搜索
                reportKeyboardSearch()
                // The keyboard search event is reported for any editor action, but a search runs
                // only for IME_ACTION_SEARCH.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //3代表键盘搜索按钮被点击
                    fillHintText()
                    //正确填充输入内容
                    search(inputText)
                }
                searchEdit?.let {
                    KeyboardUtil.hideKeyBoard(it)
                }
            }
            // Returning false lets the system also handle the action after the search starts.
            false
        }

        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Every change to the box, typed or set in code, passes through here; the text decides
            // between suggestion mode and the home view.
            override fun afterTextChanged(editable: Editable?) {
                editable?.toString()?.let {
                    // Non-empty text shows the clear icon and opens suggestions unless code has
                    // just suppressed it; the flag is then reset so the next keystroke works
                    // again.
                    if (it.isNotEmpty()) {
                        clearIcon?.visibility = View.VISIBLE
                        //展示联想数据
                        if (isTextChange) showAssociate(it)
                        isTextChange = true
                    } else {
                        // Empty text rotates the hint, closes suggestions if open, reloads history
                        // without reports and reopens the keyboard after 100 ms.
                        clearIcon?.visibility = View.GONE
                        switchHint()
                        if (searchMode == MODE_ASSOCIATE) hideAssociateFragment()
                        isTextChange = true
                        loadSearchHistory(false)
                        searchEdit?.let { bt ->
                            bt.postDelayed({
                                KeyboardUtil.showKeyBoard(bt)
                            }, 100)
                        }
                    }
                }
            }
        })
        // 滑动监听
        hotSearchRankRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is checked only when a scroll comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleChildCheck()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     *
     * 展示联想页面
     */
    private fun showAssociate(text: String?) {
        // The fragment is looked up by tag; a new one gets the text as an argument, an added one
        // is shown and given the new keyword.
        var associateFragment = supportFragmentManager.findFragmentByTag("SearchAssociateFragment") as SearchAssociateFragment?
        if (associateFragment == null) {
            associateFragment =
                SearchAssociateFragment.newInstance(
                    text,
                    ""
                )
        }
        associateFragment?.let {
            if (it.isAdded) {
                this@SearchPageActivity.supportFragmentManager
                    .beginTransaction()
                    .show(it)
                    .commitAllowingStateLoss()
                it.updateKeyword(text)
            } else {
                this@SearchPageActivity.supportFragmentManager
                    .beginTransaction()
                    .add(R.id.search_container, it, "SearchAssociateFragment")
                    .commitAllowingStateLoss()
            }
        }
        // hideResultFragment sets MODE_HOME, so MODE_ASSOCIATE is assigned after it to hold.
        hideResultFragment()
        searchMode = MODE_ASSOCIATE
    }

    /**
     * 切换提示词
     */
    private fun switchHint() {
        // Returns early on a fast repeat so the hint is not advanced twice by one gesture; it uses
        // the same debounce id as the editor action.
        if (ClickUtil.isFastDoubleClick(searchEdit!!.id)) return
        var currentIndex = 0
        // The box is cleared through editableText with the flag off, so the change does not open
        // suggestions.
        isTextChange = false
        searchEdit?.editableText?.replace(0, searchEdit?.editableText!!.length, "")
        val savedIndex = PageIndexHolder.getInstance().searchPrefillIndex
        // A stored index outside the list falls back to 0; for example a stored 4 with 3 hints
        // shows hint 0.
        if (savedIndex >= 0 && savedIndex < hintList.size) {
            currentIndex = savedIndex
        }
        if (hintList.isNotEmpty()) {
            mCurrentHint = hintList[currentIndex]
            mCurrentHint?.let {
                searchEdit?.hint = it.text
                reportHintShow(mCurrentHint?.id.toString())
                // The next index wraps: with 3 hints and current index 2, the stored index becomes
                // 3 % 3 = 0.
                currentIndex++
                //记录下次使用的提示词下标
                PageIndexHolder.getInstance().searchPrefillIndex =
                    (currentIndex) % hintList.size
            }
        }
        // The box is now empty, so the clear icon is hidden.
        clearIcon?.visibility = View.GONE
    }

    /**
     * 隐藏结果页
     */
    private fun hideResultFragment() {
        // onPageHide is called only on an added fragment before hiding it; mode becomes MODE_HOME
        // whether or not a fragment existed.
        val searchResultFragment = supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment?
        if (searchResultFragment != null) {
            if (searchResultFragment.isAdded) {
                searchResultFragment.onPageHide()
                this@SearchPageActivity.supportFragmentManager
                    .beginTransaction()
                    .hide(searchResultFragment)
                    .commitAllowingStateLoss()
            }
        }
        searchMode = MODE_HOME
    }

    /**
     * 填充提示词
     */
    private fun fillHintText() {
        val editable = searchEdit?.text
        val hint = searchEdit?.hint
        // The hint is copied only when the box is blank and the hint is non-blank and differs from
        // the default search text resource.
        if ((editable == null || editable.isBlank()) && (hint != null && !hint.isBlank()) && (hint != getString(
                R.string.search_default_text
                ))) {
            searchEdit?.editableText?.clear()
            // The flag is turned off before insert so writing the hint does not open suggestions.
            isTextChange = false
            searchEdit?.editableText?.insert(0, hint.toString())
            searchEdit?.setSelection(hint.length)
            clearIcon?.visibility = View.VISIBLE
            // Source 1 tells the result fragment the query came from the hint; any other case
            // resets it to 0.
            searchSource = 1
            reportHintClick()
        } else {
            searchSource = 0
        }
    }

    private val inputText: String
        /**
         * 获取输入内部
         */
        get() {
            // Every & is removed and characters at or below space are trimmed; a blank result
            // falls back to the hint cleaned the same way.
            var input = searchEdit?.text.toString()
            //去掉无用字符
            input = input.replace("&".toRegex(), "").trim { it <= ' ' }
            if (input.isBlank()) {
                input = searchEdit?.hint.toString().replace("&".toRegex(), "").trim { it <= ' ' }
            }
            // The default search text counts as no input, so search sees an empty string and shows
            // its toast.
            if (input == getString(R.string.search_default_text)) {
                input = ""
            }
            return input
        }


    private val searchHistoryJson: String?
        /**
         * 取出数据
         */
        get() {
            // DefaultKV is read first; only when it holds null or an empty string is the
            // package-named SharedPreferences value returned, which may itself be empty.
            val context = EvveZaApplication.getContext()
            val value = DefaultKV.getInstance(context).getValue(KEY_SEARCH_HISTORY, "")
            val sp = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
            return if (value.isNullOrEmpty()) {
                sp.getString(KEY_SEARCH_HISTORY, "")
            } else {
                value
            }
        }

    /**
     * Loads hints, hot searches and rank together; results arrive through the observers set in
     * setListeners.
     */
    private fun loadHotSearch() {
        //加载全局搜索数据
        searchViewModel.loadSearchData()
    }

    private fun applyNightMode() {
        //获取当前设置的夜间模式数据
        try {
            // The read setting only picks the status bar color; the mask is hidden in both
            // branches, and any exception is printed and ignored.
            val info = ReadConfigManager.getInstance().readSettingInfo
            if (info != null && info.isNight) {
                findViewById<View>(R.id.search_mask)?.visibility = View.GONE
                JsonParser.applyStatusBarColor(R.color.readMenu, this)
            } else {
                findViewById<View>(R.id.search_mask)?.visibility = View.GONE
                JsonParser.applyStatusBarColor(R.color.color_white, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearSearchHistory() {
        // Both stores are cleared because searchHistoryJson falls back to SharedPreferences when
        // DefaultKV is empty.
        historyGroup?.visibility = View.GONE
        val sharedPreferences = EvveZaApplication.getInstance()
        // Both the DefaultKV entry and the SharedPreferences copy are removed.
        DefaultKV.getInstance(sharedPreferences).remove(KEY_SEARCH_HISTORY)
        val context = EvveZaApplication.getContext()
        context.getSharedPreferences(context.packageName, MODE_PRIVATE).edit()
            .remove(KEY_SEARCH_HISTORY).apply()
    }

    private fun saveSearchHistory(item: HistoryItem) {
        // Moves the first entry matching both content and type to the front of the adapter's own
        // list and writes that list; with no match the order is unchanged.
        val his = historyAdapter.data
        if (his.isNotEmpty()) {
            for (index in 0 until his.size) {
                val historyItem = his[index]
                if (!TextUtils.equals(item.content, historyItem.content) || item.type != historyItem.type) {
                    continue
                }
                // Example: [A, B, C] with C at index 2 becomes [C, A, B, C] after add, and
                // removeAt(3) drops the old copy to leave [C, A, B].
                his.add(0, item)
                his.removeAt(index + 1)
                break
            }
        }
        // The whole adapter list is written to DefaultKV only, with no cap on its size.
        val list = HistoryList(his)
        val json = Util.Gson.toJson(list)
        DefaultKV.getInstance(EvveZaApplication.getInstance())
            .putValue(KEY_SEARCH_HISTORY, json)
    }

    private fun updateHintList(cfgId: String, list: List<SearchResult.Data.Hints.Item>?) {
        // Only a non-empty incoming list replaces the stored hints and their cfgId.
        if (!list.isNullOrEmpty()) {
            hintList = list
            hintCfgId = cfgId
        }

        if (hintList.isNotEmpty()) {
            if (searchEdit != null) {
                // The hint is set only for a fresh non-empty list; when only old hints remain, the
                // box just receives focus.
                if (list?.isNotEmpty() == true) {
                    var index = PageIndexHolder.getInstance().searchPrefillIndex
                    // An out-of-range stored index falls back to 0; the next index is then saved
                    // with wrap, e.g. index 1 of 2 stores 0.
                    if (index < 0 || index >= hintList.size) {
                        index = 0
                    }
                    mCurrentHint = list[index]
                    searchEdit!!.hint = mCurrentHint?.text
                    reportHintShow(mCurrentHint?.id.toString())

                    PageIndexHolder.getInstance().searchPrefillIndex =
                        (index + 1) % hintList.size
                }
                // Focus is requested whenever any hints exist.
                searchEdit!!.requestFocus()
            }
        }
    }

    private fun saveSearchHistoryText(text: String?) {
        // Blank text is not saved; a keyword entry has type 0 and book id 0.
        if (text.isNullOrBlank()) return
        val item =
            HistoryItem(text, 0, 0)
        saveHistoryItem(item)
    }

    private fun saveHistory(bookId: Int, bookName: String?) {
        if (bookName.isNullOrBlank()) return
        // A book entry has type 1 and keeps the book id used to open its detail page.
        val item =
            HistoryItem(bookName, 1, bookId)
        saveHistoryItem(item)
    }

    private fun saveHistoryItem(item: HistoryItem) {
        // With no stored JSON, a one-item list is written; otherwise the entry is deduplicated,
        // put first and the list capped at ten.
        val historiesJson = searchHistoryJson
        val maxHistorySize = 10

        if (historiesJson.isNullOrEmpty()) {
            val newHistories = mutableListOf(item)
            val list = HistoryList(newHistories)
            val json = Util.Gson.toJson(list)
            DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(KEY_SEARCH_HISTORY, json)
            return
        }

        val histories = Util.Gson.fromJson(historiesJson, HistoryList::class.java)

        // Duplicates are matched by content alone, so a keyword and a book with the same text
        // replace each other.
        val existingItem = histories.historyList.find { it.content == item.content}
        existingItem?.let { histories.historyList.remove(it) }

        histories.historyList.add(0, item)

        // Example: ten stored entries plus a new one make eleven, and subList keeps the first ten,
        // dropping the oldest.
        if (histories.historyList.size > maxHistorySize) {
            histories.historyList = histories.historyList.subList(0, maxHistorySize)
        }

        val updatedHistoriesJson = Util.Gson.toJson(histories)
        DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(KEY_SEARCH_HISTORY, updatedHistoriesJson)
    }


    private fun isViewFullyVisible(view: View): Boolean {
        // The view counts as fully visible only if its on-screen clipped rect is at least its full
        // height; a 120 px row showing 80 px returns false.
        val hitRect = Rect()
        val isVisible = view.getGlobalVisibleRect(hitRect)
        val height = hitRect.bottom - hitRect.top
        return height >= view.height && isVisible
    }

    private fun reportSearchClick() {
        // Reported from the back icon before onBackAction runs.
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track("40-6-3", "click", paramsWithExtra)
    }

    /**
     * Reported before the stored history is cleared.
     */
    private fun reportClearClick() {
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track("40-2-5", "click", paramsWithExtra)
    }

    /**
     * Sends a show event with the hint cfgId and the hint id each time a hint is placed in the
     * box.
     */
    private fun reportHintShow(showId: String) {
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["cfgId"] = hintCfgId
        extraInfo["id"] = showId
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", extraInfo
        )
        StatTracker.getInstance().track("40-6-1", "show", paramsWithExtra)
    }

    private fun reportOnce(key: String) {
        // Only the first call per key sends the event; alreadyReported remembers it for the life
        // of the activity.
        if (alreadyReported.containsKey(key)) return
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track(key, "show", paramsWithExtra)
        alreadyReported[key] = key
    }

    //历史记录曝光上报
    private fun reportHistoryItem(pos: Int, isClick: Boolean, item: HistoryItem): String {
        // Sends a show or click event for one history entry with its position and type; only a
        // click returns a trace string, otherwise an empty one.
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["pos"] = pos.toString()
        extraInfo["type"] = item.type.toString()

        var biExtParam = ""
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1_40-2-1",
            extraInfo
        )

        val eventId = "40-2-4"
        StatTracker.getInstance().track(
            eventId,
            if (isClick) "click" else "show",
            paramsWithExtra
        )
        if (isClick) {
            // The trace built here is passed to the book detail page when a book entry is tapped.
            biExtParam = StatTracker.getInstance().buildTrace(
                "${searchTrace}_40-1-1_40-2-1", eventId, "0",
                extraInfo
            )
        }
        return biExtParam
    }

    private fun reportHintClick() {
        // Sent only when a hint is current, with the same cfgId and id as its show event.
        if (mCurrentHint != null) {
            val extraInfo: MutableMap<String, String> = HashMap()
            extraInfo["cfgId"] = hintCfgId
            extraInfo["id"] = mCurrentHint?.id.toString()
            val paramsWithExtra = StatTracker.getInstance().buildParams(
                0, "${searchTrace}_40-1-1", extraInfo
            )
            StatTracker.getInstance().track("40-6-2", "click", paramsWithExtra)
        }
    }

    /**
     * Sent once per showHotSearch call for the hot-search block as a whole.
     */
    private fun reportHotShow(cfgId: String) {
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["cfgId"] = cfgId
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", extraInfo
        )
        StatTracker.getInstance().track("40-1-5", "show", paramsWithExtra)
    }

    private fun reportHotItem(
        pos: Int, isClick: Boolean,
        item: SearchResult.Data.HotSearch.Item
    ): String {
        // Reports one hot-search chip with position, id and style; a click also returns a trace
        // string handed to openScheme.
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["pos"] = pos.toString()
        extraInfo["id"] = item.id.toString()
        extraInfo["style"] = item.style.toString()
        var biExtParam = ""
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1_40-1-5",
            extraInfo
        )
        val eventId = "40-1-6"
        StatTracker.getInstance().track(
            eventId,
            if (isClick) "click" else "show",
            paramsWithExtra
        )
        if (isClick) {
            biExtParam = StatTracker.getInstance().buildTrace(
                "${searchTrace}_40-1-5", eventId, item.id.toString(),
                extraInfo
            )
        }
        return biExtParam
    }

    /**
     * Sent once from initViews when the screen opens.
     */
    private fun reportPageShow() {
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track("40-1-1", "show", paramsWithExtra)
    }

    private fun reportRankItem(
        isClick: Boolean, pos: Int,
        item: SearchResult.Data.Rank.Item
    ): String {
        // Reports one rank row with position, rank id, rank cfgId and book id; a click also
        // returns a trace string for openScheme.
        val extraInfo: HashMap<String, String> = HashMap()
        extraInfo["pos"] = pos.toString()
        extraInfo["rankId"] = item.rankId.toString()
        extraInfo["cfgId"] = rankCfgId
        extraInfo["bookId"] = item.bookId.toString()
        var biExtParam = ""
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1_40-5-1", extraInfo
        )
        val eventId = "40-5-2"
        StatTracker.getInstance().track(
            eventId,
            if (isClick) "click" else "show",
            paramsWithExtra
        )
        if (isClick) {
            biExtParam = StatTracker.getInstance().buildTrace(
                "${searchTrace}_40-1-1_40-5-1", eventId, item.bookId.toString(),
                extraInfo
            )
        }
        return biExtParam
    }

    /**
     * 上报搜索按钮点击，事件id随当前页面状态不同
     */
    private fun reportSearchButtonClick() {
        // The event id depends on the mode the search button was pressed in.
        val eventId = when (searchMode) {
            MODE_HOME -> "40-1-3"
            MODE_ASSOCIATE -> "40-3-3"
            else -> "40-4-3"
        }
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track(eventId, "click", paramsWithExtra)
    }

    /**
     * 上报键盘搜索，事件id随当前页面状态不同
     */
    private fun reportKeyboardSearch() {
        // Keyboard search uses a separate set of event ids per mode.
        val eventId = when (searchMode) {
            MODE_HOME -> "40-1-4"
            MODE_ASSOCIATE -> "40-3-5"
            else -> "40-4-4"
        }
        val paramsWithExtra = StatTracker.getInstance().buildParams(
            0,
            "${searchTrace}_40-1-1", ""
        )
        StatTracker.getInstance().track(eventId, "click", paramsWithExtra)
    }

    private fun bindRankData(rank: SearchResult.Data.Rank?) {
        // A non-empty list binds and reports the rank; a null or empty one makes the card
        // INVISIBLE, keeping its layout space.
        if (rank != null && rank.list != null && rank.list.isNotEmpty()) {
            rankCfgId = rank.cfgId.toString()
            //设置recycleview嵌套自适应高度
            hotSearchRankRecycler?.layoutManager = LinearLayoutManager(this)
            hotSearchRankRecycler?.isNestedScrollingEnabled = true
            hotSearchRankRecycler?.adapter = hotSearchRankAdapter
            hotSearchRankAdapter.setList(rank.list)
            reportRankExposure()
            // The header is inflated once and kept in rankHeadView; later calls only update its
            // title.
            if (rankHeadView == null) {
                rankHeadView =
                    layoutInflater.inflate(R.layout.head_hot_search_rank, hotSearchRankAdapter.headerLayout)
                hotSearchRankAdapter.addHeaderView(rankHeadView!!)
            }
            //隐藏键盘点击事件 无热搜榜状态
            if (rank.list == null || rank.list.isEmpty()) {
                rankHeadView?.setOnClickListener {
                    searchEdit?.let { it1 ->
                        KeyboardUtil.hideKeyBoard(it1)
                    }
                }
            }
            (rankHeadView?.findViewById<AppCompatTextView>(R.id.head_tv))?.text = rank.title
            // A footer is added only while the adapter has none, so repeated binds do not stack
            // footers.
            if (hotSearchRankAdapter.footerLayout == null) {
                val footerView =
                    layoutInflater.inflate(R.layout.footer_hot_search_rank, hotSearchRankAdapter.footerLayout)
                //隐藏键盘点击事件 无热搜数据
                if (rank.list == null || rank.list.isEmpty()) {
                    footerView.setOnClickListener { searchEdit?.let { it1 ->
                        KeyboardUtil.hideKeyBoard(it1)
                    } }
                }
                hotSearchRankAdapter.addFooterView(footerView)

            }
            // Row taps work only online; they open the item's target with the click trace, and
            // items of type 3 also send an AdStatHelper report with the book id.
            hotSearchRankAdapter.setOnItemClickListener { _, _, position ->
                //处理网络异常
                if (Util.Network.isConnected()) {
                    val item = hotSearchRankAdapter.data[position]
                    val biExtParam = reportRankItem(true, position, item)
                    JsonParser.openScheme(this@SearchPageActivity, item.target, item.title, biExtParam,0)
                    if (item.type == 3) {
                        AdStatHelper.track("8002").report(item.bookId.toString())
                    }
                } else {
                    showToast("网络异常，请检查网络")
                }
            }
            rankLayout?.visibility = View.VISIBLE
            // The first exposure check is queued after layout so visible rows are counted without
            // waiting for a scroll.
            hotSearchRankRecycler?.post {
                scheduleChildCheck()
            }
        } else {
            //无榜单数据时隐藏
            rankCard?.visibility = View.INVISIBLE
        }
    }

    private fun showHotSearch(cfgId: String, list: List<SearchResult.Data.HotSearch.Item>) {
        // An empty list leaves the hot-search views as they are; a non-empty one shows them in a
        // layout limited to two lines.
        if (list.isNotEmpty()) {
            hotSearchTitle?.visibility = View.VISIBLE
            hotSearchLine?.visibility = View.VISIBLE
            hotSearchRecycler?.visibility = View.VISIBLE
            hotSearchRecycler?.layoutManager =
                FlexBoxLayoutMaxLinesManager(this@SearchPageActivity).apply { maxLines = 2 }
            hotSearchRecycler?.adapter = hotSearchAdapter
            hotSearchAdapter.setList(list)

            reportHotShow(cfgId)
            //上报全局搜索曝光
            hotSearchRecycler?.post {
                var layoutManager: RecyclerView.LayoutManager? = hotSearchRecycler?.layoutManager
                layoutManager = layoutManager as FlexBoxLayoutMaxLinesManager
                // After layout, show events go out for positions 0 through the last visible one; a
                // last position of -1 gives an empty range and no events.
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                for (i in 0..lastVisibleItemPosition) {
                    reportHotItem(i, false, list[i])
                }
            }

            // Chip taps work only online and open the chip's target with the trace from its click
            // report.
            hotSearchAdapter.setOnItemClickListener { _, _, position ->
                if (Util.Network.isConnected()) {
                    val item = hotSearchAdapter.data[position]
                    val biExtParam = reportHotItem(position, true, item)
                    JsonParser.openScheme(this@SearchPageActivity, item.target, item.title, biExtParam,0)
                } else {
                    showToast("网络异常，请检查网络")
                }
            }
        }
    }
}
