/*
 * Empty marker interface that declares no methods or constants at all.
 */
package o;

public interface UpdatableViewHolder {
}
