package o;

/**
 * Mutable pair of ints. The fields are public and start at zero.
 */
public final class IntPair {
    public int first;
    public int second;
}
