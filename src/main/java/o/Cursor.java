/*
 * Pairs a mutable int position with a mutable char, and has no methods.
 */
package o;

public final class Cursor {
    public int position;
    public char current;
}
