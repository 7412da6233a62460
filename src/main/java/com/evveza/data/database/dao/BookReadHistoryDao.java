package com.evveza.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

/**
 * The read history, newest first.
 */
@Dao
public interface BookReadHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(BookReadHistoryItem item);

    /** The latest count books read. */
    @Query("SELECT * FROM book_read_history ORDER BY readTime DESC LIMIT :count")
    List<BookReadHistoryItem> queryLatest(int count);

    /** The book read last, leaving out books of excludedType; null when there is none. */
    @Query("SELECT * FROM book_read_history WHERE bookType != :excludedType ORDER BY readTime DESC LIMIT 1")
    BookReadHistoryItem getLatestItem(int excludedType);

    @Query("DELETE FROM book_read_history WHERE bookId = :bookId")
    void delete(int bookId);
}
