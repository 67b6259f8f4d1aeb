/*
 * RowRange that reports 1,048,576 (1024 × 1024) as both its initial and its maximum size.
 */
package o;

public final class FixedSizeRowRange implements RowRange {

    private long cacheSize;

    public FixedSizeRowRange() {
        this.cacheSize = 1024 * 1024;
    }

    @Override
    public final long getInitialSize() {
        return cacheSize;
    }

    @Override
    public final long getMaxSize() {
        return cacheSize;
    }

}
