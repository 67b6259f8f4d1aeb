package o;

import android.database.CrossProcessCursor;
import android.database.CursorWindow;

/**
 * Cursor wrapper ensures fillWindow is implemented.
 */
public final class CrossProcessCursorWrapper extends WrappedCursor implements CrossProcessCursor {

    /**
     * Creates a wrapper around a {@link CursorSource} object.
     *
     * @param cursor the wrapped cursor
     */
    public CrossProcessCursorWrapper(CursorSource cursor) {
        super(cursor);
    }

    @Override
    public final void fillWindow(int position, CursorWindow window) {
        CursorWindowFiller.fillWindow(this, position, window);
    }

    @Override
    public final CursorWindow getWindow() {
        // No window is owned; rows are copied in through fillWindow instead.
        return null;
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        // Every move is accepted, with no window to load beforehand.
        return true;
    }
}
