/*
 * Wraps a RoomDatabase as an androidx Function whose apply passes its SupportSQLiteDatabase
 * argument to the database's t9 method and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseCloseHook implements Function {
    public final RoomDatabase database;

    public DatabaseCloseHook(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a SupportSQLiteDatabase fails here with ClassCastException.
        this.database.t9((SupportSQLiteDatabase) obj);
        return null;
    }
}
