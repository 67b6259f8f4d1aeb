/*
 * Runnable that reveals a NotePopup's view with a 250 ms animation of scale, alpha and vertical
 * offset.
 */
package o;

import android.view.View;

/**
 * Grows the popup in from its bottom-right corner.
 */
public final class PopupShowAnimation implements Runnable {
    private NotePopup holder;

    public PopupShowAnimation(NotePopup holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        NotePopup popup = this.holder;
        // Start state: collapsed vertically, half width, transparent and shifted down by the
        // container's height. The pivots read the view's size, so this must run after layout.
        popup.popupView.setVisibility(View.VISIBLE);
        popup.popupView.setScaleY(0.0F);
        popup.popupView.setScaleX(0.5F);
        popup.popupView.setAlpha(0.0F);
        popup.popupView.setTranslationY((float)popup.containerView
                .getHeight());
        popup.popupView.setPivotY((float)popup.popupView.getHeight());
        popup.popupView.setPivotX((float)popup.popupView.getWidth());
        // Every animated property returns to its resting value, and the start and end actions are
        // cleared with null.
        popup.popupView.animate().setDuration(250L).scaleY(1.0F).scaleX(1.0F).alpha(1.0F).translationY(0.0F).withStartAction(null).withEndAction(null);
    }
}
