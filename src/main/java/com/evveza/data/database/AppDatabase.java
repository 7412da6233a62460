/*
 * Gives lazy, process-wide access to one Room database holding the book read history table, opened
 * through the application context on first call.
 */
package com.evveza.data.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.data.database.dao.BookReadHistoryDao;
import com.evveza.data.database.model.BookReadHistoryItem;

/**
 * The app's Room database ("evveza.db").
 */
@Database(entities = {BookReadHistoryItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public abstract BookReadHistoryDao bookReadHistoryDao();

    public static AppDatabase getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock. The second
        // check stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(EvveZaApplication.getContext(), AppDatabase.class, "evveza.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
