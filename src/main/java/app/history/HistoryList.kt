/*
 * Wraps a mutable list of history items; the constructor's list replaces the initial empty one.
 */
package app.history

class HistoryList(historyList: MutableList<HistoryItem>) {

    var historyList: MutableList<HistoryItem> = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    init {
        this.historyList = historyList
    }
}
