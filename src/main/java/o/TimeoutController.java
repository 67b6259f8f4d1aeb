/*
 * Timeout control offering a setter for the timeout value and a reset.
 */
package o;

public interface TimeoutController {
    void reset();

    void setTimeout(long timeout);
}
