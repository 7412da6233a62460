/*
 * Captures a page size as a long. When applied to a SupportSQLiteDatabase, it passes it with the
 * database to the setPageSize helper of AutoClosingSupportSQLiteDatabase and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SetPageSizeFunction implements Function {
    public final long pageSize;

    public SetPageSizeFunction(long pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setPageSize$3(this.pageSize, (SupportSQLiteDatabase) obj);
        return null;
    }
}
