/*
 * Holds a fixed number of byte rows and turns them into a scaled two-dimensional byte array,
 * repeating each byte across the width and each row down the height.
 */
package app;

public final class ByteGrid
{
    final ByteRow[] listeners;
    private final int baseSize;
    private final int rowCount;
    int lastIndex;
    
    public ByteGrid(final int rowCount, final int n) {
        this.listeners = new ByteRow[rowCount];
        for (int i = 0; i < rowCount; ++i) {
            this.listeners[i] = new ByteRow((n + 4) * 17 + 1);
        }
        this.baseSize = n * 17;
        this.rowCount = rowCount;
        this.lastIndex = -1;
    }
    
    // Widens every row by n, repeats it n2 times and stores the rows in reverse order
    public final byte[][] expand(final int n, final int n2) {
        final int rowCount = this.rowCount;
        final int baseSize = this.baseSize;
        final byte[][] array = new byte[rowCount * n2][baseSize * n];
        final int n3 = this.rowCount * n2;
        for (int i = 0; i < n3; ++i) {
            // Rows are filled from the end. With rowCount 2 and n2 3, row 0 lands at indices 5, 4
            // and 3, and row 1 lands at 2, 1 and 0.
            final int n4 = n3 - i - 1;
            final byte[] read = this.listeners[i / n2].bytes;
            // The preallocated inner array is replaced, so the output width is the row's byte
            // length times n; each byte k fills positions k*n through k*n+n-1.
            final byte[] array2 = new byte[read.length * n];
            for (int j = 0; j < array2.length; ++j) {
                array2[j] = read[j / n];
            }
            array[n4] = array2;
        }
        return array;
    }
}
