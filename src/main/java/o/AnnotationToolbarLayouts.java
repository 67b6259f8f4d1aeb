/*
 * Holds fixed layouts for an annotation editing toolbar, one list per number of visible slots,
 * built once in the static initializer. Each ToolbarItemGroup is either a single item id or a
 * group id with child item ids. ToolbarLayoutBase walks a list in order, looks each id up among
 * the real menu items and their sub menus, and keeps only what it finds. Smaller layouts fold more
 * items into groups, and larger ones split them out into their own slots. The lists are shared
 * static ArrayLists, so any caller that modifies one changes it for every other user.
 */
package o;

import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationToolbarLayouts {
    /**
     * Four slots: copy/cut, the picker/play/record group, undo/redo, and a group that collects
     * delete, note, edit and share.
     */
    public static final List<ToolbarItemGroup> fourItems;
    /**
     * Five slots: the same groups as fourItems, except that delete leaves the edit/share group for
     * its own slot at the end, and undo/redo moves after the edit/share group.
     */
    public static final List<ToolbarItemGroup> fiveItems;
    /**
     * Six slots: edit also gets its own slot ahead of undo/redo, which leaves only note and share
     * in the edit/share group.
     */
    public static final List<ToolbarItemGroup> sixItems;
    /**
     * Seven slots: note, edit, share and delete each stand alone, and only copy/cut, the
     * picker/play/record group and undo/redo stay grouped.
     */
    public static final List<ToolbarItemGroup> sevenItems;
    /**
     * Every item is its own entry, and no group ids are used.
     */
    public static final List<ToolbarItemGroup> nineItems;

    static {
        // Create layout list for four items.
        fourItems = new ArrayList<>(4);

        // The first argument is the group's own id. ToolbarLayoutBase reuses a menu item with this
        // id if one exists, otherwise it builds a group item from the children it finds, and it
        // drops the whole entry when none of the child ids is found.
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut }));
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record }));
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo }));
        fourItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_delete, R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share }));

        // Create layout list for five items.
        fiveItems = new ArrayList<>(5);

        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut }));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record }));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit,
                R.id.pspdf__annotation_editing_toolbar_item_share }));
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo }));
        // The single-id form leaves childIds null, so ToolbarLayoutBase shows the delete item
        // directly, or skips it when no menu item has that id.
        fiveItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Create layout list for six items.
        sixItems = new ArrayList<>(6);

        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut }));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record }));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo }));
        // The same group id carries different children in different layouts. When the menu already
        // holds an item with this id, ToolbarLayoutBase replaces its sub menu with the children it
        // found, here only note and share.
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_share }));
        sixItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Create layout list for seven items.
        sevenItems = new ArrayList<>(7);

        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut }));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record }));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[] {
                R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo }));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        sevenItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Create layout list for nine items.
        nineItems = new ArrayList<>(9);

        // Entries are added in display order, because ToolbarLayoutBase keeps the list order when
        // it collects the resolved items.
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_copy));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_cut));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_picker));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_play));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_record));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_undo));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_redo));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        nineItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
    }
}
