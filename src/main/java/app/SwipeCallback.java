/*
 * Two hooks on a SwipeableItem: onSwipe reports a direction, and animateSwipe also takes an
 * animate flag.
 */
package app;

public interface SwipeCallback {
    void animateSwipe(SwipeableItem view, int direction, boolean animate);

    void onSwipe(SwipeableItem view, int direction);
}
