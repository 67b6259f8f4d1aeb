/*
 * Binds typed values, or null, to indexed statement parameters; being Closeable, it should be
 * closed once binding and use are done.
 */
package o;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
