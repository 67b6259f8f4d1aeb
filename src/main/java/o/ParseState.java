/*
 * A plain mutable holder of two char fields and two int fields, with no behaviour.
 */
package o;

public final class ParseState
{
    public char first;
    public int index;
    public char second;
    public int limit;
}
