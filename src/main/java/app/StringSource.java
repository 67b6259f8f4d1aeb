/*
 * Supplies text on demand through a single getText method.
 */
package app;

public interface StringSource
{
    String getText();
}
