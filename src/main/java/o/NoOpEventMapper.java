/*
 * Moves a popup whenever the observed view's layout changes: it centers the popup on an anchor
 * point but keeps it at least the given margin inside the screen. The position is updated on every
 * call. When the size differs from the previous layout, the popup is dismissed and shown again at
 * the new spot. The one-element shown array is shared with the caller, so the show animation plays
 * only on the first show.
 */
package o;

import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import com.prirero.sanofi17.R;

public final class NoOpEventMapper implements View.OnLayoutChangeListener {

    private PopupHolder holder;
    private PointF anchorPoint;
    private int margin;
    private int screenWidth;
    private int screenHeight;
    /**
     * A one-element array, so the flag set here is visible to whoever passed the array in.
     */
    private boolean[] shown;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PopupHolder holder = this.holder;
        PointF anchorPoint = this.anchorPoint;
        int margin = this.margin;
        int screenWidth = this.screenWidth;
        int screenHeight = this.screenHeight;
        boolean[] shown = this.shown;

        int centerX = (int) anchorPoint.x;
        int centerY = (int) anchorPoint.y;
        int popupWidth = right - left;
        int popupHeight = bottom - top;
        // Clamps the centered edge to between margin and screen size minus margin minus popup
        // size. Max is applied last, so a popup too large to fit sticks to the margin. Example:
        // anchor x 100, width 300, margin 16, screen 1080: 100 - 150 = -50; min with 764 keeps
        // -50; max gives 16.
        int x = Math.max(margin, Math.min(centerX - popupWidth / 2, screenWidth - margin - popupWidth));
        int y = Math.max(margin, Math.min(centerY - popupHeight / 2, screenHeight - margin - popupHeight));

        // A width and height of -1 keep the popup's current size while it moves.
        holder.popup.update(x, y, -1, -1, true);
        holder.popup.setAnimationStyle(R.style.PSPDFKit_Animation);

        if ((oldRight - oldLeft) != popupWidth || (oldBottom - oldTop) != popupHeight) {
            // Turn animations off if the popup has already been shown.
            if (shown[0]) {
                holder.popup.setAnimationStyle(0);
            }
            // A change in size needs a full dismiss and a new show at the computed spot, on the
            // presenter's view.
            holder.popup.dismiss();
            holder.popup.showAtLocation(holder.presenter.getView(), Gravity.NO_GRAVITY, x, y);

            shown[0] = true;
        }
    }

    public NoOpEventMapper(
            PopupHolder popupHolder,
            PointF anchorPoint,
            int popupMargin,
            int screenWidth,
            int screenHeight,
            boolean[] popupShown) {
        this.holder = popupHolder;
        this.anchorPoint = anchorPoint;
        this.margin = popupMargin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.shown = popupShown;
    }
}
