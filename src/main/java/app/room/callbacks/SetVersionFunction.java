/*
 * Captures a version number. When applied to a SupportSQLiteDatabase, it passes it with the
 * database to the setVersion helper of AutoClosingSupportSQLiteDatabase and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SetVersionFunction implements Function {
    public final int version;

    public SetVersionFunction(int version) {
        this.version = version;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setVersion$1(this.version, (SupportSQLiteDatabase) obj);
        return null;
    }
}
