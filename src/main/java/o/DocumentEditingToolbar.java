/*
 * Contextual toolbar for page editing that turns button presses into calls on a
 * DocumentEditingController and mirrors the controller's state back into the buttons. Every
 * constructor runs initialize(), which reads colors and icon resources from theme attributes,
 * configures the close item, the draggable placement and the grouping rule, and then builds the
 * menu items. Clicks are dispatched by identity for the close item and by id for the rest. After
 * each click, updateMenuItems() recomputes enabled states and export visibility, and
 * selection-change events trigger the same refresh. While documentEditingController is null,
 * clicks and refreshes do nothing.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 *  Toolbar that displays editing tools when editing a PDF document.
 */
public class DocumentEditingToolbar extends ContextualToolbar<DocumentEditingController> implements DocumentEditingEvents.DocumentEditingListener {
    /**
     * Styleable attribute set passed to obtainStyledAttributes; the indexes read in initialize()
     * point into this array.
     */
    private static final int[] TOOLBAR_STYLE_ATTRS = PdfR.styleable.DocumentEditingToolbar;
    /**
     * Default style attribute used when resolving TOOLBAR_STYLE_ATTRS against the theme.
     */
    private static final int DEFAULT_STYLE_ATTR = 2130969542;

    /**
     * Drawable resource ids resolved in initialize(), each falling back to a built-in drawable
     * when the theme leaves the attribute unset; createMenuItems() turns them into drawables.
     */
    @DrawableRes private int undoIcon;
    @DrawableRes private int redoIcon;
    @DrawableRes private int rotateIcon;
    @DrawableRes private int duplicateIcon;
    @DrawableRes private int removeIcon;
    @DrawableRes private int exportIcon;
    @DrawableRes private int importIcon;
    @DrawableRes private int moreIcon;
    @DrawableRes private int doneIcon;

    /**
     * Colors passed to every menu item for its enabled and disabled states; enabledColor also
     * tints the close item and the animation.
     */
    @ColorInt private int enabledColor;
    @ColorInt private int disabledColor;

    /**
     * Public and never assigned by this class; while it is null, clicks and refreshes are skipped
     * and undo and redo are built disabled.
     */
    public DocumentEditingController documentEditingController;

