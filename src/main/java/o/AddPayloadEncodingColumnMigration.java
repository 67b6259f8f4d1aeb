/*
 * Schema migration that adds a nullable text column payload_encoding to the events table.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class AddPayloadEncodingColumnMigration implements SchemaHelper.Migration {
    @Override
    public final void upgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
