package o;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Cursor wrapper that delegates to a {@link CursorSource}.
 */
public class WrappedCursor extends CursorWrapper implements CursorSource {

    /**
     * This is the same object the CursorWrapper base wraps, kept typed as CursorSource.
     */
    private final CursorSource cursor;

    /**
     * Creates a wrapper around a {@link CursorSource} object.
     *
     * @param cursor the wrapped cursor
     */
    public WrappedCursor(CursorSource cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    @Override
    public int getType(int columnIndex) {
        // The column type comes from the source, not from the CursorWrapper base.
        return cursor.getType(columnIndex);
    }

    @Override
    public Cursor getWrappedCursor() {
        return cursor;
    }
}
