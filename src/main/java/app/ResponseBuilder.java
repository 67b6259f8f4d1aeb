/*
 * Marks a ResponseFields builder with a type parameter T and adds no methods.
 */
package app;

public interface ResponseBuilder<T> extends ResponseFields.Builder {
}
