package com.evveza.data.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One book in the read history: the last place read and when.
 */
@Entity(tableName = "book_read_history")
public class BookReadHistoryItem {

    @PrimaryKey
    public int bookId;
    public String bookName;
    public String bookCover;
    /** the chapter last read */
    public int chapterId;
    /** kind of book (online, local file, ...) */
    public int bookType;
    /** when it was last read, ms since the epoch */
    public long readTime;

    public int getBookId() {
        return bookId;
    }

    /** where the book came from (the shelf item's source) */
    public String source;

    public String getSource() {
        return source;
    }
}
