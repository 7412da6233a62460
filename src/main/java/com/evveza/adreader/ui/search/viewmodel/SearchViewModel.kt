/*
 * Runs the search-home request on a background coroutine scope and posts each finished load to one
 * of three LiveData. A throw or a non-zero code is an error. Data where hints, hot searches and
 * rank are all null or empty counts as empty. Anything else is passed on as the data. The scope
 * lives as long as the ViewModel and is cancelled in onCleared.
 */
package com.evveza.adreader.ui.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.core.data.search.history.SearchResult
import app.reader.base.api.ApiServiceLoader
import app.reader.base.api.SearchApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The search page's home data. loadSearchData fetches the hints, hot searches and hot search rank
 * and answers on one of three LiveData: the data, "nothing to show" or "request failed".
 */
class SearchViewModel : ViewModel() {

    private val integrated = MutableLiveData<SearchResult.Data>()
    private val empty = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Boolean>()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later loads still run;
     * the IO dispatcher keeps the network call off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun integratedLiveData(): LiveData<SearchResult.Data> = integrated

    fun emptyLiveData(): LiveData<Boolean> = empty

    fun errorLiveData(): LiveData<Boolean> = error

    fun loadSearchData() {
        scope.launch {
            val result = try {
                ApiServiceLoader.create(SearchApi::class.java).searchHome()
            } catch (e: Exception) {
                e.printStackTrace()
                // A thrown call becomes null, which the when below reports as an error.
                null
            }
            val data = result?.data
            when {
                // postValue is used rather than setValue because this runs on an IO thread.
                result == null || result.code != 0 -> error.postValue(true)
                data == null || (data.hints?.list.isNullOrEmpty() && data.hotSearch?.list.isNullOrEmpty()
                        && data.rank?.list.isNullOrEmpty()) -> empty.postValue(true)
                else -> integrated.postValue(data)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
