/*
 * Abstract base whose package-private constructor limits subclassing to package o.
 */
package o;

public abstract class DetachedViewBase {
    DetachedViewBase() {}
}
