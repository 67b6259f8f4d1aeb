/*
 * Defines four fixed page-editing toolbar layouts as static ToolbarItemGroup lists, ranging from
 * the most grouped to one entry per action. DefaultToolbarLayouts.getGroups picks one by width: 4
 * gives fourItems and 5 gives fiveItems. At 6 or more it gives sixItems only while width is below
 * the number of menu items, and sevenItems otherwise; below 4 it returns an empty list. For
 * example, width 6 with 9 menu items takes sixItems, while width 6 with 6 menu items takes
 * sevenItems.
 */
package o;

import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

public final class DocumentToolbarLayouts {
    /**
     * Remove, duplicate and done stay visible, while rotate, import, export, undo and redo sit
     * under the more group.
     */
    public static final List<ToolbarItemGroup> fourItems;
    public static final List<ToolbarItemGroup> fiveItems;
    public static final List<ToolbarItemGroup> sixItems;
    public static final List<ToolbarItemGroup> sevenItems;

    static {
        // Create layout list for four items.
        fourItems = new ArrayList<>(4);

        fourItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // The more entry is a group. If no menu item has its id, ToolbarLayoutBase creates one
        // from the first child it finds among rotate, import, export, undo and redo.
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[] {
                R.id.pspdf__document_editing_toolbar_item_rotate_pages, R.id.pspdf__document_editing_toolbar_item_import_document,
                R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo,
                R.id.pspdf__document_editing_toolbar_item_redo }));
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_done));

        // Create layout list for five items.
        fiveItems = new ArrayList<>(5);

        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // Rotate moves out of the more group into its own slot.
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[] {
                R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages,
                R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo }));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_done));

        // Create layout list for six items.
        sixItems = new ArrayList<>(6);

        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        // Import also gets a slot, so more now holds only export, undo and redo.
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_import_document));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[] {
                R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo,
                R.id.pspdf__document_editing_toolbar_item_redo }));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_done));

        // Create layout list for seven items.
        sevenItems = new ArrayList<>(7);

        // There is no more group here: every action, undo and redo included, has its own entry,
        // and done is kept last as in the other layouts.
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_import_document));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_export_pages));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_undo));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_redo));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__document_editing_toolbar_item_done));
    }
}
