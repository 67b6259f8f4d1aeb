/*
 * An Operation that ignores its argument, calls RemoteActionCompatParcelizer on the wrapped
 * RoomDatabase and returns null.
 */
package app;

import androidx.room.RoomDatabase;

public final class DatabaseCloser implements Operation {
    public final RoomDatabase database;

    public DatabaseCloser(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override
    public final Object apply(Object obj) {
        this.database.RemoteActionCompatParcelizer();
        return null;
    }
}
