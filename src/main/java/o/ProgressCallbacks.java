/*
 * Declares a pair of no-argument callbacks for show and hide events.
 */
package o;

public interface ProgressCallbacks {
    void onShow();
    void onHide();
}
