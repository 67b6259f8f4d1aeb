/*
 * Supplies a value of type T on demand through a single get call.
 */
package app;

public interface Provider<T> {
    T get();
}
