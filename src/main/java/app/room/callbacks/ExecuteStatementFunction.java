/*
 * Stateless Function that casts its argument to SupportSQLiteStatement, passes it to the execute
 * helper of AutoClosingSupportSqliteStatement and returns null.
 */
package app.room.callbacks;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExecuteStatementFunction implements Function {
    /**
     * A single shared instance is enough because the class has no fields.
     */
    public static final ExecuteStatementFunction INSTANCE = new ExecuteStatementFunction();

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement._lambda$execute$1((SupportSQLiteStatement) obj);
        return null;
    }
}
