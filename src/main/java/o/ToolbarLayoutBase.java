package o;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rearranges a flat item list into the groups chosen by getGroups, then passes the result to the
 * parent layout.
 */
public abstract class ToolbarLayoutBase extends ToolbarView {
    protected ToolbarLayoutBase(Context context) {
        super(context);
    }

    @Override
    public final List<ContextualToolbarMenuItem> layoutMenuItems(List<ContextualToolbarMenuItem> original, int containerWidth) {
        // original.size() counts top-level items only; submenu children are not included.
        List<ToolbarItemGroup> groups = getGroups(containerWidth, original.size());

        // Process groups
        // Init new list
        List<ContextualToolbarMenuItem> groupsItems = new ArrayList<>(groups.size());
        for (ToolbarItemGroup orchestrator : groups) {
            // A group without childIds stands for one item. It is dropped when original has no
            // item with that id.
            if (orchestrator.childIds == null) {
                // Get menu item to be displayed
                ContextualToolbarMenuItem menuItem = findMenuItem(original, orchestrator.id);
                if (menuItem != null) {
                    //Add to list
                    groupsItems.add(menuItem);
                }
            } else {
                // Init new child list
                List<ContextualToolbarMenuItem> children = new ArrayList<>(orchestrator.childIds.length);
                // Children absent from original are skipped. Found children keep childIds order. A
                // group with no children found is left out entirely.
                for (int childId : orchestrator.childIds) {
                    // Get menu item from original list
                    ContextualToolbarMenuItem child = findMenuItem(original, childId);
                    if (child != null) {
                        // Add to menu item to child list
                        children.add(child);
                    }
                }

                // If child list is not empty, add group menu item to list
                if (!children.isEmpty()) {
                    // Get group item from original list
                    ContextualToolbarMenuItem groupItem = findMenuItem(original, orchestrator.id);
                    // When original has no item with the group id, one is built from the children.
                    // It takes the first child's AudioAttributesImplBaseParcelizer and does not
                    // open its submenu on click.
                    if (groupItem == null) {
                        // Group item not found, create
                        groupItem = ContextualToolbarMenuItem.write(orchestrator.id, children.get(0).AudioAttributesImplBaseParcelizer, isSelectable(), children, children.get(0));
                        groupItem.setOpenSubmenuOnClick(false);
                    } else {
                        // Use found group item, update sub menu items
                        groupItem.setSubMenuItems(children, groupItem.write);
                    }
                    // Add to list
                    groupsItems.add(groupItem);
                }
            }
        }

        return super.layoutMenuItems(groupsItems, containerWidth);
    }


    /**
     * @return the groups to show for the given width and number of menu items
     */
    public abstract List<ToolbarItemGroup> getGroups(int width, int numMenuItems);


    /**
     * Checks each top-level item, then that item's MediaBrowserCompat$ItemReceiver list, before
     * moving on. Only one level of nesting is searched. The first match in that order wins, and
     * null means the id was not found.
     */
    private static ContextualToolbarMenuItem findMenuItem(List<ContextualToolbarMenuItem> menuItems, int id) {
        for (ContextualToolbarMenuItem item : menuItems) {
            if (item.getId() == id) {
                return item;
            }
            // Search for menu item in sub menu of this item
            if (item.MediaBrowserCompat$ItemReceiver != null) {
                for (ContextualToolbarMenuItem child : item.MediaBrowserCompat$ItemReceiver) {
                    if (child.getId() == id) {
                        return child;
                    }
                }
            }
        }
        // Not found
        return null;
    }
}
