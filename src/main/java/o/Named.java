/*
 * Declares a single capability: reporting a name as a string.
 */
package o;

public interface Named {
    String getName();
}
