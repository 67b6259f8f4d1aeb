/*
 * A menu item of type FIXED whose icon comes from ResourceLoader.load and whose label comes from
 * ye.a, both resolved with the given context.
 */
package app;

import android.content.Context;

import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class FixedMenuItem extends ActionMenuItem {
    public FixedMenuItem(Context context, int id, int iconRes, int labelRes) {
        super(id, ActionMenuItem.MenuItemType.FIXED, ResourceLoader.load(context, iconRes), ye.a(context, labelRes));
    }
}
