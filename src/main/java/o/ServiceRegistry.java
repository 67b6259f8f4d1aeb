/*
 * Contract for storing objects and looking them up by class or integer key.
 */
package o;

public interface ServiceRegistry {
    <T> void provide(T t);

    <T> T get(Class<T> clazz);

    <T> T get(int intKey, Class<T> clazz);

    void remove(int intKey);

    void clear();
}
