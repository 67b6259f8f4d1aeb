/*
 * An interface that exposes a range's start and end as longs.
 */
package o;

public interface RowRange {
    long getStart();

    long getEnd();
}
