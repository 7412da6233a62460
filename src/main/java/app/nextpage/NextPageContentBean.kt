/*
 * Holds page content, title, book and chapter ids, page percent and push state, all mutable and
 * all defaulted.
 */
package app.nextpage

data class NextPageContentBean(
    var content: String = "",
    var title: String = "",
    var bookId: String = "",
    var curChapterId: String = "",
    var nextChapterId: String = "",
    var curPagePercent: Int = 0,
    var pushState: Int = 0
)
