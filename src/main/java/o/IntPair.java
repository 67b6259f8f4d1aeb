package o;

/**
 * Mutable pair of ints; callers read and write both fields directly. The fields are public and
 * start at zero.
 */
public final class IntPair {
    public int first;
    public int second;
}
