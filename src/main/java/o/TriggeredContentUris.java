/*
 * Mutable holder for one public int counter that starts at zero.
 */
package o;

public final class TriggeredContentUris {
    public int count = 0;
}
