/*
 * Shows a tooltip popup for a view after a long press or after hover comes to rest on it. setup
 * either attaches a handler, which registers itself as the view's long-click and hover listener,
 * or clears those listeners when the text is empty. Two static slots coordinate all handlers:
 * sPendingHandler owns the one scheduled delayed show, and sActiveHandler owns the visible popup.
 * Setting a new pending handler cancels the old one's show, and show hides any previously active
 * popup, so at most one tooltip is up at a time. A popup goes away on hide, on detach, on hover
 * exit, or when its scheduled hide timeout fires.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
    /**
     * The handler whose popup is showing. show replaces it, and hide clears it only when called on
     * this same handler.
     */
    private static TooltipHandler sActiveHandler;
    /**
     * The handler waiting out the long-press timeout after a hover. It is only changed through
     * setPendingHandler, which keeps its scheduled show in sync.
     */
    private static TooltipHandler sPendingHandler;
    /**
     * Set by show. A popup opened by long press ignores hover events and gets the touch offset and
     * the shorter 2500 ms timeout.
     */
    private boolean mFromTouch;
    /**
     * Hover moves within this many pixels of the last anchor, on both axes, do not restart the
     * pending show.
     */
    private final int mHoverSlop;
    /**
     * Integer.MAX_VALUE in both anchor fields means no position. A first hover at, say, x=10 then
     * differs by far more than the slop and counts as a move.
     */
    private int mAnchorX;
    private int mAnchorY;
    private final View mAnchorView;
    private final Runnable mShowRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            TooltipHandler.this.show(false);
        }
    };
    private final Runnable mHideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            TooltipHandler.this.hide();
        }
    };
    private TooltipSupport.TooltipPopup mPopup;
    private final CharSequence mText;

    /**
     * The view keeps this handler as its listener, which is what keeps the handler reachable after
     * setup drops the reference.
     */
    private TooltipHandler(View anchor, CharSequence tooltipText) {
        this.mAnchorView = anchor;
        this.mText = tooltipText;
        this.mHoverSlop = ViewConfigurationHelper.getScaledTouchSlop(ViewConfiguration.get(anchor.getContext()));
        clearAnchorPos();
        this.mAnchorView.setOnLongClickListener(this);
        this.mAnchorView.setOnHoverListener(this);
    }

    public static void setup(View view, CharSequence tooltipText) {
        // Cancels a scheduled show for this view before its listeners are replaced or cleared.
        if (sPendingHandler != null && sPendingHandler.mAnchorView == view) {
            setPendingHandler(null);
        }
        // Empty or null text removes the tooltip: any popup showing for this view is hidden, and
        // the long-click and hover listeners are cleared.
        if (TextUtils.isEmpty(tooltipText)) {
            if (sActiveHandler != null && sActiveHandler.mAnchorView == view) {
                sActiveHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
        } else {
            new TooltipHandler(view, tooltipText);
        }
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        // A long press anchors at the view's centre; for example, a 200x80 view gives (100, 40).
        this.mAnchorX = v.getWidth() / 2;
        this.mAnchorY = v.getHeight() / 2;
        show(true);
        return true;
    }

    @Override // android.view.View.OnHoverListener
    public boolean onHover(View v, MotionEvent event) {
        // Hover is ignored while a touch-started popup is up, so a hover exit cannot dismiss it.
        if (this.mPopup != null && this.mFromTouch) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) this.mAnchorView.getContext().getSystemService("accessibility");
        // With touch exploration enabled, hover never schedules or hides a tooltip.
        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            // 7 is MotionEvent.ACTION_HOVER_MOVE and 10 is ACTION_HOVER_EXIT.
            case 7:
                // Each qualifying move re-calls setPendingHandler, which cancels and re-posts the
                // delayed show. The tooltip therefore appears only once the pointer rests for the
                // long-press timeout.
                if (this.mAnchorView.isEnabled() && this.mPopup == null && updateAnchorPos(event)) {
                    setPendingHandler(this);
                    break;
                }
                break;
            case 10:
                clearAnchorPos();
                hide();
                break;
        }
        return false;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View v) {
        // This listener is only added while a popup is shown, so detaching the anchor removes that
        // popup.
        hide();
    }

    void show(boolean fromTouch) {
        // If the anchor is not attached, nothing changes, including any pending state.
        if (ViewHelper.isAttachedToWindow(this.mAnchorView)) {
            // Clears the pending slot so its delayed show cannot fire again, then hides any other
            // handler's popup.
            setPendingHandler(null);
            if (sActiveHandler != null) {
                sActiveHandler.hide();
            }
            sActiveHandler = this;
            this.mFromTouch = fromTouch;
            TooltipSupport.TooltipPopup popup = new TooltipSupport.TooltipPopup(this.mAnchorView.getContext());
            this.mPopup = popup;
            View anchorView = this.mAnchorView;
            int anchorX = this.mAnchorX;
            int anchorY = this.mAnchorY;
            boolean popupFromTouch = this.mFromTouch;
            CharSequence text = this.mText;
            // Removes the content view from the window first if it is already attached, so it is
            // never added to the window manager twice.
            if (popup.mContentView.getParent() != null) {
                popup.hide();
            }
            popup.mMessageView.setText(text);
            WindowManager.LayoutParams layoutParams = popup.mLayoutParams;
            // The anchor's application window token ties the popup window to that window.
            layoutParams.token = anchorView.getApplicationWindowToken();
            int thresholdSize = popup.mContext.getResources().getDimensionPixelOffset(2131165878);
            // On anchors narrower than the threshold dimension, the tooltip is centred
            // horizontally wherever the touch was.
            if (anchorView.getWidth() < thresholdSize) {
                anchorX = anchorView.getWidth() / 2;
            }
            int anchorBottom;
            int anchorTop;
            // Tall anchors use a band of anchorY plus or minus the extent, e.g. anchorY 100 and
            // extent 20 give 80..120; short anchors use their full height.
            if (anchorView.getHeight() >= thresholdSize) {
                int extent = popup.mContext.getResources().getDimensionPixelOffset(2131165877);
                anchorBottom = anchorY + extent;
                anchorTop = anchorY - extent;
            } else {
                anchorBottom = anchorView.getHeight();
                anchorTop = 0;
            }
            // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, so x is measured from the root's
            // horizontal centre and y from the top.
            layoutParams.gravity = 49;
            int offset = popup.mContext.getResources()
                    .getDimensionPixelOffset(popupFromTouch ? 2131165881 : 2131165880);
            // Use the activity's decor view unless the anchor already lives in an application window
            View rootView = anchorView.getRootView();
            ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
            if (!(rootParams instanceof WindowManager.LayoutParams)
                    || ((WindowManager.LayoutParams) rootParams).type != 2) {
                for (Context context = anchorView.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                        .getBaseContext()) {
                    if (context instanceof Activity) {
                        rootView = ((Activity) context).getWindow().getDecorView();
                        break;
                    }
                }
            }
            if (rootView != null) {
                rootView.getWindowVisibleDisplayFrame(popup.mDisplayFrame);
                if (popup.mDisplayFrame.left < 0 && popup.mDisplayFrame.top < 0) {
                    // Fall back to the screen size below the status bar
                    Resources resources = popup.mContext.getResources();
                    int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
                    // getIdentifier returns 0 when the dimension is not found, and the status bar
                    // height then falls back to 0.
                    int statusBarHeight = statusBarId != 0 ? resources.getDimensionPixelSize(statusBarId) : 0;
                    DisplayMetrics metrics = resources.getDisplayMetrics();
                    popup.mDisplayFrame.set(0, statusBarHeight, metrics.widthPixels, metrics.heightPixels);
                }
                rootView.getLocationOnScreen(popup.mRootPos);
                anchorView.getLocationOnScreen(popup.mAnchorPos);
                int[] anchorPos = popup.mAnchorPos;
                int[] rootPos = popup.mRootPos;
                // Turns the anchor's screen position into one relative to the root view.
                anchorPos[0] -= rootPos[0];
                anchorPos[1] -= rootPos[1];
                // For example, an anchor at root x 300 with anchorX 50 on a 1080-wide root gives
                // 350 - 540 = -190, i.e. 190 px left of centre.
                layoutParams.x = anchorPos[0] + anchorX - rootView.getWidth() / 2;
                // Both measure specs are UNSPECIFIED, so the tooltip is measured at its natural
                // size.
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                popup.mContentView.measure(measureSpec, measureSpec);
                int tooltipHeight = popup.mContentView.getMeasuredHeight();
                int anchorPosY = popup.mAnchorPos[1];
                // For example, anchorPosY 500, anchorTop 80, offset 10 and height 60 give yAbove
                // 510; anchorBottom 120 then gives yBelow 630.
                int yAbove = anchorTop + anchorPosY - offset - tooltipHeight;
                int yBelow = anchorPosY + anchorBottom + offset;
                // A touch popup goes above unless that would be negative. A hover popup goes below
                // unless its bottom would pass the display frame height.
                if (popupFromTouch) {
                    if (yAbove < 0) {
                        layoutParams.y = yBelow;
                    } else {
                        layoutParams.y = yAbove;
                    }
                } else if (tooltipHeight + yBelow <= popup.mDisplayFrame.height()) {
                    layoutParams.y = yBelow;
                } else {
                    layoutParams.y = yAbove;
                }
            }
            WindowManager windowManager = (WindowManager) popup.mContext.getSystemService("window");
            windowManager.addView(popup.mContentView, popup.mLayoutParams);
            this.mAnchorView.addOnAttachStateChangeListener(this);
            // A touch popup hides after 2500 ms. Otherwise, for example with a 500 ms long-press
            // timeout, the popup hides after 2500 ms if the low-profile flag (bit 1) is set, else
            // after 14500 ms.
            long timeout = this.mFromTouch ? 2500L : (ViewHelper.getWindowSystemUiVisibility(this.mAnchorView) & 1) == 1 ? 3000L - ViewConfiguration.getLongPressTimeout() : 15000L - ViewConfiguration.getLongPressTimeout();
            // The old hide is removed before posting, so only one hide stays scheduled.
            this.mAnchorView.removeCallbacks(this.mHideRunnable);
            this.mAnchorView.postDelayed(this.mHideRunnable, timeout);
        }
    }

    void hide() {
        // Only the active handler tears down its popup and detach listener; any other handler only
        // clears its pending state and hide callback.
        if (sActiveHandler == this) {
            sActiveHandler = null;
            if (this.mPopup != null) {
                this.mPopup.hide();
                this.mPopup = null;
                clearAnchorPos();
                this.mAnchorView.removeOnAttachStateChangeListener(this);
            }
        }
        if (sPendingHandler == this) {
            setPendingHandler(null);
        }
        this.mAnchorView.removeCallbacks(this.mHideRunnable);
    }

    /**
     * The old pending handler's show is cancelled before the slot is replaced. Passing the same
     * handler again therefore restarts its delay.
     */
    private static void setPendingHandler(TooltipHandler handler) {
        if (sPendingHandler != null) {
            sPendingHandler.cancelPending();
        }
        sPendingHandler = handler;
        if (sPendingHandler != null) {
            sPendingHandler.scheduleShowPending();
        }
    }

    private void scheduleShowPending() {
        // The show runs after the long-press timeout through the view's message queue, with
        // fromTouch false.
        this.mAnchorView.postDelayed(this.mShowRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelPending() {
        this.mAnchorView.removeCallbacks(this.mShowRunnable);
    }

    private boolean updateAnchorPos(MotionEvent event) {
        int newAnchorX = (int) event.getX();
        int newAnchorY = (int) event.getY();
        // A move within the slop on both axes returns false and leaves the stored position
        // unchanged, so small jitter does not delay the tooltip.
        if (Math.abs(newAnchorX - this.mAnchorX) <= this.mHoverSlop && Math.abs(newAnchorY - this.mAnchorY) <= this.mHoverSlop) {
            return false;
        }
        this.mAnchorX = newAnchorX;
        this.mAnchorY = newAnchorY;
        return true;
    }

    private void clearAnchorPos() {
        this.mAnchorX = Integer.MAX_VALUE;
        this.mAnchorY = Integer.MAX_VALUE;
    }
}
