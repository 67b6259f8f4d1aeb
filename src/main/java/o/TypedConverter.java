/*
 * Joins InputType over T and OutputType over R into one type, adding no members.
 */
package o;

public interface TypedConverter<T, R> extends InputType<T>, OutputType<R> {
}
