/*
 * Mutable boolean holder, so a value can be changed through a shared reference.
 */
package o;

public final class Flag
{
    public boolean value;
}
