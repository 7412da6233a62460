/*
 * Holds one history entry: its content, a type code and a book id.
 */
package app.history

class HistoryItem(val content: String, val type: Int, val bookId: Int)
