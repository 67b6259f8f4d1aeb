/*
 * Frame layout that watches every touch event passing to its children for a repeated two-finger
 * gesture that opens the diagnostics screen. onInterceptTouchEvent hands each event to a
 * TouchListener, which counts lifts of one finger out of two and uses a DelayHandler message to
 * reset the count 200 ms after the latest counted lift. When the count already stands at 2, the
 * next lift launches DiagnosticsActivity directly if signed in, or shows a sign-in dialog whose
 * password callback marks the user signed in and then launches it. The gesture is ignored while
 * the top back stack entry has an excluded name.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;

import java.util.Arrays;
import java.util.List;

import diagnostics.DiagnosticsActivity;

public class DiagnosticsGestureLayout extends FrameLayout implements DiagnosticSignInDialogFragment.PasswordMatchListener {

    /**
     * Shared signed-in state; it picks between dialog and direct launch and is set by
     * onPasswordMatched.
     */
    protected static final DiagnosticsAccess callbacks = DiagnosticsAccess.INSTANCE;

    /**
     * Back stack entry names under which the gesture is ignored and the event left for the
     * children.
     */
    private List<String> excludedFragments = Arrays.asList("nav_document", "nav_slide");


    protected Handler handler;

    /**
     * Counted lifts since the last reset; the counting branch only runs below 2, so it stays
     * within 0 to 2.
     */
    protected int touchCount;

    private TouchListener touchListener = new TouchListener();

    public DiagnosticsGestureLayout(Context context) {
        super(context);
        // Each constructor must create the handler, since every counted lift posts to it; the
        // no-argument Handler binds to the constructing thread's looper.
        this.handler = new DelayHandler();
        this.touchCount = 0;
    }

    public DiagnosticsGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new DelayHandler();
        this.touchCount = 0;
    }

    public DiagnosticsGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new DelayHandler();
        this.touchCount = 0;
    }

    // Counts two-finger taps; the third one within the delay opens diagnostics
    // (after sign-in if the user is not signed in yet).
    public final class TouchListener implements View.OnTouchListener {

        /**
         * Passed to the sign-in dialog as its PasswordMatchListener.
         */
        private DiagnosticsGestureLayout owner = DiagnosticsGestureLayout.this;

        protected TouchListener() {
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            int touchPoints = event.getPointerCount();
            // The pointer count still includes the finger being lifted, so 2 means one finger of
            // exactly two is leaving.
            if (action == MotionEvent.ACTION_POINTER_UP && touchPoints == 2) {
                if (v.getContext() instanceof PrireRoActivity) {
                    FragmentManager fragmentManager = ((PrireRoActivity) v.getContext()).getSupportFragmentManager();
                    // i is the back stack's size, so i - 1 is the top entry.
                    int i = fragmentManager.getBackStackEntryCount();
                    // With an empty back stack there is no top entry to check, so the gesture
                    // proceeds.
                    if (i > 0) {
                        String otherFrag = fragmentManager.getBackStackEntryAt(i - 1).getName();
                        if (DiagnosticsGestureLayout.this.excludedFragments.contains(otherFrag)) {
                            // Returning false leaves the count untouched and lets the children
                            // receive the event.
                            return false;
                        }
                    }
                }
                // Example: lift one makes the count 1, lift two makes it 2, and a third lift
                // within 200 ms of the second takes this branch.
                if (DiagnosticsGestureLayout.this.touchCount == 2) {
                    if (!DiagnosticsGestureLayout.callbacks.isSignedIn()) {
                        DiagnosticsGestureLayout owner = this.owner;
                        // The cast assumes the context is a PrireRoActivity; the check above guards
                        // only the back-stack lookup.
                        FragmentManager fragmentManager2 = ((PrireRoActivity) owner.getContext()).getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
                        // Removing a dialog already shown under the same tag in this transaction
                        // keeps only one sign-in dialog open.
                        Fragment expenseDialogFragment = fragmentManager2.findFragmentByTag("diagnostic_sign_in_dialog");
                        if (expenseDialogFragment != null) {
                            fragmentTransaction.remove(expenseDialogFragment);
                        }
                        DiagnosticSignInDialogFragment.newInstance(owner).show(fragmentTransaction, "diagnostic_sign_in_dialog");
                    } else {
                        Context context = DiagnosticsGestureLayout.this.getContext();
                        context.startActivity(new Intent(context, DiagnosticsActivity.class));
                    }
                    // The count is not reset here, so further lifts before the pending reset open
                    // diagnostics again.
                    return true;
                } else {
                    DiagnosticsGestureLayout.this.touchCount = DiagnosticsGestureLayout.this.touchCount + 1;
                    // Cancelling the earlier reset restarts the 200 ms window from this lift.
                    DiagnosticsGestureLayout.this.handler.removeMessages(0);
                    DiagnosticsGestureLayout.this.handler.sendEmptyMessageDelayed(0, 200L);
                    return true;
                }
            }

            return false;
        }
    }

    public final class DelayHandler extends Handler {

        protected DelayHandler() {
            super();
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only message 0 is ever sent, so any message clears the count.
            DiagnosticsGestureLayout.this.touchCount = 0;
        }
    }

    @Override
    public final void onPasswordMatched(Context context) {
        // Marking the user signed in first lets later gestures skip the dialog.
        DiagnosticsGestureLayout.callbacks.setSignedIn(true);
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true steals the gesture: children receive ACTION_CANCEL and later events in
        // the stream go to this layout's onTouchEvent.
        if (this.touchListener.onTouch(getRootView(), event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

}
