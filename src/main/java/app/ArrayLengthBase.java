/*
 * Reports the count as the length of the shared LookupTable.VALUES array.
 */
package app;

public abstract class ArrayLengthBase extends Countable
{
    @Override
    public final int count() {
        return LookupTable.VALUES.length;
    }
}
