/*
 * Pairs a menu model with a popup controller anchored to a view and routes item selections to an
 * optional listener. The constructors chain to the full one, which builds the menu, attaches the
 * routing callback, then creates the popup over that menu.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupMenu implements PopupWindow.OnDismissListener {
    public final MenuPopupController popup;
    private final View anchor;
    public final Context context;
    /**
     * May be null; selections then return false, meaning not handled.
     */
    public OnMenuItemClickListener menuItemClickListener;
    public final MenuItemsBuilder menu;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    public PopupMenu(Context context, View view) {
        this(context, view, (byte) 0);
    }

    /**
     * The byte parameter only separates this overload; it passes gravity 0 and the fixed style
     * attribute.
     */
    private PopupMenu(Context context, View view, byte b) {
        // Style attribute resource id of the popup menu
        this(context, view, 0, 2130969446);
    }

    private PopupMenu(Context context, View view, int gravity, int styleAttr) {
        this.context = context;
        this.anchor = view;
        this.menu = new MenuItemsBuilder(context);
        this.menu.setCallback(new MenuItemsBuilder.Callback() {
            @Override
            public final void onMenuModeChange(MenuItemsBuilder menuBuilder) {
            }

            @Override
            public final boolean onMenuItemSelected(MenuItemsBuilder menuBuilder, MenuItem menuItem) {
                if (PopupMenu.this.menuItemClickListener != null) {
                    return PopupMenu.this.menuItemClickListener.onMenuItemClick(menuItem);
                }
                return false;
            }
        });
        // Built after the menu callback is installed; dropDownGravity is then set to 0 directly.
        this.popup = new MenuPopupController(context, this.menu, view, false, 2130969446, 0);
        this.popup.dropDownGravity = 0;
        this.popup.onDismissListener = this;
    }

    /**
     * Needs no cleanup; it exists because this object is registered as the popup's dismiss
     * listener.
     */
    @Override
    public final void onDismiss() {
    }
}
