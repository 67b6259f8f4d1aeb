/*
 * Builds and maintains the contextual toolbar shown while an annotation is selected for editing.
 * It picks menu items from the selected annotation's type, flags and share features and from the
 * fragment configuration, then refreshes their enabled and visible state as the annotation or the
 * undo history changes. bindController registers this view with the controller's annotation
 * manager for annotation updates and editing-mode changes. When the fragment configuration's
 * onMultiWindowModeChanged() is true, it also registers with the fragment's undoManager; release()
 * removes these registrations. Each bind or mode change rebuilds the items, then
 * updatePickerAndButtons and updateUndoRedoState adjust them by id, and onMenuItemClicked routes
 * clicks by id to the controller, the undo controller, a share helper or the paste manager.
 */
package ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.d2
import com.pspdfkit.internal.dq
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.t5
import com.pspdfkit.internal.uf
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import com.prirero.sanofi17.R
import java.util.ArrayList

/**
 * A toolbar holding all annotation editing controls.
 */
open class AnnotationEditingToolbarView : ContextualToolbarBase<AnnotationEditController>,
    UndoHistory.ChangeListener, AnnotationEditing.ModeChangeListener,
    AnnotationUpdateListener {
    /**
     * The icon resource ids and the two colors below stay zero until readIcons fills them from the
     * theme during construction.
     */
    private var editIcon = 0
    private var deleteIcon = 0
    private var annotationNoteIcon = 0
    private var instantCommentIcon = 0
    private var copyIcon = 0
    private var cutIcon = 0
    private var shareIcon = 0
    private var undoIcon = 0
    private var redoIcon = 0
    private var playIcon = 0
    private var recordIcon = 0
    private var colorNormal = 0
    private var colorDisabled = 0
    /**
     * Set only when the fragment configuration allowed undo at bind time. While it is null,
     * updateUndoRedoState does nothing and undo or redo clicks have no effect.
     */
    private var undoRedoListener: UndoController? = null
    /**
     * Set by each share click. release() calls a() on it and then clears it.
     */
    private var shareHelper: d2? = null
    /**
     * Combined undo/redo icon made in buildMenuItems. updateUndoRedoState pushes the undo enabled
     * flag into it with b and the redo flag with a.
     */
    private var undoRedoDrawable: dq? = null
    /**
     * Shared state read by nearly every method. It is set by bindController and
     * onChangeAnnotationEditingMode and cleared by release().
     */
    internal var controller: AnnotationEditController? = null

    /**
     * Every constructor runs initToolbar, so the view id, icons and colors exist before any items
     * are built.
     */
    constructor(context: Context) : super(context) {
        initToolbar(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initToolbar(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initToolbar(context)
    }

    /**
     * Returns the items in the order they are added: none without a selection, only delete in the
     * restricted state, and otherwise undo/redo, note, picker, edit, play/record, share, delete,
     * copy and cut as their conditions allow. Several conditions read the controller field rather
     * than data. Both callers assign the field first, so the two refer to the same controller.
     */
    private fun buildMenuItems(data: AnnotationEditController): List<ContextualToolbarMenuItem> {
        val context = context
        val annotation: GetItemAnnotationRequest? = data.currentlySelectedAnnotation
        val fragment = data.fragment

        val items: MutableList<ContextualToolbarMenuItem> = ArrayList(4)

        // Nothing to display if there is no selection.
        if (annotation == null) {
            return items
        }
        // restricted is true only when status.d() is false and status.s() is true. Both are read
        // while holding the status object's lock.
        val status = uf.j()
        val restricted = synchronized(status) {
            !status.d() && status.s()
        }
        // In this state only the delete button is offered.
        if (restricted && annotation.properties.a(
                2000,
                false
            )
        ) {
            // For example, if restricted is true and the property read with key 2000 and default
            // false is true, the result is a one-item list holding delete. If either is false, the
            // normal build continues below.
            items.add(
                ContextualToolbarMenuItem.write(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableLoader.getDrawable(context, deleteIcon),
                    ye.a(
                        context,
                        2132017520,
                        null
                    ),
                    colorNormal,
                    colorDisabled,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
            return items
        }
        val configuration = data.configuration
        // When true, this hides the picker, share, delete, copy and cut items below and swaps the
        // note and edit icons and labels for the instant comment ones.
        val hasInstantComments = annotation.internalInfo.hasInstantComments()

        // Undo items appear only when the selection is not a FILE annotation and the configuration
        // is null or its onMultiWindowModeChanged() is true.
        if (controller != null && controller!!.currentlySelectedAnnotation != null && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type != AnnotationType.FILE &&
            (configuration == null || configuration.onMultiWindowModeChanged())
        ) {
            items.add(
                ContextualToolbarMenuItem.write(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    DrawableLoader.getDrawable(
                        context,
                        undoIcon
                    ),
                    ye.a(context, 2132017788, null),
                    colorNormal,
                    colorDisabled,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
            // Redo additionally needs the configuration to be null or its onCreatePanelMenu() to
            // be true.
            if (configuration == null || configuration.onCreatePanelMenu()) {
                items.add(
                    ContextualToolbarMenuItem.write(
                        context,
                        R.id.pspdf__annotation_editing_toolbar_item_redo,
                        DrawableLoader.getDrawable(
                            context,
                            redoIcon
                        ),
                        ye.a(context, 2132017714, null),
                        colorNormal,
                        colorDisabled,
                        ContextualToolbarMenuItem.Position.END,
                        false
                    )
                )
            }

            // These repeat the two checks above so the combined drawable knows which halves to
            // draw.
            val canUndo = configuration == null || configuration.onMultiWindowModeChanged()
            val canRedo = configuration == null || configuration.onCreatePanelMenu()
            // The drawable is recreated on every build and replaces the field, so
            // updateUndoRedoState always updates the one currently shown.
            undoRedoDrawable =
                dq(context, canUndo, canRedo, undoIcon, redoIcon)
            val undoRedoToolbarItem = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_undo,
                undoRedoDrawable,
                ye.a(context, 2132017788, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // The group wraps an item with the undo id and has an empty submenu list.
            // onMenuItemClicked treats a click on the group id as undo.
            val undoRedoGroup = ContextualToolbarMenuItem.write(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                ContextualToolbarMenuItem.Position.END,
                false,
                ArrayList(),
                undoRedoToolbarItem
            )
            // With submenu opening and closing turned off, a tap on the group goes to
            // onMenuItemClicked instead of expanding it.
            undoRedoGroup.setOpenSubmenuOnClick(false)
            undoRedoGroup.setCloseSubmenuOnItemClick(false)

            items.add(undoRedoGroup)

            // Update the toolbar to display the correct icons for annotation undo/redo.
            updateUndoRedoState()
        }

        // Show annotation note button only if adding/editing a note is enabled.
        var showNoteButton = fragment.annotationConfiguration.isAnnotationPropertySupported(
            annotation.type, AnnotationProperty.ANNOTATION_NOTE
        )
        // Because && binds tighter than ||, the note button appears when the note property is
        // supported and either kk.n(annotation) is true, or the annotation is FREETEXT and
        // uf.j().b(fragment.configuration) is true.
        if (kk.n(annotation) && showNoteButton || annotation.type == AnnotationType.FREETEXT && showNoteButton && uf.j()
                .b(fragment.configuration)
        ) {
            // The note icon and label are the defaults; instant comments replace both, and the
            // click still goes to openEditor(true).
            var icon = annotationNoteIcon
            var textRes = 2132017591
            if (hasInstantComments) {
                icon = instantCommentIcon
                textRes = 2132017648
            }
            val buttonAddNote = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                DrawableLoader.getDrawable(context, icon),
                ye.a(context, textRes, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // Marks the button to stay outside a submenu when the grouping rule can manage it; the
            // play, record and share buttons get the same treatment.
            buttonAddNote.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(buttonAddNote)
        }

        // Color picker for everything except instant comments, notes and sounds.
        if (!hasInstantComments &&
            annotation.type != AnnotationType.NOTE &&
            annotation.type != AnnotationType.SOUND
        ) {
            // The initial icon is made by h5.a with colorDisabled. updatePickerAndButtons later
            // replaces it with one made from the annotation's own color.
            val buttonPicker = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_picker,
                h5.a(context, colorNormal, colorDisabled),
                ye.a(context, 2132017582, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            // Unlike the other items, tinting is turned off here so the icon keeps the colors h5.a
            // gave it.
            buttonPicker.setTintingEnabled(false)
            items.add(buttonPicker)
        }

        // Note annotations get an edit button.
        if (annotation.type == AnnotationType.NOTE) {
            // A NOTE gets the instant comment icon and label when hasInstantComments is true, and
            // the edit ones otherwise. Both lead to openEditor(false), which opens the note editor
            // for this type.
            val buttonNote = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_edit,
                DrawableLoader.getDrawable(
                    context, if (hasInstantComments) instantCommentIcon else editIcon
                ),
                ye.a(
                    context, if (hasInstantComments) 2132017648 else 2132017580, null
                ),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            items.add(buttonNote)
        }

        // Play and record buttons for sound annotations.
        if (annotation.type == AnnotationType.SOUND) {
            // Play and record are always added for SOUND annotations. updatePickerAndButtons then
            // shows or hides each one based on the controller's shouldDisplay checks.
            val playButton = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_play,
                DrawableLoader.getDrawable(context, playIcon),
                ye.a(context, 2132017479, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            playButton.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(playButton)
            val recordButton = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_record,
                DrawableLoader.getDrawable(context, recordIcon),
                ye.a(context, 2132017480, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            recordButton.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(recordButton)
        }
        // The share button is added when any share route fits the annotation type and its feature
        // is enabled. Whether it is enabled is decided later by canShareNow, which also checks
        // extract permission and content.
        if (!hasInstantComments &&
            (canShareText() || canShareEmbeddedFile() || canShareImage() || canShareSound())
        ) {
            val shareButton = ContextualToolbarMenuItem.write(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_share,
                DrawableLoader.getDrawable(context, shareIcon),
                ye.a(context, 2132017753, null),
                colorNormal,
                colorDisabled,
                ContextualToolbarMenuItem.Position.END,
                false
            )
            shareButton.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(shareButton)
        }
        // Delete is omitted for FILE annotations and for annotations with instant comments, even
        // though the restricted branch above can offer it.
        if (!hasInstantComments && (controller != null && controller!!.currentlySelectedAnnotation != null && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type != AnnotationType.FILE)) {
            items.add(
                ContextualToolbarMenuItem.write(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableLoader.getDrawable(context, deleteIcon),
                    ye.a(
                        context,
                        2132017520,
                        null
                    ),
                    colorNormal,
                    colorDisabled,
                    ContextualToolbarMenuItem.Position.END,
                    false
                )
            )
        }
        // Copy needs the fragment configuration's getDefaultViewModelProviderFactory() to be true
        // and uf.d().a to accept the selected annotation.
        if (!hasInstantComments &&
            controller != null &&
            controller!!.fragment.configuration.getDefaultViewModelProviderFactory() &&
            controller!!.currentlySelectedAnnotation != null && uf.d()
                .a(controller!!.currentlySelectedAnnotation!!)
        ) {
            // Copy and cut are placed at Position.START, while every other item here goes to END.
            items.add(
                ContextualToolbarMenuItem.write(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_copy,
                    DrawableLoader.getDrawable(context,
                        copyIcon
                    ),
                    ye.a(context, 2132017510, null),
                    colorNormal,
                    colorDisabled,
                    ContextualToolbarMenuItem.Position.START,
                    false
                )
            )
            // Cut is added only when the annotation is neither locked nor flagged LOCKEDCONTENTS,
            // because cutting removes it.
            if(controller != null && controller!!.currentlySelectedAnnotation != null) {
                if(!(controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).isLocked() && !(controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).hasFlag(
                        AnnotationFlags.LOCKEDCONTENTS
                    )
                ) {
                    items.add(
                        ContextualToolbarMenuItem.write(
                            context,
                            R.id.pspdf__annotation_editing_toolbar_item_cut,
                            DrawableLoader.getDrawable(context,
                                cutIcon
                            ),
                            ye.a(context, 2132017517, null),
                            colorNormal,
                            colorDisabled,
                            ContextualToolbarMenuItem.Position.START,
                            false
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Registers this view as an undo history listener only when the fragment configuration's
     * onMultiWindowModeChanged() is true. Otherwise undoRedoListener stays null and all undo and
     * redo handling is skipped. It must run after controller is assigned.
     */
    private fun initToolbarGroup() {
        if (controller == null) {
            return
        }

        val fragment: PdfFragment = controller!!.fragment

        val canUndo = fragment.configuration.onMultiWindowModeChanged()

        if (canUndo) {
            undoRedoListener = fragment.undoManager
            undoRedoListener!!.addOnUndoHistoryChangeListener(this)
        }
    }
    /**
     * readIcons reads its attributes through this styleable array and default style. The integer
     * indexes it uses are positions within the array.
     */
    companion object {
        private val styleableAttrs =
            ThemeRes.Styleable.annotationEditingToolbar
        private const val defStyleRes: Int = 2130969486
    }

    /**
     * Sets the toolbar's view id and loads theme values before colorNormal is applied. Reversing
     * the order would apply the zero color the fields start with.
     */
    private fun initToolbar(context: Context) {
        id = R.id.pspdf__annotation_editing_toolbar
        readIcons(context)
        closeButton.setIconColor(colorNormal)
        applyIconColor(colorNormal)
        setMenuItemGroupingRule(EditingToolbarGroupingRule(getContext()))
    }

    /**
     * True only with a bound controller, a loaded document and EXTRACT among its permissions.
     * Every route in canShareNow requires it.
     */
    private fun hasExtractPermission(): Boolean {
        return (controller != null && controller!!.fragment.document != null && controller!!.fragment.document!!.permissions.contains(
            DocumentPermissions.EXTRACT
        ))
    }

    /**
     * Requires the embedded file sharing feature and a selected FILE annotation. canShareNow
     * additionally checks that an embedded file is present.
     */
    private fun canShareEmbeddedFile(): Boolean {
        return isShareFeatureEnabled(ShareFeatures.EMBEDDED_FILE_SHARING)
                && controller != null
                && controller!!.currentlySelectedAnnotation != null
                && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type === AnnotationType.FILE
    }

    /**
     * Returns false without a controller. Otherwise it checks the share feature set returned by
     * AudioAttributesImplApi26Parcelizer() on the fragment configuration.
     */
    private fun isShareFeatureEnabled(features: ShareFeatures): Boolean {
        return controller != null && controller!!.fragment.configuration.AudioAttributesImplApi26Parcelizer().contains(features)
    }

    /**
     * The cast to StampAnnotationItem happens only after the type check has confirmed STAMP,
     * because && short-circuits.
     */
    private fun canShareImage(): Boolean {
        return isShareFeatureEnabled(ShareFeatures.IMAGE_SHARING)
                && controller != null
                && controller!!.currentlySelectedAnnotation != null
                && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type === AnnotationType.STAMP
                && (controller!!.currentlySelectedAnnotation as StampAnnotationItem).hasImage()
    }

    /**
     * Requires the sound sharing feature and a selected SOUND annotation. The check on its audio
     * data is left to canShareNow.
     */
    private fun canShareSound(): Boolean {
        return isShareFeatureEnabled(ShareFeatures.SOUND_SHARING)
                && controller != null
                && controller!!.currentlySelectedAnnotation != null
                && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type === AnnotationType.SOUND
    }

    /**
     * Only FREETEXT and NOTE can share text, each behind its own feature. For example, a NOTE with
     * note sharing enabled but free text sharing disabled returns true.
     */
    private fun canShareText(): Boolean {
        return if (controller != null && controller!!.currentlySelectedAnnotation != null) {
            when ((controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type) {
                AnnotationType.FREETEXT -> isShareFeatureEnabled(
                    ShareFeatures.FREE_TEXT_ANNOTATION_SHARING
                )
                AnnotationType.NOTE -> isShareFeatureEnabled(
                    ShareFeatures.NOTE_ANNOTATION_SHARING
                )
                else -> false
            }
        } else {
            false
        }
    }

    /**
     * Combines what the configuration allows with what the undo history currently holds. For
     * example, with undo allowed, redo not allowed and only a redo step in the history, the group
     * is (true && false) || (false && true) = false, so it is disabled.
     */
    private fun updateUndoRedoState() {
        if (undoRedoListener == null) {
            return
        }
        // A missing configuration counts as allowing both, matching the checks in buildMenuItems.
        val configuration = controller?.configuration
        val canUndo = configuration == null || configuration.onMultiWindowModeChanged()
        val canRedo = configuration == null || configuration.onCreatePanelMenu()
        val undoEnabled = undoRedoListener!!.canUndo()
        val redoEnabled = undoRedoListener!!.canRedo()

        // Only display the undo/redo group if either it's actually possible to use them.
        setMenuItemEnabled(
            R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
            (canUndo && undoEnabled ) || (canRedo && redoEnabled)
        )

        setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo, undoEnabled)
        setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_redo, redoEnabled)

        // Update UndoRedo items state.
        if (undoRedoDrawable != null) {
            undoRedoDrawable!!.b(undoEnabled)
            undoRedoDrawable!!.a(redoEnabled)
        }
    }

    /**
     * Updates items that already exist, looking each up by id. An item absent from the current
     * list gives null from findMenuItem and is skipped. It runs after every rebuild and on every
     * annotation update.
     */
    private fun updatePickerAndButtons() {
        if (controller == null || controller!!.currentlySelectedAnnotation == null) {
            return
        }
        val pickerButton = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_picker)
        pickerButton?.let { pb ->
            if (controller!!.shouldDisplayPicker()) {
                // A LOCKEDCONTENTS annotation keeps a visible but disabled picker. The icon is
                // redrawn from the color that kk.a derives from the annotation.
                val locked =
                    (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).hasFlag(
                        AnnotationFlags.LOCKEDCONTENTS
                    )

                // Calculate the color for the color indicator.
                val color = kk.a(
                    (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest)
                )
                pb.setIcon(h5.a(context, colorNormal, color))
                pb.setEnabled(!locked)
                pb.visibility = VISIBLE
            } else {
                pb.visibility = GONE
            }
        }
        val deleteButton = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete)
        // Delete is disabled while the annotation is locked, and this is re-read on each update.
        deleteButton?.setEnabled(!(controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).isLocked())

        // Enable or disable the share button.
        val shareButton = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_share)
        // canShareNow is re-evaluated here, so a content change such as emptied text can disable
        // share without a rebuild.
        shareButton?.setEnabled(canShareNow())
        val playButton = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_play)
        playButton?.let { pb ->
            if (controller!!.shouldDisplayPlayAudioButton()) {
                pb.visibility = VISIBLE
            } else {
                pb.visibility = GONE
            }
        }
        val recordButton = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_record)
        recordButton?.let { pb ->
            if (controller!!.shouldDisplayRecordAudioButton()) {
                pb.visibility = VISIBLE
            } else {
                pb.visibility = GONE
            }
        }
    }

    /**
     * Theme attributes are read with no AttributeSet and the class's default style, so XML
     * attributes on this view do not change these values. Each value falls back to a built-in
     * drawable or a default color. recycle() frees the array, so every value must be read before
     * it.
     */
    private fun readIcons(context: Context) {
        val a = context.theme.obtainStyledAttributes(
            null as AttributeSet?, styleableAttrs, defStyleRes, 0
        )
        colorNormal = a.getColor(
            6,
            colorNormalDefault()
        )
        colorDisabled = a.getColor(
            7,
            colorDisabledDefault()
        )
        editIcon = a.getResourceId(
            5,
            R.drawable.pspdf__ic_edit
        )
        deleteIcon = a.getResourceId(
            4,
            R.drawable.pspdf__ic_delete
        )
        shareIcon = a.getResourceId(
            11,
            R.drawable.pspdf__ic_share
        )
        annotationNoteIcon = a.getResourceId(
            1,
            R.drawable.pspdf__ic_replies
        )
        instantCommentIcon = a.getResourceId(
            0,
            R.drawable.pspdf__ic_instant_comment
        )
        copyIcon = a.getResourceId(
            2,
            R.drawable.pspdf__ic_content_copy
        )
        cutIcon = a.getResourceId(
            3,
            R.drawable.pspdf__ic_content_cut
        )
        undoIcon = a.getResourceId(
            12,
            R.drawable.pspdf__ic_undo
        )
        redoIcon = a.getResourceId(10, R.drawable.pspdf__ic_redo)
        playIcon = a.getResourceId(8, R.drawable.pspdf__ic_play)
        recordIcon = a.getResourceId(9, R.drawable.pspdf__ic_record)
        a.recycle()
    }

    /**
     * A NOTE always opens the note editor, whatever showComment says. Other types open the
     * annotation editor only when showComment is true, and otherwise toggle the inspector. For
     * example, a picker click on a FREETEXT annotation calls openEditor(false) and toggles the
     * inspector.
     */
    private fun openEditor(showComment: Boolean) {
        if (controller == null) {
            return
        }
        val annotation: GetItemAnnotationRequest = controller!!.currentlySelectedAnnotation ?: return

        // If the annotation is a note, directly open the annotations editor.
        if (annotation.type === AnnotationType.NOTE) {
            controller!!.showAnnotationEditor(annotation as NoteAnnotationItem)
            return
        }

        if (showComment) {
            controller!!.showAnnotationEditor(annotation)
            return
        }

        // Otherwise toggle the annotation inspector.
        controller!!.toggleAnnotationInspector()
    }

    /**
     * Must be called if [AnnotationEditingToolbarView] is no longer needed to dispose all listeners and avoid memory leaks.
     */
    fun release() {
        // Listener removal runs only while a controller is bound, and the undo listener is removed
        // inside that branch. The share helper is disposed either way.
        if (controller != null) {
            controller!!.getAnnotationManager().removeOnAnnotationUpdatedListener(this)
            controller!!.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this)
            controller = null
            if (undoRedoListener != null) {
                undoRedoListener!!.removeOnUndoHistoryChangeListener(this)
                undoRedoListener = null
            }
        }
        if (shareHelper != null) {
            shareHelper!!.a()
            shareHelper = null
        }
    }

    /**
     * Every update re-runs only the state refresh. The item list is not rebuilt, so items added or
     * removed by type stay as they were.
     */
    override fun onAnnotationUpdated(annotation: GetItemAnnotationRequest?) {
        updatePickerAndButtons()
    }

    override fun onAnnotationCreated(annotation: GetItemAnnotationRequest?) {
        // Unused.
    }

    override fun onAnnotationRemoved(annotation: GetItemAnnotationRequest?) {
        // Unused.
    }

    override fun onAnnotationZOrderChanged(
        pageIndex: Int,
        oldOrder: List<GetItemAnnotationRequest?>?,
        newOrder: List<GetItemAnnotationRequest?>?
    ) {
        // Unused.
    }

    override fun onEnterAnnotationEditingMode(editingController: AnnotationEditController?) {
        // Ignore, handled with onChangeAnnotationEditingMode
    }

    /**
     * A null controller is stored, but the current items are left in place. The refreshers run
     * after setMenuItems because they find items by id.
     */
    override fun onChangeAnnotationEditingMode(editingController: AnnotationEditController?) {
        controller = editingController
        if (editingController != null) {
            setMenuItems(buildMenuItems(editingController))
            updatePickerAndButtons()
            updateUndoRedoState()
        }
    }

    override fun onExitAnnotationEditingMode(editingController: AnnotationEditController?) {
        // Ignore, handled with onChangeAnnotationEditingMode
    }

    /**
     * Called by the undo controller whenever its history changes, keeping the undo and redo
     * enablement current.
     */
    final override fun onUndoHistoryChanged() {
        updateUndoRedoState()
    }

    final override fun isControllerBound(): Boolean {
        return controller != null
    }

    /**
     * controller is assigned before the listeners are added and before initToolbarGroup, which
     * reads it. The items are then built and refreshed in the same order as on a mode change.
     */
    fun bindController(editingController: AnnotationEditController) {
        controller = editingController
        controller!!.getAnnotationManager().addOnAnnotationUpdatedListener(this)
        controller!!.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this)
        initToolbarGroup()
        if (controller != null) {
            setMenuItems(buildMenuItems(controller!!))
            updatePickerAndButtons()
            updateUndoRedoState()
        }
    }

    /**
     * An item that holds a reference in write is resolved to that referenced item before its id is
     * read. Disabled items and clicks without a controller are ignored.
     */
    final override fun onMenuItemClicked(item: ContextualToolbarMenuItem) {
        var item: ContextualToolbarMenuItem? = item
        // Resolve to the referenced menu item, if any.
        if (item!!.write != null) {
            item = item.write
        }
        if (item != null && controller != null && item.isEnabled()) {
            val id = item.getId()
            if (id == closeButton.getId()) {
                controller!!.exitActiveMode()
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_edit ||
                id == R.id.pspdf__annotation_editing_toolbar_item_picker
            ) {
                openEditor(false)
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
                openEditor(true)
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_share) {
                // Share does nothing when no annotation is selected.
                val annotation: GetItemAnnotationRequest? =
                    controller!!.currentlySelectedAnnotation ?: return

                // Start sharing and keep the helper so release() can dispose it.
                if (canShareNow()) {
                    // d2.a builds a helper for the fragment and annotation, and b() is called on
                    // it. Sharing is started only after canShareNow re-checks permission and
                    // content.
                    shareHelper = d2
                        .a(controller!!.fragment, annotation!!)
                    shareHelper!!.b()
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_delete) {
                controller!!.deleteCurrentlySelectedAnnotation()
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_undo ||
                id == R.id.pspdf__annotation_editing_toolbar_group_undo_redo
            ) {
                // The undo item and the group id both perform undo. canUndo is checked again at
                // click time against the current history.
                if (undoRedoListener != null && undoRedoListener!!.canUndo()) {
                    undoRedoListener!!.undo()
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_redo) {
                if (undoRedoListener != null && undoRedoListener!!.canRedo()) {
                    undoRedoListener!!.redo()
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_play) {
                controller!!.enterAudioPlaybackMode()
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_record) {
                controller!!.enterAudioRecordingMode()
            } else {
                // The remaining ids need both a selection and the fragment's paste manager,
                // otherwise nothing happens. Ids other than copy and cut fall through with no
                // effect.
                val annotation: GetItemAnnotationRequest? = controller!!.currentlySelectedAnnotation
                val pasteManager: t5? = controller!!.fragment.internal.pasteManager
                if (annotation == null || pasteManager == null) {
                    return
                }
                if (id == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                    val result = pasteManager.a(annotation)
                    // The copy result is observed with a CopyCallback bound to this view, while
                    // the cut result below is subscribed to without handlers.
                    result.subscribe(CopyCallback(this))
                } else if (item.getId() == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                    val result = pasteManager.b(annotation)
                    result.subscribe()
                }
            }
        }
    }

    /**
     * Tries the share routes in order: text, embedded file, image, then sound. Each later route
     * runs only if the earlier ones failed, and each needs hasExtractPermission. For example, a
     * FREETEXT annotation with sharing enabled and extract permission but empty contents fails
     * text, and the other routes need other types, so the result is false.
     */
    private fun canShareNow(): Boolean {
        // We can share text
        var canShareNow = canShareText() && hasExtractPermission() && controller != null && controller!!.currentlySelectedAnnotation != null && !TextUtils.isEmpty((controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).getContents())

        // We can share embedded files
        if (!canShareNow) {
            // Besides the type and feature, the file annotation must have a non-null embedded
            // file.
            canShareNow = canShareEmbeddedFile() && hasExtractPermission() && controller != null && controller!!.currentlySelectedAnnotation != null && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type === AnnotationType.FILE && (controller!!.currentlySelectedAnnotation as FileAnnotationItem).getEmbeddedFile() != null
        }

        // We can share images
        if (!canShareNow && canShareImage() && hasExtractPermission()) {
            // Images need nothing beyond canShareImage, which already checked that the stamp has
            // an image, and extract permission.
            canShareNow = true
        }
        // We can share sounds with signed encoding
        if (!canShareNow && canShareSound() && hasExtractPermission()) {
            // The sound must have non-null audioData with j() true. The property read with key
            // 10004 as AudioEncoding, with default SIGNED, must also be SIGNED, so a missing
            // property also passes.
            canShareNow = (controller != null
                    && controller!!.currentlySelectedAnnotation != null
                    && (controller!!.currentlySelectedAnnotation as GetItemAnnotationRequest).type === AnnotationType.SOUND
                    && (controller!!.currentlySelectedAnnotation as SoundAnnotationItem).audioData != null
                    && (controller!!.currentlySelectedAnnotation as SoundAnnotationItem).audioData!!.j()
                    && (controller!!.currentlySelectedAnnotation as SoundAnnotationItem).audioData != null
                    && (controller!!.currentlySelectedAnnotation as SoundAnnotationItem).audioData!!.j()
                    && (controller!!.currentlySelectedAnnotation as SoundAnnotationItem).properties
                .a(
                    10004,
                    AudioEncoding::class.java,
                    AudioEncoding.SIGNED
                ) === AudioEncoding.SIGNED
                    )
        }
        return canShareNow
    }
}
