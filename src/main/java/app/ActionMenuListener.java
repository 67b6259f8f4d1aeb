/*
 * Callback contract for an action menu: the click and long-click handlers return a boolean, while
 * the prepare, display and remove hooks receive the menu handle.
 */
package app;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public interface ActionMenuListener {
    boolean onActionMenuItemClicked(ActionMenuHandle actionMenu, ActionMenuItem actionMenuItem);

    boolean onActionMenuItemLongClicked(ActionMenuHandle actionMenu, ActionMenuItem actionMenuItem);

    void onDisplayActionMenu(ActionMenuHandle actionMenu);

    boolean onPrepareActionMenu(ActionMenuHandle actionMenu);

    void onRemoveActionMenu(ActionMenuHandle actionMenu);
}
