/*
 * A CharSeparator fixed to the underscore character, with no other behavior.
 */
package o;

public final class UnderscoreSeparator extends CharSeparator
{
    public UnderscoreSeparator() {
        super('_');
    }
}
