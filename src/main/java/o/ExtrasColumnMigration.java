/*
 * Adds an extras blob column to transport_contexts and replaces the backend-and-priority index
 * with a unique index that also covers extras.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class ExtrasColumnMigration implements SchemaMigrations.Migration {
    @Override
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // The new index is created before the old one is dropped, so backend and priority are
        // indexed at every step of the migration.
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
