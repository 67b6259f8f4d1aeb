/*
 * Adapts a Room database to ObjectFunction: applying it ignores the argument, calls read() on the
 * database and returns null.
 */
package app;

import androidx.room.RoomDatabase;

public final class DatabaseReadAction implements ObjectFunction {
    public final RoomDatabase database;

    public DatabaseReadAction(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public final Object apply(Object argument) {
        this.database.read();
        return null;
    }
}
