/*
 * Lists books whose names match the text being typed, using SearchBookAdapter. Each updateKeyword
 * call stores the text and, once the view exists, runs SearchManager.searchIndex on an IO
 * coroutine. The answer is posted to the main thread and applied only if no newer call has started
 * since. A text set before the view exists is searched in onViewCreated. Tapping a row tells the
 * hosting activity, records a click and opens the book's detail page.
 */
package com.evveza.adreader.ui.search.associate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader.core.stat.trace.StatTracker
import com.evveza.adreader.R
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.search.adapter.SearchBookAdapter
import com.evveza.adreader.ui.search.manager.SearchManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Books matching the text being typed. Choosing one opens it and tells the host
 * (OnBookSelectedListener), which keeps it in the search history.
 */
class SearchAssociateFragment : Fragment() {

    interface OnBookSelectedListener {
        fun onBookSelected(bookId: Int, bookName: String)
    }

    companion object {
        private const val KEY_TEXT = "associate_text"
        private const val KEY_TRACE = "associate_trace"

        @JvmStatic
        fun newInstance(text: String?, trace: String): SearchAssociateFragment {
            val fragment = SearchAssociateFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_TEXT, text)
                putString(KEY_TRACE, trace)
            }
            return fragment
        }
    }

    private val adapter = SearchBookAdapter()
    /**
     * The SupervisorJob keeps a failing search from cancelling the scope for later ones. The scope
     * is cancelled only in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var keyword: String? = null
    /**
     * Numbers each search so a late answer can be told apart. For example, typing "ab" gives seq 1
     * and "abc" gives seq 2; if the answer for "ab" arrives last, 1 != 2 and it is dropped.
     */
    private var requestSeq = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler: RecyclerView = view.findViewById(R.id.search_list_rv)!!
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val book = adapter.data[position]
            // The name may carry HTML markup, so fromHtml(...).toString() hands plain text to the
            // host for the history.
            val name = android.text.Html.fromHtml(book.bookName ?: "").toString()
            (activity as? OnBookSelectedListener)?.onBookSelected(book.bookId, name)
            val trace = arguments?.getString(KEY_TRACE) ?: ""
            StatTracker.getInstance().track("40-3-4", "click", StatTracker.getInstance().buildParams(book.bookId, trace, ""))
            BookDetailActivity.start(requireActivity(), book.bookId, StatTracker.getInstance().buildTrace(trace, "40-3-4", book.bookId.toString()))
        }
        // A keyword stored by an earlier updateKeyword call wins over the argument text, so a
        // newer text is not replaced by the one given at creation.
        updateKeyword(keyword ?: arguments?.getString(KEY_TEXT))
    }

    /** Looks up the books matching text; an answer to an older text is dropped. */
    fun updateKeyword(text: String?) {
        keyword = text
        // A blank text is stored but starts no search, so the list keeps its previous results.
        if (text.isNullOrBlank() || view == null) {
            return
        }
        val seq = ++requestSeq
        scope.launch {
            // A null response, or one without data or a list, yields an empty list, which clears
            // the shown results.
            val list = SearchManager().searchIndex(text, 1, "associate")?.data?.list ?: emptyList()
            mainHandler.post {
                // The view may have been destroyed while the search ran; the adapter is then left
                // alone.
                if (seq == requestSeq && view != null) {
                    adapter.setList(list)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
