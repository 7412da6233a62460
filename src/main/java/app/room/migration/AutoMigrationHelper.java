/*
 * applyAutoMigration accepts a migration spec and a database but does nothing with either, so
 * calling it leaves the database unchanged.
 */
package app.room.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationHelper {

    public static void applyAutoMigration(
            @NonNull final AutoMigrationSpec spec,
            final SupportSQLiteDatabase db
    ) {
        // No-op.
    }
}
