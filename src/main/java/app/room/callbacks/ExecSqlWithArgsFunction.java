/*
 * Captures an SQL string and its bind arguments. When applied to a SupportSQLiteDatabase, it hands
 * all three to the execSQL helper of AutoClosingSupportSQLiteDatabase and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecSqlWithArgsFunction implements Function {
    public final String sql;
    public final Object[] args;

    public ExecSqlWithArgsFunction(String sql, Object[] args) {
        this.sql = sql;
        // Stores the caller's array itself, not a copy, so changes made to it before apply runs
        // reach the helper.
        this.args = args;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$execSQL$8(this.sql, this.args, (SupportSQLiteDatabase) obj);
        return null;
    }
}