    /**
     * All three constructors defer to the superclass and then to initialize(), so the toolbar is
     * configured the same way whichever one is used.
     */
    public DocumentEditingToolbar(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    public DocumentEditingToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DocumentEditingToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(@NonNull Context context) {
        setId(R.id.pspdf__document_editing_toolbar);

        // Passing a null AttributeSet resolves values only from the theme and DEFAULT_STYLE_ATTR,
        // so attributes set on the view itself are not read here.
        final TypedArray a = context.getTheme().obtainStyledAttributes(null, TOOLBAR_STYLE_ATTRS, DEFAULT_STYLE_ATTR, 0);

        // Each styleable index is read, then the attribute is fetched at its fixed index.
        int enabledColorIndex = PdfR.styleable.DocumentEditingToolbar_enabledColor;
        // Fallbacks apply when an attribute is absent; for example, an unset enabled color becomes
        // getDefaultEnabledColor().
        enabledColor = a.getColor(3, getDefaultEnabledColor());
        int disabledColorIndex = PdfR.styleable.DocumentEditingToolbar_disabledColor;
        disabledColor = a.getColor(4, getDefaultDisabledColor());
        int undoIconIndex = PdfR.styleable.DocumentEditingToolbar_undoIcon;
        undoIcon = a.getResourceId(10, R.drawable.pspdf__ic_undo);
        int redoIconIndex = PdfR.styleable.DocumentEditingToolbar_redoIcon;
        redoIcon = a.getResourceId(7, R.drawable.pspdf__ic_redo);
        int rotateIconIndex = PdfR.styleable.DocumentEditingToolbar_rotateIcon;
        rotateIcon = a.getResourceId(9, R.drawable.pspdf__ic_rotate_page);
        int removeIconIndex = PdfR.styleable.DocumentEditingToolbar_removeIcon;
        removeIcon = a.getResourceId(8, R.drawable.pspdf__ic_delete);
        int exportIconIndex = PdfR.styleable.DocumentEditingToolbar_exportIcon;
        exportIcon = a.getResourceId(2, R.drawable.pspdf__ic_export_pages);
        int importIconIndex = PdfR.styleable.DocumentEditingToolbar_importIcon;
        importIcon = a.getResourceId(5, R.drawable.pspdf__ic_import_document);
        int duplicateIconIndex = PdfR.styleable.DocumentEditingToolbar_duplicateIcon;
        duplicateIcon = a.getResourceId(1, R.drawable.pspdf__ic_duplicate_page);
        int moreIconIndex = PdfR.styleable.DocumentEditingToolbar_moreIcon;
        moreIcon = a.getResourceId(6, R.drawable.pspdf__ic_more_horizontal);
        int doneIconIndex = PdfR.styleable.DocumentEditingToolbar_doneIcon;
        doneIcon = a.getResourceId(0, R.drawable.pspdf__ic_done);

        // Recycled only after the last read, because a recycled TypedArray must not be read again.
        a.recycle();

        // The close item takes the enabled color and a fixed drawable rather than one of the
        // themed icons.
        closeItem.setIconColor(enabledColor);
        closeItem.setIcon(Drawables.getDrawable(context, 2131231230));

        setAnimationTintColor(enabledColor);
        setDraggable(true);
        // The default side is LEFT when l6.a(context, 540) is true and TOP otherwise; a position
        // saved in ToolbarPositionStore then overrides that default.
        ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = l6.a(getContext(), 540) ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        defaultPosition = ToolbarPositionStore.getInstance(getContext()).getPosition(this, defaultPosition);
        // Allowing every Position lets the draggable toolbar be placed on any side.
        ToolbarCoordinatorLayout.LayoutParams toolbarLayoutParams = new ToolbarCoordinatorLayout.LayoutParams(defaultPosition,
                EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class));
        setLayoutParams(toolbarLayoutParams);
        setUseBackButtonForCloseWhenHorizontal(false);

        // Set before setMenuItems(), so the rule is already in place when the items arrive.
        setMenuItemGroupingRule(new DocumentEditingGroupingRule(context));
        setMenuItems(createMenuItems());
    }

    /**
     * Creates menu items for the toolbar.
     */

