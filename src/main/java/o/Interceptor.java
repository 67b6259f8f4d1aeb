/*
 * Interface extending Element that declares no members of its own.
 */
package o;

public interface Interceptor extends Element {
}
