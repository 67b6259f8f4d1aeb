/*
 * Reads the first-column blob of each row the cursor has not yet passed and returns them as one
 * contiguous byte array, for use as a store function.
 */
package o;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

// Joins the blobs of the first column of all remaining rows into one array.
public final class CursorBlobConcatenator implements SqliteStore.Function {
    @Override
    public final Object apply(final Object o) {
        final Cursor cursor = (Cursor)o;
        final ArrayList<byte[]> list = new ArrayList<byte[]>();
        int n = 0;
        // Rows before the cursor's current position are not read. The total length is summed here
        // so the result can be allocated once, and an empty cursor yields a zero-length array.
        while (cursor.moveToNext()) {
            final byte[] blob = cursor.getBlob(0);
            list.add(blob);
            n += blob.length;
        }
        final byte[] array = new byte[n];
        int i = 0;
        int n2 = 0;
        while (i < list.size()) {
            final byte[] array2 = list.get(i);
            // For example, blobs of lengths 3 and 2 give a 5-byte array, with the second blob
            // copied at offset 3.
            System.arraycopy(array2, 0, array, n2, array2.length);
            n2 += array2.length;
            ++i;
        }
        return array;
    }
}