    private List<ContextualToolbarMenuItem> createMenuItems() {
        Context context = getContext();

        // Items are added in this order: rotate, duplicate, remove, done, undo, redo, the more
        // group, export, import; only done sits at the END position.
        final List<ContextualToolbarMenuItem> items = new ArrayList<>();
        ContextualToolbarMenuItem.Position start = ContextualToolbarMenuItem.Position.START;
        // Each item gets its id, themed drawable, label text, the shared enabled and disabled
        // colors and a position; the trailing false is the same for every item.
        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_rotate_pages,
                Drawables.getDrawable(context, rotateIcon), ye.a(context, 2132017725, null),
                enabledColor, disabledColor, start, false));
        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_duplicate_pages,
                Drawables.getDrawable(context, duplicateIcon), ye.a(context, 2132017579, null),
                enabledColor, disabledColor, start, false));
        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_remove_pages,
                Drawables.getDrawable(context, removeIcon), ye.a(context, 2132017522, null),
                enabledColor, disabledColor, start, false));
        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_done,
                Drawables.getDrawable(context, doneIcon), ye.a(context, 2132017727, null),
                enabledColor, disabledColor, ContextualToolbarMenuItem.Position.END, false));

        ContextualToolbarMenuItem undoMenuItem = ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_undo,
                Drawables.getDrawable(context, undoIcon), ye.a(context, 2132017788, null),
                enabledColor, disabledColor, start, false);
        // Undo and redo take their initial state from the controller and start disabled while it
        // is null.
        undoMenuItem.setEnabled(documentEditingController != null && documentEditingController.isUndoEnabled());
        items.add(undoMenuItem);

        ContextualToolbarMenuItem redoMenuItem = ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_redo,
                Drawables.getDrawable(context, redoIcon), ye.a(context, 2132017714, null),
                enabledColor, disabledColor, start, false);
        redoMenuItem.setEnabled(documentEditingController != null && documentEditingController.isRedoEnabled());
        items.add(redoMenuItem);

        // The 'more' group item, created with an empty list of sub-items.
        ContextualToolbarMenuItem groupMoreItem = ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_group_more,
                Drawables.getDrawable(context, moreIcon), ye.a(context, 2132017638, null),
                enabledColor, disabledColor, start, false);
        int moreGroupId = R.id.pspdf__document_editing_toolbar_group_more;
        // A click whose id matches this group falls through every branch of onMenuItemClicked and
        // only triggers a refresh.
        items.add(ContextualToolbarMenuItem.write(moreGroupId, start, false, new ArrayList<>(), groupMoreItem));

        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_export_pages,
                Drawables.getDrawable(context, exportIcon), ye.a(context, 2132017608, null),
                enabledColor, disabledColor, start, false));
        items.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__document_editing_toolbar_item_import_document,
                Drawables.getDrawable(context, importIcon), ye.a(context, 2132017623, null),
                enabledColor, disabledColor, start, false));

        return items;
    }

    @Override
    protected final void onMenuItemClicked(@NonNull ContextualToolbarMenuItem item) {
        // Without a controller no action runs, and the refresh after the chain is skipped too.
        if (documentEditingController == null) return;

        final int id = item.getId();
        // The close item is matched by identity, before any id check.
        if (item == closeItem) {
            documentEditingController.exitActiveMode();
        } else if (id == R.id.pspdf__document_editing_toolbar_item_remove_pages) {
            documentEditingController.removeSelectedPages();
        } else if (id == R.id.pspdf__document_editing_toolbar_item_undo) {
            documentEditingController.undo();
        } else if (id == R.id.pspdf__document_editing_toolbar_item_redo) {
            documentEditingController.redo();
        } else if (id == R.id.pspdf__document_editing_toolbar_item_export_pages) {
            documentEditingController.exportSelectedPages(getContext());
        } else if (id == R.id.pspdf__document_editing_toolbar_item_import_document) {
            documentEditingController.importDocument(getContext());
        } else if (id == R.id.pspdf__document_editing_toolbar_item_done) {
            // Saving receives the clicked item itself along with the context.
            documentEditingController.performSaving(getContext(), item);
        } else if (id == R.id.pspdf__document_editing_toolbar_item_rotate_pages) {
            documentEditingController.rotateSelectedPages();
        } else if (id == R.id.pspdf__document_editing_toolbar_item_duplicate_pages) {
            documentEditingController.duplicateSelectedPages();
        }
        // Runs after every click that reaches the chain, including ids that matched no branch, so
        // the buttons follow the controller's new undo, redo and selection state.
        updateMenuItems();
    }

    @Override
    public void onDocumentEditingPageSelectionChanged(@NonNull DocumentEditingController editingController) {
        // Selection changes feed the same refresh as clicks, updating the enabled states of the
        // page actions.
        updateMenuItems();
    }

    /**
     * Updates the associated enabled/disabled states for the current state of the
     * {@link #documentEditingController}.
     */

    public final void updateMenuItems() {
        if (documentEditingController == null) return;

        // The four page actions share one rule: they are enabled only when at least one page is
        // selected. For example, with an empty selection, duplicate, rotate, export and remove all
        // become disabled.
        boolean hasSelectedPages = !documentEditingController.getSelectedPages().isEmpty();
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_duplicate_pages, hasSelectedPages);
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_rotate_pages, hasSelectedPages);
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_export_pages, hasSelectedPages);
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_remove_pages, hasSelectedPages);

        // The export item is shown only while export is enabled.
        setMenuItemVisibility(R.id.pspdf__document_editing_toolbar_item_export_pages,
                documentEditingController.isExportEnabled() ? View.VISIBLE : View.GONE);

        boolean isUndoEnabled = documentEditingController.isUndoEnabled();
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_undo, isUndoEnabled);

        boolean isRedoEnabled = documentEditingController.isRedoEnabled();
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_redo, isRedoEnabled);

        // Done needs both an undoable change and a non-empty document. For example,
        // isUndoEnabled() true with isDocumentEmpty() true gives false, and with no undoable
        // change done is disabled even for a non-empty document.
        boolean isDoneEnabled = documentEditingController.isUndoEnabled() && !documentEditingController.isDocumentEmpty();
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_done, isDoneEnabled);
    }

    @Override
    public final boolean hasController() {
        // True once documentEditingController holds a non-null value.
        return documentEditingController != null;
    }
}
