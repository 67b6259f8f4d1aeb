/*
 * Handles focus changes on a view only when they differ from the owner's focused flag. When focus
 * is gained, or an owner that was focused is no longer valid, it calls update(true); otherwise it
 * passes the owner's target to ce.c.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.ce;

public final class FocusHandler implements View.OnFocusChangeListener
{
    private FocusTarget owner;
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final FocusTarget owner = this.owner;
        if (hasFocus != owner.focused) {
            if (owner.focused ? (!owner.isValid()) : true) {
                owner.update(true);
                return;
            }
            ce.c(owner.target);
        }
    }
    
    public FocusHandler(final FocusTarget owner) {
        this.owner = owner;
    }
}
