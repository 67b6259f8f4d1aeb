/*
 * Defines a closeable database handle: transaction control, compiling statements, executing SQL
 * with or without bound arguments, and running queries given either as SQL text or as a
 * CursorCallback, optionally with a CancellationSignal. It also reports the path, open, read-only
 * and transaction state, attached databases as string pairs, and lets callers set a version.
 */
package o;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface DatabaseConnection extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    CompiledStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql) throws SQLException;

    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    boolean inTransaction();

    boolean isOpen();

    boolean isReadOnly();

    Cursor query(String sql);

    Cursor query(CursorCallback cursorCallback);

    Cursor query(CursorCallback cursorCallback, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();

    void setVersion(int version);
}
