/*
 * Static helpers that move values into SQLite storage. bindValue picks a bind call from a value's
 * runtime type. fillWindow copies rows from a cursor source into a CursorWindow, starting at a
 * given row. It moves the source as it copies and returns it to its original position afterwards.
 */
package o;

import android.database.CursorWindow;

import net.sqlcipher.database.SQLiteProgram;

/**
 * Helpers for binding statement values and filling cursor windows.
 */
public final class CursorWindowFiller {

    static {
        String[] countAll = new String[1];
        countAll[0] = "count(*)";
    }

    /**
     * Binds a value to the statement according to its type.
     */
    public static void bindValue(SQLiteProgram statement, int index, Object value) {
        // The order of checks matters: Double and Float are tested before the general Number case,
        // so they bind as doubles. For example, 2.5f binds 2.5, while an Integer 7 binds as the
        // long 7.
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            Boolean bool = (Boolean) value;
            // Booleans are stored as the integers 1 and 0.
            statement.bindLong(index, bool ? 1 : 0);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            // Any other type, such as a String, binds its toString text.
            statement.bindString(index, value.toString());
        }
    }

    public static void fillWindow(CursorSource source, int requiredPos, CursorWindow window) {
        // An out-of-range position, including any position on an empty cursor, returns without
        // clearing or changing the window.
        if (requiredPos < 0 || requiredPos >= source.getCount()) {
            return;
        }

        // Saved here so the position can be restored after the copy.
        int startPos = source.getPosition();

        final int columnCount = source.getColumnCount();

        window.clear();
        // The window is reset and anchored at requiredPos; the puts below address rows by absolute
        // row number from there.
        window.setStartPosition(requiredPos);
        window.setNumColumns(columnCount);

        // Copy rows from the required position on until the window is full or the cursor ends.
        if (source.moveToPosition(requiredPos)) {
            rowloop:
            while (window.allocRow()) {
                String columnValue;

                for (int i = 0; i < columnCount; i++) {
                    final int type = source.getType(i);
                    boolean success;

                    switch (type) {
                        case CursorSource.FIELD_TYPE_NULL: {
                            success = window.putNull(requiredPos, i);

                            break;
                        }

                        case CursorSource.FIELD_TYPE_BLOB: {
                            byte[] field = source.getBlob(i);
                            // A null blob is stored as a null cell instead.
                            success = field != null
                                    ? window.putBlob(field, requiredPos, i)
                                    : window.putNull(requiredPos, i);

                            break;
                        }

                        case CursorSource.FIELD_TYPE_FLOAT: {
                            double field = source.getDouble(i);
                            success = window.putDouble(field, requiredPos, i);

                            break;
                        }

                        case CursorSource.FIELD_TYPE_INTEGER: {
                            long field = source.getLong(i);
                            success = window.putLong(field, requiredPos, i);

                            break;
                        }

                        case CursorSource.FIELD_TYPE_STRING: {
                            columnValue = source.getString(i);

                            success = columnValue != null
                                    ? window.putString(columnValue, requiredPos, i)
                                    : window.putNull(requiredPos, i);

                            break;
                        }

                        default: {
                            // Column types not listed above are copied as text, or as null when
                            // there is no string.
                            columnValue = source.getString(i);

                            success = columnValue != null
                                    ? window.putString(columnValue, requiredPos, i)
                                    : window.putNull(requiredPos, i);

                            break;
                        }
                    }
                    if (!success) {
                        // A failed put frees the half-written row and ends the whole copy, so the
                        // window holds only complete rows.
                        window.freeLastRow();
                        break rowloop;
                    }
                }

                // This now holds the absolute number of the next row; for example, starting at 10,
                // the third row written goes to 12.
                requiredPos++;
                if (!source.moveToNext()) {
                    break;
                }
            }
        }

        // Restore the cursor's original position.
        source.moveToPosition(startPos);
    }
}
