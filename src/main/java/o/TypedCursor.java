/*
 * A Cursor whose column type lookup is declared again on this interface.
 */
package o;

import android.database.Cursor;

public interface TypedCursor extends Cursor {
    @Override
    int getType(int columnIndex);
}
