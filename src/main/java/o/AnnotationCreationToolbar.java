/*
 * Builds and drives a toolbar of annotation creation tools for a bound
 * AnnotationCreationController, with optional undo/redo items and a hidden picker item. bind()
 * unbinds any previous controller, registers this object as creation-mode, settings and
 * undo-history listener, builds the items with createMenuItems() and then selects the item for the
 * active tool. Each menu item id resolves to a tool and variant pair through the optional
 * ItemToolMapper first and the built-in itemToolMap second, and clicks, selection and color
 * indicators all use that same lookup. Listener callbacks keep the selection, picker icon,
 * undo/redo enabled state and per-item color and thickness in step with the controller. unbind()
 * removes the listeners, and onMenuItemClick expects a bound controller.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.dq;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AnnotationCreationToolbar extends ContextualToolbar<AnnotationCreationController> implements AnnotationManager.AnnotationCreationModeListener, AnnotationManager.AnnotationCreationModeSettingsListener, UndoHistoryChangeListener {
    /**
     * Default style attribute used by both init and createMenuItems, so both read their themed
     * values from the same style.
     */
    private static final int DEF_STYLE_ATTR = 2130969485;
    /**
     * The numeric indexes read from the TypedArray in init (6, 7, 19, 27) are positions in this
     * array, not attribute ids.
     */
    private static final int[] STYLE_ATTRS = Styleables.AnnotationCreationToolbarStyle.attrs;
    @Nullable
    private AnnotationCreationController controller;
    @Nullable
    private UndoManager undoManager;
    // Ids of the built-in items whose icons reflect the tool's color and thickness.
    private Set<Integer> defaultItemIds;
    /**
     * Read from the theme with getDefaultBackgroundColor() as fallback; used as the toolbar color
     * and passed to every item built here.
     */
    private int primaryColor;
    // Built-in mapping from menu item ids to annotation tools.
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> itemToolMap = new SparseArray<>();
    /**
     * Themed icon color, falling back to getDefaultIconColor(), passed with primaryColor to every
     * item.
     */
    private int secondaryColor;
    /**
     * Drawable resource ids for undo and redo, taken from the theme with the library's own undo
     * and redo icons as fallback.
     */
    private int redoIconRes;
    private int undoIconRes;
    /**
     * Assigned in createMenuItems at the moment the grouped undo item is built; updateUndoRedo
     * calls its b and a methods with the current undo and redo availability.
     */
    private dq undoRedoDrawable;
    /**
     * Optional; stays null until setItemToAnnotationToolMapper is called, and every lookup then
     * uses only the built-in map.
     */
    private ItemToolMapper itemToolMapper;
    
    /**
     * All three constructors create defaultItemIds before init runs, so each instance starts with
     * the same id, colors, position and grouping rule.
     */
    public AnnotationCreationToolbar(@NonNull Context context) {
        super(context);
        defaultItemIds = new HashSet<>();
        init(context);
    }
    
    public AnnotationCreationToolbar(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        defaultItemIds = new HashSet<>();
        init(context);
    }
    
    public AnnotationCreationToolbar(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        defaultItemIds = new HashSet<>();
        init(context);
    }
    
    private void init(@NonNull Context context) {
        setId(R.id.pspdf__annotation_creation_toolbar);
        // Passing a null AttributeSet means only the theme and DEF_STYLE_ATTR supply values;
        // attributes written on the view in XML are not read here.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, STYLE_ATTRS, DEF_STYLE_ATTR, 0);
        primaryColor = typedArray.getColor(6, getDefaultBackgroundColor());
        secondaryColor = typedArray.getColor(7, getDefaultIconColor());
        undoIconRes = typedArray.getResourceId(27, R.drawable.pspdf__ic_undo);
        redoIconRes = typedArray.getResourceId(19, R.drawable.pspdf__ic_redo);
        // The TypedArray has to be recycled after the four reads and must not be touched
        // afterwards.
        typedArray.recycle();
        exitItem.setIconColor(primaryColor);
        setToolbarColor(primaryColor);
        setDraggable(true);
        // The default position is LEFT when l6.a(context, 540) returns true and TOP otherwise; it
        // is passed to ToolbarPreferences.getToolbarPosition along with this toolbar.
        ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = (l6.a(getContext(), 540) ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT : ToolbarCoordinatorLayout.LayoutParams.Position.TOP);
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarPreferences.getInstance(getContext()).getToolbarPosition(this, defaultPosition);
        // EnumSet.allOf lets the layout params accept every position, matching setDraggable(true)
        // above.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(position, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        setMenuItemGroupingRule(new ItemGroupingRule(getContext()));
        setUseBackButtonForCloseWhenHorizontal(false);
    }
    
    private List<ContextualToolbarMenuItem> createMenuItems() {
        final Context context = getContext();
        exitItem.setIconColor(primaryColor);
        final i9 toolSupport = uf.j();
        final AnnotationCreationController controller = this.controller;
        // A null configuration, when no controller is bound, makes every check below pass, so
        // every item whose icon loads is built.
        PdfConfiguration configuration;
        if (controller != null) {
            configuration = controller.getConfiguration();
        }
        else {
            configuration = null;
        }
        // 20 is only an initial capacity; the list grows as needed.
        final ArrayList<ContextualToolbarMenuItem> list = new ArrayList<ContextualToolbarMenuItem>(20);
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, STYLE_ATTRS, DEF_STYLE_ATTR, 0);
        final AnnotationCreationToolMenuItem[] values = AnnotationCreationToolMenuItem.values();
        // Walks every enum constant in declaration order, so the START items appear in that order.
        for (int length = values.length, i = 0; i < length; ++i) {
            final AnnotationCreationToolMenuItem annotationCreationToolMenuItem = values[i];
            boolean enabled;
            // The eraser item needs two checks, INK annotation support and ERASER tool support;
            // every other item checks only the tool in its read field.
            if (annotationCreationToolMenuItem == AnnotationCreationToolMenuItem.ERASER_ITEM) {
                enabled = (configuration == null || (toolSupport.a(configuration, AnnotationType.INK) && toolSupport.a(configuration, AnnotationTool.ERASER)));
            }
            else {
                enabled = (configuration == null || toolSupport.a(configuration, annotationCreationToolMenuItem.read));
            }
            if (enabled) {
                // The icon resource comes from the themed attribute at index
                // AudioAttributesImplApi21Parcelizer, with IconCompatParcelizer as fallback; when
                // Drawables.getDrawable returns null the item is skipped completely and gets no
                // itemToolMap or defaultItemIds entry.
                final Drawable icon = Drawables.getDrawable(context, obtainStyledAttributes.getResourceId(annotationCreationToolMenuItem.AudioAttributesImplApi21Parcelizer, annotationCreationToolMenuItem.IconCompatParcelizer));
                if (icon != null) {
                    list.add(ContextualToolbarMenuItem.write(context, annotationCreationToolMenuItem.AudioAttributesCompatParcelizer, icon, ye.a(context, annotationCreationToolMenuItem.MediaBrowserCompat$ItemReceiver, null), primaryColor, secondaryColor, ContextualToolbarMenuItem.Position.START, true));
                    // Keys the built-in map by the item id in AudioAttributesCompatParcelizer,
                    // pairing the tool in read with the variant in RemoteActionCompatParcelizer.
                    itemToolMap.put(annotationCreationToolMenuItem.AudioAttributesCompatParcelizer, new Pair<>(annotationCreationToolMenuItem.read, annotationCreationToolMenuItem.RemoteActionCompatParcelizer));
                    // The item's AudioAttributesImplBaseParcelizer flag decides whether isToolItem
                    // later treats the id as showing tool color and thickness.
                    if (annotationCreationToolMenuItem.AudioAttributesImplBaseParcelizer) {
                        defaultItemIds.add(annotationCreationToolMenuItem.AudioAttributesCompatParcelizer);
                    }
                }
            }
        }
        // The styled attributes are recycled only after the loop, because every iteration reads an
        // icon id from them.
        obtainStyledAttributes.recycle();
        // Undo and redo items are built only when onMultiWindowModeChanged() allows it; redo also
        // needs onCreatePanelMenu().
        if (configuration == null || configuration.onMultiWindowModeChanged()) {
            list.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__annotation_creation_toolbar_item_undo, Drawables.getDrawable(context, undoIconRes), ye.a(context, 2132017788, null), primaryColor, secondaryColor, ContextualToolbarMenuItem.Position.END, false));
            if (configuration == null || configuration.onCreatePanelMenu()) {
                list.add(ContextualToolbarMenuItem.write(context, R.id.pspdf__annotation_creation_toolbar_item_redo, Drawables.getDrawable(context, redoIconRes), ye.a(context, 2132017714, null), primaryColor, secondaryColor, ContextualToolbarMenuItem.Position.END, false));
            }
            // undoEnabled and redoEnabled go to the dq constructor together with both icon
            // resources.
            boolean undoEnabled;
            if (configuration == null || configuration.onMultiWindowModeChanged()) {
                undoEnabled = true;
            }
            else {
                undoEnabled = false;
            }
            boolean redoEnabled;
            if (configuration == null || configuration.onCreatePanelMenu()) {
                redoEnabled = true;
            }
            else {
                redoEnabled = false;
            }
            // Combined undo/redo item that is used when the toolbar groups its items.
            final ContextualToolbarMenuItem undoItem = ContextualToolbarMenuItem.write(context, R.id.pspdf__annotation_creation_toolbar_item_undo, undoRedoDrawable = new dq(context, undoEnabled, redoEnabled, undoIconRes, redoIconRes), ye.a(context, 2132017788, null), primaryColor, secondaryColor, ContextualToolbarMenuItem.Position.END, false);
            final ContextualToolbarMenuItem undoRedoGroup = ContextualToolbarMenuItem.write(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, ContextualToolbarMenuItem.Position.END, false, new ArrayList<>(), undoItem);
            // With both flags off, a click on the group reaches onMenuItemClick directly, where
            // the group id is handled like the undo id.
            undoRedoGroup.setOpenSubmenuOnClick(false);
            undoRedoGroup.setCloseSubmenuOnItemClick(false);
            list.add(undoRedoGroup);
            // Syncs the enabled state with the undo manager before the items are shown; this is a
            // no-op when no undo manager is attached.
            updateUndoRedo();
        }
        // The picker goes last in the list at the END position with tinting off; it starts with
        // visibility 4, which matches View.INVISIBLE, until updatePicker decides to show it.
        final ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.write(context, R.id.pspdf__annotation_creation_toolbar_item_picker, h5.a(context, primaryColor, secondaryColor), ye.a(context, 2132017582, null), primaryColor, secondaryColor, ContextualToolbarMenuItem.Position.END, false);
        pickerItem.setTintingEnabled(false);
        pickerItem.setVisibility(4);
        list.add(pickerItem);
        return list;
    }
    
    /**
     * Refreshes the picker icon with the controller's current color only when the picker is shown,
     * then sets visibility to 0 (visible) or 4 (invisible) from shouldDisplayPicker().
     */
    private void updatePicker() {
        final AnnotationCreationController controller = this.controller;
        if (controller == null) {
            return;
        }
        final boolean shouldDisplayPicker = controller.shouldDisplayPicker();
        final ContextualToolbarMenuItem menuItem = findMenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker);
        if (menuItem != null && shouldDisplayPicker) {
            menuItem.setIcon(h5.a(getContext(), primaryColor, controller.getColor()));
        }
        this.setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker, shouldDisplayPicker ? 0 : 4);
    }
    
    /**
     * Refreshes undo/redo and the picker first, then marks the item for the active tool, then
     * recolors all items; it does nothing while unbound.
     */
    private void updateSelection() {
        if (controller == null) {
            return;
        }
        updateUndoRedo();
        updatePicker();
        final AnnotationCreationController controller = this.controller;
        if (controller != null) {
            final AnnotationTool activeAnnotationTool = controller.getActiveAnnotationTool();
            final AnnotationToolVariant activeAnnotationToolVariant = controller.getActiveAnnotationToolVariant();
            if (activeAnnotationTool != null && activeAnnotationToolVariant != null) {
                // A NONE tool clears the selection; a pair that maps to no item id, or an id with
                // no menu item, leaves the current selection as it is.
                if (activeAnnotationTool == AnnotationTool.NONE) {
                    clearSelection();
                }
                else {
                    final Integer itemId = findItemId(new Pair<AnnotationTool, AnnotationToolVariant>(activeAnnotationTool, activeAnnotationToolVariant));
                    if (itemId != null) {
                        final ContextualToolbarMenuItem menuItem = findMenuItem(itemId);
                        if (menuItem != null) {
                            selectItem(menuItem);
                        }
                    }
                }
            }
        }
        // Runs after the selection changes so indicators reflect the items now on screen in
        // menuItems.
        applyToolColors(menuItems);
    }
    
    /**
     * Enables the group when either allowed action is possible. For example, with undo allowed and
     * canUndo false but redo allowed and canRedo true, the group stays enabled.
     */
    private void updateUndoRedo() {
        if (undoManager == null) {
            return;
        }
        final AnnotationCreationController controller = this.controller;
        PdfConfiguration configuration;
        if (controller != null) {
            configuration = controller.getConfiguration();
        }
        else {
            configuration = null;
        }
        final boolean undoEnabled = configuration == null || configuration.onMultiWindowModeChanged();
        final boolean redoEnabled = configuration == null || configuration.onCreatePanelMenu();
        final boolean canUndo = undoManager.canUndo();
        final boolean canRedo = undoManager.canRedo();
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, (undoEnabled && canUndo) || (redoEnabled && canRedo));
        // The single undo and redo items follow only canUndo and canRedo, because createMenuItems
        // builds them only when the configuration allows them.
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, canUndo);
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, canRedo);
        undoRedoDrawable.b(canUndo);
        undoRedoDrawable.a(canRedo);
    }
    
    @Nullable
    private Integer findItemId(@NonNull final Pair<AnnotationTool, AnnotationToolVariant> pair) {
        final ItemToolMapper itemToolMapper = this.itemToolMapper;
        Integer itemId = null;
        int i = 0;
        if (itemToolMapper != null) {
            final SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> customMap = itemToolMapper.getItemToolMap();
            itemId = null;
            for (int j = 0; j < customMap.size(); ++j) {
                final int key = customMap.keyAt(j);
                if (customMap.get(key).equals(pair)) {
                    itemId = key;
                }
            }
        }
        Integer result = itemId;
        if (itemId == null) {
            // result is copied from itemId at the top of each pass, so the pass that hits the size
            // limit returns the last match found.
            while (true) {
                result = itemId;
                if (i >= itemToolMap.size()) {
                    break;
                }
                final int key = itemToolMap.keyAt(i);
                if (itemToolMap.get(key).equals(pair)) {
                    itemId = key;
                }
                ++i;
            }
        }
        return result;
    }
    
    /**
     * When the mapper reports a custom mapping, every id counts as a tool item; otherwise only ids
     * recorded in defaultItemIds do.
     */
    private boolean isToolItem(final int itemId) {
        final ItemToolMapper itemToolMapper = this.itemToolMapper;
        boolean customMapping;
        if (itemToolMapper != null) {
            customMapping = itemToolMapper.isCustomMapping();
        }
        else {
            customMapping = false;
        }
        if (!customMapping) {
            customMapping = defaultItemIds.contains(itemId);
        }
        return customMapping;
    }
    
    @Nullable
    private Pair<AnnotationTool, AnnotationToolVariant> getToolForItem(final int itemId) {
        final ItemToolMapper itemToolMapper = this.itemToolMapper;
        Pair<AnnotationTool, AnnotationToolVariant> pair = null;
        if (itemToolMapper != null) {
            pair = (Pair)itemToolMapper.getItemToolMap().get(itemId);
        }
        Pair<AnnotationTool, AnnotationToolVariant> result = pair;
        if (pair == null) {
            result = itemToolMap.get(itemId);
        }
        return result;
    }
    
    /**
     * Uses the fragment's configuration rather than the controller's to decide whether to attach;
     * once registered, onUndoHistoryChanged fires until unbind removes the listener.
     */
    private void observeUndoManager(@NonNull final AnnotationCreationController annotationCreationController) {
        final PdfFragment fragment = annotationCreationController.getFragment();
        if (fragment.getConfiguration().onMultiWindowModeChanged()) {
            undoManager = fragment.getUndoManager();
            undoManager.addOnUndoHistoryChangeListener(this);
        }
    }
    
    /**
     * An id with a tool counts at once; otherwise the item is looked up in the given list, and
     * each of its sub items is checked recursively against the sub item list.
     */
    private boolean containsTool(final int itemId, @NonNull final List<ContextualToolbarMenuItem> list) {
        if (this.getToolForItem(itemId) != null) {
            return true;
        }
        final ContextualToolbarMenuItem menuItem = findMenuItem(itemId, list);
        boolean found = false;
        if (menuItem != null && menuItem.MediaBrowserCompat$ItemReceiver != null && !menuItem.MediaBrowserCompat$ItemReceiver.isEmpty() && menuItem.MediaBrowserCompat$ItemReceiver != null) {
            final Iterator<ContextualToolbarMenuItem> iterator = menuItem.MediaBrowserCompat$ItemReceiver.iterator();
            while (iterator.hasNext()) {
                found = this.containsTool(iterator.next().getId(), menuItem.MediaBrowserCompat$ItemReceiver);
            }
        }
        return found;
    }
    
    /**
     * Calling this when unbound does nothing; the undo listener is detached only inside the
     * controller branch, which bind relies on by calling unbind first.
     */
    public final void unbind() {
        final AnnotationCreationController controller = this.controller;
        if (controller != null) {
            controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            this.controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            this.controller = null;
            final UndoManager undoManager = this.undoManager;
            if (undoManager != null) {
                undoManager.removeOnUndoHistoryChangeListener(this);
                this.undoManager = null;
            }
        }
    }
    
    @Override
    protected final void onMenuItemClick(@NonNull final ContextualToolbarMenuItem item) {
        final AnnotationCreationController controller = this.controller;
        ik.b(controller != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
        // The selectable flag is taken from the item that was clicked, even when its write field
        // replaces it as the item acted on below.
        final boolean selectable = item.RemoteActionCompatParcelizer;
        ContextualToolbarMenuItem clickedItem = item;
        if (item.write != null) {
            clickedItem = item.write;
        }
        if (!clickedItem.isEnabled()) {
            return;
        }
        if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
            controller.toggleAnnotationInspector();
            return;
        }
        if (clickedItem == exitItem) {
            controller.exitActiveMode();
            return;
        }
        // The undo id and the grouped undo/redo id both lead to the else branch at the end, which
        // calls undo.
        if (clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_item_undo && clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_group_undo_redo) {
            if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo) {
                final UndoManager undoManager = this.undoManager;
                if (undoManager != null && undoManager.canRedo()) {
                    this.undoManager.redo();
                }
            }
            else {
                final Pair<AnnotationTool, AnnotationToolVariant> toolForItem = this.getToolForItem(clickedItem.getId());
                if (toolForItem != null) {
                    final AnnotationTool annotationTool = (AnnotationTool)toolForItem.first;
                    final AnnotationToolVariant annotationToolVariant = (AnnotationToolVariant)toolForItem.second;
                    // If both the active tool and the item's tool are NONE there is no mode change
                    // to make, so the click is dropped.
                    if (controller.getActiveAnnotationTool() != AnnotationTool.NONE || annotationTool != AnnotationTool.NONE) {
                        boolean isActiveTool;
                        if (annotationTool == controller.getActiveAnnotationTool() && annotationToolVariant.equals(controller.getActiveAnnotationToolVariant())) {
                            isActiveTool = true;
                        }
                        else {
                            isActiveTool = false;
                        }
                        // Clicking the active tool of a selectable item turns the tool off.
                        boolean deselect;
                        // For example, with the ink tool and variant active, a click on the same
                        // selectable ink item switches to NONE, while a non-selectable item
                        // applies the ink tool again.
                        if (isActiveTool && selectable) {
                            deselect = true;
                        }
                        else {
                            deselect = false;
                        }
                        AnnotationTool tool;
                        if (deselect) {
                            tool = AnnotationTool.NONE;
                        }
                        else {
                            tool = annotationTool;
                        }
                        AnnotationToolVariant variant;
                        // Whenever the resulting tool is NONE, the variant is replaced by
                        // AnnotationToolVariant.read() instead of the item's own variant.
                        if (tool == AnnotationTool.NONE) {
                            variant = AnnotationToolVariant.read();
                        }
                        else {
                            variant = annotationToolVariant;
                        }
                        controller.changeAnnotationCreationMode(tool, variant);
                    }
                }
            }
        }
        else {
            final UndoManager undoManager = this.undoManager;
            if (undoManager != null && undoManager.canUndo()) {
                this.undoManager.undo();
            }
        }
    }
    
    /**
     * Recurses into sub items first, then gives each item either the stored color and thickness of
     * its tool or a cleared indicator; does nothing while unbound.
     */
    void applyToolColors(final List<ContextualToolbarMenuItem> list) {
        if (controller == null) {
            return;
        }
        for (final ContextualToolbarMenuItem item : list) {
            boolean isGroup = false;
            boolean hasSubItems;
            if (item.MediaBrowserCompat$ItemReceiver != null && !item.MediaBrowserCompat$ItemReceiver.isEmpty()) {
                hasSubItems = true;
            }
            else {
                hasSubItems = false;
            }
            if (hasSubItems) {
                this.applyToolColors(item.MediaBrowserCompat$ItemReceiver);
            }
            Pair<AnnotationTool, AnnotationToolVariant> toolForItem = null;
            findTool: {
                if (item.MediaBrowserCompat$ItemReceiver != null && !item.MediaBrowserCompat$ItemReceiver.isEmpty()) {
                    isGroup = true;
                }
                // A group takes its tool from the item in its write field, so a group with no
                // write item, or whose write item is not a tool item, gets the cleared indicator.
                if (isGroup) {
                    if (item.write != null && this.isToolItem(item.write.getId())) {
                        toolForItem = this.getToolForItem(item.write.getId());
                        break findTool;
                    }
                }
                else if (this.isToolItem(item.getId())) {
                    toolForItem = this.getToolForItem(item.getId());
                    break findTool;
                }
                toolForItem = null;
            }
            if (toolForItem != null) {
                // Color and thickness come from AnnotationPreferences for the tool and variant
                // pair, not from the controller's current values.
                final AnnotationPreferences annotationPreferences = controller.getAnnotationPreferences();
                item.RemoteActionCompatParcelizer(annotationPreferences.getColor((AnnotationTool)toolForItem.first, (AnnotationToolVariant)toolForItem.second), annotationPreferences.getThickness((AnnotationTool)toolForItem.first, (AnnotationToolVariant)toolForItem.second));
            }
            else {
                // Clearing nulls both indicator fields and the AudioAttributesImplApi26Parcelizer
                // flag before the no-argument RemoteActionCompatParcelizer call.
                final ContextualToolbarMenuItem.RemoteActionCompatParcelizer indicator = item.MediaBrowserCompat$CustomActionResultReceiver;
                indicator.AudioAttributesCompatParcelizer = null;
                indicator.read = null;
                item.AudioAttributesImplApi26Parcelizer = false;
                item.RemoteActionCompatParcelizer();
            }
        }
    }
    
    @Override
    public void onAnnotationCreationModeSettingsChange(@NonNull final AnnotationCreationController annotationCreationController) {
        updatePicker();
        final AnnotationCreationController controller = this.controller;
        if (controller != null) {
            final AnnotationTool activeAnnotationTool = controller.getActiveAnnotationTool();
            final AnnotationToolVariant activeAnnotationToolVariant = controller.getActiveAnnotationToolVariant();
            if (activeAnnotationTool != null && activeAnnotationToolVariant != null) {
                final Integer itemId = findItemId(new Pair<AnnotationTool, AnnotationToolVariant>(activeAnnotationTool, activeAnnotationToolVariant));
                if (itemId != null) {
                    Integer value = null;
                    // If several top-level items hold the matching write item, the last one in
                    // menuItems is the one updated.
                    for (final ContextualToolbarMenuItem contextualToolbarMenuItem : menuItems) {
                        if (contextualToolbarMenuItem.write != null && contextualToolbarMenuItem.write.getId() == itemId) {
                            value = contextualToolbarMenuItem.getId();
                        }
                    }
                    final ContextualToolbarMenuItem menuItem = findMenuItem(itemId);
                    ContextualToolbarMenuItem menuItem2;
                    if (value != null) {
                        menuItem2 = this.findMenuItem(value);
                    }
                    else {
                        menuItem2 = null;
                    }
                    // Items that are not tool items get their indicator cleared in the same way as
                    // in applyToolColors.
                    if (this.isToolItem(itemId)) {
                        final int color = controller.getColor();
                        final float thickness = controller.getThickness();
                        if (menuItem != null) {
                            menuItem.RemoteActionCompatParcelizer(color, thickness);
                        }
                        if (menuItem2 != null) {
                            menuItem2.RemoteActionCompatParcelizer(color, thickness);
                        }
                    }
                    else {
                        if (menuItem != null) {
                            final ContextualToolbarMenuItem.RemoteActionCompatParcelizer indicator = menuItem.MediaBrowserCompat$CustomActionResultReceiver;
                            indicator.AudioAttributesCompatParcelizer = null;
                            indicator.read = null;
                            menuItem.AudioAttributesImplApi26Parcelizer = false;
                            menuItem.RemoteActionCompatParcelizer();
                        }
                        if (menuItem2 != null) {
                            final ContextualToolbarMenuItem.RemoteActionCompatParcelizer indicator2 = menuItem2.MediaBrowserCompat$CustomActionResultReceiver;
                            indicator2.AudioAttributesCompatParcelizer = null;
                            indicator2.read = null;
                            menuItem2.AudioAttributesImplApi26Parcelizer = false;
                            menuItem2.RemoteActionCompatParcelizer();
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onChangeAnnotationCreationMode(@NonNull final AnnotationCreationController annotationCreationController) {
        // Every mode change resyncs undo/redo, picker, selection and colors through
        // updateSelection.
        updateSelection();
    }
    
    @NonNull
    @Override
    public final List<ContextualToolbarMenuItem> prepareMenuItems(@NonNull final List<ContextualToolbarMenuItem> list) {
        // Runs over the top-level list, skipping items with no tool anywhere in them and items
        // with no sub items.
        final List<Pair<AnnotationTool, AnnotationToolVariant>> recentTools = ToolbarPreferences.getInstance(this.getContext()).getRecentTools();
        for (final ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
            if (!this.containsTool(contextualToolbarMenuItem.getId(), list)) {
                continue;
            }
            if (contextualToolbarMenuItem.MediaBrowserCompat$ItemReceiver == null || contextualToolbarMenuItem.MediaBrowserCompat$ItemReceiver.isEmpty()) {
                continue;
            }
            // Groups default to the sub item whose tool comes first in the stored tool order.
            ContextualToolbarMenuItem defaultItem = null;
            int bestIndex = Integer.MAX_VALUE;
            for (final ContextualToolbarMenuItem contextualToolbarMenuItem2 : contextualToolbarMenuItem.MediaBrowserCompat$ItemReceiver) {
                // getToolForItem gives null for unmapped sub items, and indexOf then returns -1
                // unless the list holds null. For example, with recent tools [ink, highlight], sub
                // items for highlight (index 1) and ink (index 0) pick the ink sub item.
                final int index = recentTools.indexOf(getToolForItem(contextualToolbarMenuItem2.getId()));
                if (index != -1 && index < bestIndex) {
                    bestIndex = index;
                    defaultItem = contextualToolbarMenuItem2;
                }
            }
            if (defaultItem != null) {
                contextualToolbarMenuItem.setDefaultSelectedMenuItem(defaultItem);
            }
            else {
                // With no recent match, a group that already has a write item keeps it; otherwise
                // its first sub item becomes the default.
                if (contextualToolbarMenuItem.write != null) {
                    continue;
                }
                contextualToolbarMenuItem.setDefaultSelectedMenuItem(contextualToolbarMenuItem.MediaBrowserCompat$ItemReceiver.get(0));
            }
        }
        // updateSelection is queued for the next animation frame instead of running now, and the
        // same list is returned.
        this.postOnAnimation(this::updateSelection);
        return list;
    }
    
    @Override
    public final void onUndoHistoryChanged() {
        // Keeps the undo/redo enabled state and the grouped icon in step with every history
        // change.
        updateUndoRedo();
    }
    
    /**
     * Only later lookups use the new mapper; items already built are not recolored or reselected
     * by this call.
     */
    public void setItemToAnnotationToolMapper(final ItemToolMapper itemToolMapper) {
        this.itemToolMapper = itemToolMapper;
    }
    
    @Override
    public final boolean isBound() {
        return this.controller != null;
    }
    
    /**
     * Order matters: unbind drops earlier listeners, the controller must be set before
     * createMenuItems reads its configuration, observeUndoManager must run before createMenuItems
     * so updateUndoRedo sees the manager, and updateSelection needs the items already set.
     */
    public final void bind(@NonNull final AnnotationCreationController controller) {
        this.unbind();
        this.controller = controller;
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        this.observeUndoManager(this.controller);
        this.setMenuItems(this.createMenuItems());
        this.updateSelection();
    }
    
    /**
     * Entering and leaving creation mode changes nothing here; selection follows
     * onChangeAnnotationCreationMode instead.
     */
    @Override
    public void onEnterAnnotationCreationMode(@NonNull final AnnotationCreationController annotationCreationController) {
    }
    
    @Override
    public void onExitAnnotationCreationMode(@NonNull final AnnotationCreationController annotationCreationController) {
    }
    
    // Supplies a mapping from menu item ids to annotation tools that takes precedence over the built-in one.
    public interface ItemToolMapper
    {
        /**
         * Keys are menu item ids; findItemId and getToolForItem read this map before the built-in
         * one.
         */
        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getItemToolMap();
        
        /**
         * Returning true makes isToolItem treat every item id as a tool item when colors are
         * applied.
         */
        boolean isCustomMapping();
    }
}
