/*
 * Empty marker interface; implementing it adds no methods to a type.
 */
package o;

public interface Dumpable {}
