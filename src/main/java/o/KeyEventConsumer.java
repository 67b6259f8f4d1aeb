/*
 * Single-method callback that receives a key event snapshot for handling.
 */
package o;

public interface KeyEventConsumer {
    void consume(KeyEventSnapshot keyEventSnapshot);
}
