/*
 * Implements ThumbDrawable without adding any members of its own.
 */
package o;

public class EmptyThumbDrawable implements ThumbDrawable {
}
