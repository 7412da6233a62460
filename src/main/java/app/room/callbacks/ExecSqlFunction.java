/*
 * Captures one SQL string. When applied to a SupportSQLiteDatabase, it passes both to the execSQL
 * helper of AutoClosingSupportSQLiteDatabase and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecSqlFunction implements Function {
    public final String sql;

    public ExecSqlFunction(String sql) {
        this.sql = sql;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$execSQL$7(this.sql, (SupportSQLiteDatabase) obj);
        return null;
    }
}
