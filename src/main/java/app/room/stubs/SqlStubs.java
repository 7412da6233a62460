/*
 * Two SQL entry points that never touch the database. isSupported answers false for every
 * argument, and execSql throws UnsupportedOperationException for any input.
 */
package app.room.stubs;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqlStubs {

    public static boolean isSupported(
            final SupportSQLiteDatabase database
    ) {
        return false;
    }

    public static void execSql(
            @NonNull final SupportSQLiteDatabase database,
            @SuppressLint("ArrayReturn")
            @Nullable final String command,
            final Object[] args
    ) {
        throw new UnsupportedOperationException();
    }
}
