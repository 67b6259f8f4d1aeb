/*
 * Builds six fixed toolbar layouts from Android resource ids, once, in the static initializer that
 * runs when the class is first loaded. Each layout is an ordered list of ToolbarItemGroup entries.
 * An entry built from a group id and an int array bundles those item ids under that group. An
 * entry built from one id stands alone. The same group ids recur across layouts holding different
 * item sets, so a group id alone does not fix its contents. The first five layouts arrange nearly
 * the same tools with finer or coarser grouping, and the last lists each tool singly with no group
 * ids.
 */
package o;

import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: the six lists are static and filled once during class initialization.
 * Because they are ordinary ArrayLists, an add or remove by any caller changes what every later
 * reader sees.
 */
public final class ToolbarGroupRegistry {
    /**
     * Four entries, the coarsest grouping: one large markup group, the drawing group, the picker
     * alone, and an undo/redo pair. Each list's constructor argument is only a starting capacity,
     * not a limit.
     */
    public static final List<ToolbarItemGroup> writeToolbars = new ArrayList<>(4);
    /**
     * Five entries. Markup is cut to the five text-markup tools, and a separate writing group
     * takes the comment marker, note, text, signature and media tools. Drawing, picker and
     * undo/redo follow as in writeToolbars.
     */
    public static final List<ToolbarItemGroup> readToolbars = new ArrayList<>(5);
    /**
     * Six entries. Like readToolbars, but image, stamp, camera and sound leave the writing group
     * for their own multimedia group.
     */
    public static final List<ToolbarItemGroup> mediaToolbars = new ArrayList<>(6);
    /**
     * Eight entries. These are the mediaToolbars groups, except that the eraser leaves the drawing
     * group to stand alone, and undo and redo become two separate entries.
     */
    public static final List<ToolbarItemGroup> extendedToolbars = new ArrayList<>(8);
    /**
     * Ten entries, the loosest grouping that still has groups. Only markup, drawing and multimedia
     * stay grouped, and note, free text and signature stand alone.
     */
    public static final List<ToolbarItemGroup> compactToolbars = new ArrayList<>(10);
    /**
     * Twenty-six single-id entries, one per tool, with no group ids. Since 26 exceeds the starting
     * capacity of 20, the backing array grows while the initializer runs.
     */
    public static final List<ToolbarItemGroup> allToolItems = new ArrayList<>(20);

    static {
        // Entries are appended in order, and each list keeps that insertion order. This markup
        // group folds in the note, comment marker, free text, callout, signature and the four
        // media tools, 14 ids in all, so this layout has no writing or multimedia group.
        writeToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature,
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The eraser is the last id in this drawing group; in extendedToolbars and compactToolbars
        // it moves out to a standalone entry.
        writeToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // Uses the single-id constructor, so the picker is an entry of its own rather than a group
        // with members.
        writeToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo share one group here and in readToolbars and mediaToolbars;
        // extendedToolbars and compactToolbars list them as two single entries.
        writeToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // Every later layout opens with this same five-id markup group, except compactToolbars,
        // which adds the callout as a sixth id.
        readToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Here the comment marker comes before the note, the reverse of their order in the
        // writeToolbars markup group.
        readToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature,
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Same ten ids as the writeToolbars drawing group, eraser included.
        readToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        readToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        readToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Five ids: the media tools held by the readToolbars writing group move to the multimedia
        // group below.
        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature}));
        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The same four media ids form this group in extendedToolbars and compactToolbars too.
        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        mediaToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The markup and writing groups match mediaToolbars exactly; this layout first differs at
        // the drawing group.
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature}));
        // Nine ids: the earlier drawing set minus the eraser, which is added as a standalone entry
        // below.
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Eraser, picker, undo and redo follow as four standalone entries, the same tail that
        // compactToolbars ends with.
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        extendedToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // The free text callout joins markup here instead of sitting with the writing tools.
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        // Note, free text and signature become standalone entries with no writing group. The
        // instant comment marker has no entry in this layout, so it holds 26 distinct item ids
        // where the earlier four hold 27.
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        compactToolbars.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // Each tool is its own single-id entry, running from the markup tools through writing,
        // drawing and media tools to eraser, picker, undo and redo. There is no entry for the
        // instant comment marker.
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_highlight));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_underline));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redaction));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_line));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_square));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_circle));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_polygon));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_polyline));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_image));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_stamp));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_camera));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_sound));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        allToolItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
    }
}
