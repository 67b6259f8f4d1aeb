package o;

import android.view.View;

/**
 * Moves a {@link View} by offsets relative to its initial position.
 */
final class ViewOffsetHelper {

    final View view;

    int targetTop;
    int initialTop;
    int initialLeft;
    boolean pending = true;

    public ViewOffsetHelper(View v) {
        view = v;
    }

    /**
     * Moves the view so its top sits targetTop below initialTop and its left returns to
     * initialLeft. Example: initialTop 10, current top 30, targetTop 5 gives an offset of -15, so
     * top becomes 15.
     */
    final void applyOffsets() {
        ViewHelper.offsetTopAndBottom(view, targetTop - (view.getTop() - initialTop));

        ViewHelper.offsetLeftAndRight(view, (0) - (view.getLeft() - initialLeft));
    }
}
