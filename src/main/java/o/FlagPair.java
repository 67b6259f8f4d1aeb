/*
 * Immutable pair of booleans, each fixed when constructed.
 */
package o;

public final class FlagPair {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
