/*
 * Captures a foreign-key flag. When applied to a SupportSQLiteDatabase, it passes the flag and the
 * database to the setForeignKeyConstraintsEnabled helper of AutoClosingSupportSQLiteDatabase and
 * returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SetForeignKeysFunction implements Function {
    public final boolean enabled;

    public SetForeignKeysFunction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setForeignKeyConstraintsEnabled$12(this.enabled, (SupportSQLiteDatabase) obj);
        return null;
    }
}
