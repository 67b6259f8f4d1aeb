/*
 * Describes int arrays to an array pool: reading a length, allocating an array, an element size of
 * 4 bytes matching a Java int, and the tag IntegerArrayPool.
 */
package app;

public final class IntArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
    @Override
    public final int getArrayLength(Object obj) {
        return ((int[]) obj).length;
    }

    @Override
    public final Object newArray(int length) {
        return new int[length];
    }

    @Override
    public final int getElementSize() {
        return 4;
    }

    @Override
    public final String getTag() {
        return "IntegerArrayPool";
    }
}
