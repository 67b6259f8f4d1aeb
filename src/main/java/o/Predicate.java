/*
 * Single-method test that returns whether a value of type T matches.
 */
package o;

public interface Predicate<T> {
    boolean test(T t);
}
