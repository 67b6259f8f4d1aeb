/*
 * Declares a generic type that only extends ValueSource<T>.
 */
package o

interface Radius<T> : ValueSource<T>
