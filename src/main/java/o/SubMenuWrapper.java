/*
 * Adapts a MenuDelegate to the Android SubMenu interface by forwarding each header and icon call
 * to it, while the MenuWrapper superclass, built from the same context and delegate, covers the
 * general menu calls.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuWrapper implements SubMenu
{
    /**
     * Own reference to the delegate also handed to the superclass, used for the sub-menu-specific
     * calls.
     */
    private final MenuDelegate delegate;

    public SubMenuWrapper(final Context context, final MenuDelegate delegate) {
        super(context, delegate);
        this.delegate = delegate;
    }

    @Override
    public final SubMenu setHeaderTitle(final int headerTitle) {
        this.delegate.setHeaderTitle(headerTitle);
        // Returning this lets callers chain setters, as the SubMenu signatures require.
        return (SubMenu)this;
    }

    @Override
    public final SubMenu setHeaderTitle(final CharSequence headerTitle) {
        this.delegate.setHeaderTitle(headerTitle);
        return (SubMenu)this;
    }

    @Override
    public final SubMenu setHeaderIcon(final int headerIcon) {
        this.delegate.setHeaderIcon(headerIcon);
        return (SubMenu)this;
    }

    @Override
    public final SubMenu setHeaderIcon(final Drawable headerIcon) {
        this.delegate.setHeaderIcon(headerIcon);
        return (SubMenu)this;
    }

    @Override
    public final SubMenu setHeaderView(final View headerView) {
        this.delegate.setHeaderView(headerView);
        return (SubMenu)this;
    }

    @Override
    public final void clearHeader() {
        this.delegate.clearHeader();
    }

    @Override
    public final SubMenu setIcon(final int icon) {
        this.delegate.setIcon(icon);
        return (SubMenu)this;
    }

    @Override
    public final SubMenu setIcon(final Drawable icon) {
        this.delegate.setIcon(icon);
        return (SubMenu)this;
    }

    @Override
    public final MenuItem getItem() {
        // Passes the delegate's item through the inherited wrapMenuItem, so callers receive a
        // wrapped MenuItem.
        return this.wrapMenuItem(this.delegate.getItem());
    }
}
