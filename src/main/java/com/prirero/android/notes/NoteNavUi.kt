/*
 * Hosts the note editor screen: it builds the on-screen list of text fields and image views from a
 * note's elements and sends edits, focus changes and deletions to a NoteEditorPresenter created
 * once the activity exists. Text changes set the presenter's hasChanges flag and write into either
 * the element or the document content, depending on whether rich media is allowed. Gallery and
 * camera buttons go through an optional rationale dialog, then a permission request, then a
 * content picker or camera launch, and the picked or captured URI is handed to the presenter. Back
 * navigation either saves changed content or, for an empty new note, runs its delete script.
 */
package com.prirero.android.notes

import common.ServiceLocator



import android.Manifest
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteDocument.ImageNoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement
import com.prirero.android.notes.model.NoteDocument.TextNoteElement
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import java.util.Date
import common.PrireRoApplication as AppContextHolder
import androidx.constraintlayout.widget.ConstraintLayout as AttachImagesLayout
import androidx.core.graphics.drawable.toBitmap
import common.setOnDebouncedClickListener
import o.DeviceUtils
import shared.ErrorLogger
import app.ImageLoader as ImageLoaderHelper
import common.NoteEditText
import common.NoteImageView
import android.widget.LinearLayout as NoteParentView
import o.NoteEditorPresenter as NotePresenter
import o.PermissionUtils as PermissionHelper
import common.PermissionRationale
import androidx.appcompat.app.AlertDialog.Builder as PlatformUtilKt
/**
 * The presenter calls back into this class to change the views, so it exposes add, remove, lookup
 * and visibility methods over notesLayout.
 */
open class NoteNavUi : NavFragment<NoteNavDoc, NotePresenter>() {

    private var scrollView: ScrollView? = null
    private var notesLayout: LinearLayout? = null
    private var attachImages: AttachImagesLayout? = null
    private var camera: ImageView? = null
    private var gallery: ImageView? = null
    private var noteParent: NoteParentView? = null
    private var parentTitle: TextView? = null
    private var separator: View? = null
    /**
     * Counts images still waiting for their first load callback; while it is above zero the first
     * auto-scroll to the bottom is held back.
     */
    private var imagesToLoad = 0
    /**
     * Set once the first scroll to the bottom has been posted; after that setNoteItems no longer
     * counts images and no further auto-scroll happens.
     */
    private var alreadyScrolled = false
    private var popupMenuAnchor: View? = null
    /**
     * Set when the gallery picker returns a URI and cleared again in onResume; the presenter reads
     * it through isOpenedFromResult().
     */
    private var openedFromResult = false

    /**
     * Null until onActivityCreated; every listener below dereferences it with !!, so none of them
     * may fire earlier.
     */
    protected var presenter: NotePresenter? = null

    /**
     * Gallery picker launcher: a null URI means the user backed out, and nothing is added or
     * flagged.
     */
    private val pickImagePermissionRequest = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            presenter!!.addImage(uri)
            openedFromResult = true
        }
    }

    /**
     * Runs the image picker when the storage or media permission is granted; when it is refused,
     * shows a dialog whose positive button opens the app's system settings.
     */
    private val storagePermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            pickImagePermissionRequest.launch("image/*", null)
        } else {
            PlatformUtilKt(requireContext()).setTitle("Grant permissions")
                .setPositiveButton("Settings") { _, _ ->
                    // User chose settings
                    PermissionHelper.openAppSettings(requireActivity())
                }
                .setNegativeButton("Cancel", null)
                .setMessage("You have to grant access to the storage in order to select a photo")
                .create()
                .show()
        }
    }

    /**
     * String form of the FileProvider URI the camera writes to; it must outlive the camera app, so
     * it is saved in onSaveInstanceState and restored in onCreate.
     */
    private var pendingImageUri: String = ""
    /**
     * A true result means the camera stored a photo at pendingImageUri; an empty stored URI is
     * skipped rather than parsed.
     */
    private val takePhotoPermissionRequest = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        if (result && !TextUtils.isEmpty(pendingImageUri)) {
            presenter!!.addImage(Uri.parse(pendingImageUri))
        }
    }
    /**
     * When camera access is granted, prepares a cache file and a content URI for it, then starts
     * the camera; when refused, offers a route to the app settings.
     */
    private val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            // The file name uses the current millisecond time, so two photos taken in separate
            // milliseconds get separate files.
            val imageUri = "note_image_${System.currentTimeMillis()}"

            val cacheDirFile = File(AppContextHolder.getContext().cacheDir, "internal_media")
            // mkdir() leaves an existing folder in place and its result is ignored, so repeat
            // captures reuse the same folder.
            cacheDirFile.mkdir()
            val cameraFile = File(cacheDirFile, imageUri)

            // The camera app gets a content URI from the fixed FileProvider authority rather than
            // a raw file path.
            val fileUri = FileProvider.getUriForFile(
                AppContextHolder.getContext(),
                "com.prirero.sanofi17.fileprovider", cameraFile
            )
            // Stored before launch because the result callback only receives a boolean, not the
            // URI.
            pendingImageUri = fileUri.toString()

            takePhotoPermissionRequest.launch(fileUri, null)
        } else {
            val builder = PlatformUtilKt(requireContext())
            builder.setTitle("Grant permissions")
            builder.setPositiveButton("Settings") { _, _ ->
                // User chose settings
                PermissionHelper.openAppSettings(requireActivity())
            }
            builder.setNegativeButton("Cancel", null)
            builder.setMessage("You have to grant permissions in order to take a photo")
            builder.create().show()
        }
    }

    override fun onReloadTriggered() {
        // no-op
    }

    /**
     * Restores the pending camera URI when the fragment is recreated, falling back to an empty
     * string when none was saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            pendingImageUri = it.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up here, but the presenter and listeners are only set up later in
        // onActivityCreated.
        val view = inflateFragmentView(inflater, container, R.layout.fragment_note)

        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        notesLayout = view.findViewById(R.id.notesLayout)
        noteParent = view.findViewById(R.id.noteParent)
        parentTitle = view.findViewById(R.id.parentTitle)
        separator = view.findViewById(R.id.noteSeparator)
        popupMenuAnchor = view.findViewById(R.id.popupMenuAnchor)
        scrollView = view.findViewById(R.id.noteScrollView)
        attachImages = view.findViewById(R.id.attachImagesLayout)
        gallery = view.findViewById(R.id.ivGallery)
        camera = view.findViewById(R.id.ivCamera)
    }

    /**
     * Registers the back callback against viewLifecycleOwner so it is removed along with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })

        // The presenter needs the created view and the nav document, which is why it is built here
        // and not in onCreate.
        presenter = NotePresenter(this, navDoc, view)
        // Must follow the presenter's creation because every listener calls into it.
        initListeners()
    }

    /**
     * Runs after onCreateView, so attachImages, gallery and camera are already set when the
     * theming reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeUIForContrastMode()
    }

    /**
     * Leaves the layout's own colors in place in the default appearance; any other appearance
     * repaints backgrounds and tints both media icons with Foreground1, using white when no color
     * is returned.
     */
    private fun themeUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        Themer.applyBackground("view", ViewCompat.requireViewById(requireView(), R.id.noteRL), NullNode.getInstance(), ContrastModeColor.Background4)
        Themer.applyBackground("view", attachImages!!, NullNode.getInstance(), ContrastModeColor.Background4)

        gallery!!.imageTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
        camera!!.imageTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
    }

    private fun initListeners() {
        // A tap on empty space in the note list focuses the last text field.
        notesLayout!!.setOnClickListener { presenter!!.focusLastEditText() }

        // Both media buttons use a 2000 ms debounce window and hide the keyboard before any dialog
        // or picker appears.
        gallery!!.setOnDebouncedClickListener(2000L) {
            hideKeyboard()
            requestStoragePermission()
        }

        camera!!.setOnDebouncedClickListener(2000L) {
            hideKeyboard()
            requestCameraPermission()
        }
    }

    /**
     * Picks the permission by platform level: PermissionHelper.imagePermission on Tiramisu and
     * later, and the legacy storage read permission on earlier versions.
     */
    private fun requestStoragePermission() {
        val permission = if (DeviceUtils.isAtLeastTiramisu()) {
            PermissionHelper.imagePermission
        } else {
            "android.permission.READ_EXTERNAL_STORAGE"
        }
        // If the rationale dialog is shown, its Continue button starts the request, so the request
        // is only made directly when no dialog appears.
        if (!showPrePermissionRequestDialog(permission)) {
            storagePermissionRequest.launch(permission, null)
        }
    }

    private fun requestCameraPermission() {
        val permission = Manifest.permission.CAMERA
        if (!showPrePermissionRequestDialog(permission)) {
            cameraPermissionRequest.launch(permission, null)
        }
    }

    /**
     * Returns true only when a rationale dialog was shown, meaning the caller must not request the
     * permission itself. For example, asking for CAMERA while PermissionRationale.shouldShow() is
     * true and the permission is missing shows the camera texts and returns true; an already
     * granted permission returns false straight away.
     */
    private fun showPrePermissionRequestDialog(permission: String): Boolean {
        if (PermissionRationale.shouldShow() && !PermissionHelper.hasPermission(permission)) {
            // With no attached context no dialog can be built, so false is returned and the caller
            // requests the permission directly.
            if (context == null) return false
            PlatformUtilKt(context!!, R.style.CustomDialogTheme)
                .setTitle(
                    if (permission == Manifest.permission.CAMERA) PermissionRationale.Texts.Camera.title() else PermissionRationale.Texts.Storage.title()
                )
                .setPositiveButton(trHelper.translate("general.continue")) { _: DialogInterface, _: Int ->
                    if (permission == Manifest.permission.CAMERA) {
                        cameraPermissionRequest.launch(permission, null)
                    } else {
                        storagePermissionRequest.launch(permission, null)
                    }
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setMessage(
                    if (permission == Manifest.permission.CAMERA) PermissionRationale.Texts.Camera.message() else PermissionRationale.Texts.Storage.message()
                )
                .create()
                .show()

            return true
        }

        return false
    }

    /**
     * Returns true for every item, so all menu selections count as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Turns each element into a map of type, MIME type and content for sharing. Example: a
            // text "Buy milk" followed by an image gives two entries, {type=text,
            // mime_type=text/plain, content=Buy milk} and {type=image, ...} holding the image URL.
            // An element of any other type is still added, as an empty map.
            R.id.menu_share -> {
                val presenter = presenter!!
                val items = HashMap<String, Any>()
                val data = ArrayList<Map<String, String>>()
                for (element in presenter.elements) {
                    val entry = HashMap<String, String>()
                    if (element is TextNoteElement) {
                        entry["type"] = "text"
                        entry["mime_type"] = "text/plain"
                        // A null text or URL is sent as an empty string, so every entry that has a
                        // type also has a content key.
                        entry["content"] = element.text ?: ""
                    } else if (element is ImageNoteElement) {
                        entry["type"] = "image"
                        entry["mime_type"] = "image/*"
                        entry["content"] = element.url ?: ""
                    }
                    data.add(entry)
                }
                items["title"] = "Shared notes"
                items["data"] = data
                presenter.noteNavUi()!!.shareAllNotesItems(items)
            }
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        setToolbarMenu()
    }

    /**
     * Inflates the note menu onto the toolbar and tints the share item with the Primary contrast
     * color when the menu has that item.
     */
    private fun setToolbarMenu() {
        toolbar.inflateMenu(R.menu.new_note_menu)
        val shareItem = if (toolbar.menu != null) toolbar.menu.findItem(R.id.menu_share) else null
        shareItem?.let { it ->
            Themer.applyMenuItem(it, ContrastModeColor.Primary)
        }
    }

    override fun providesOptionsMenu() = true

    override fun onResume() {
        super.onResume()
        openedFromResult = false
    }

    /**
     * A new note that is empty is handed to its delete script and never saved; otherwise a note
     * with pending changes is saved and the screen navigates up.
     */
    fun onBackPressed() {
        val presenter = presenter!!
        if (!!presenter.isNewNote()) {
            // Emptiness is judged by the element list in rich mode and by the document's plain
            // content otherwise.
            val isEmpty = if (presenter.allowRichMediaText()) {
                presenter.elements.isEmpty()
            } else {
                presenter.document.content.isNullOrEmpty()
            }
            if (isEmpty) {
                // An empty note that is not persisted is deleted through its delete script instead of being saved
                val deleteButton = (presenter.doc as NoteNavDoc).actions.deleteButton
                // Both with and without a delete button, an empty new note returns here without
                // calling navigateUp.
                if (deleteButton != null) {
                    try {
                        // Works on a clone of the button's parameters with the whole document
                        // added under "note" as a map, then stores the clone back on the button
                        // before the script runs.
                        val params = deleteButton.cloneParams()
                        params["note"] = ObjectMapperFactory.getObjectMapper().convertValue(presenter.document, Map::class.java) as Map<*, *>
                        deleteButton.params = params
                        ServiceLocator.appScriptsExecutor().executeAppScript(deleteButton)
                        return
                    } catch (e: Throwable) {
                        // Any failure from building the parameters or running the script is
                        // rethrown as an IOException with the original as its cause.
                        throw IOException("Unable to delete note: js is failed.", e)
                    }
                }
                return
            }
        }
        if (presenter.hasChanges) {
            if (presenter.allowRichMediaText()) {
                // In rich mode the element list is copied into the document before saving, so the
                // document carries the edited elements.
                presenter.document.noteElements = presenter.elements
                presenter.saveDocument(presenter.document)
                presenter.noteSaved = true
            } else {
                val content = presenter.document.content
                presenter.document.content = content
                val note = presenter.document
                val date = Date()
                // Timestamps are whole seconds: a Date of 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                note.timestampEdited = date.time / 1000L
                // Only a note that isn't new also gets its persistent timestamp set to the edit
                // time.
                if (!presenter.isNewNote()) {
                    note.timestampPersistent = date.time / 1000L
                }
                presenter.saveDocument(presenter.document)
                presenter.noteSaved = true
            }
        }
        NavHostFragment.findNavController(this).navigateUp()
    }

    @Suppress("ComplexMethod")
    fun setNoteItems(elements: List<NoteElement>?) {
        when {
            // A null or empty list returns before anything is removed, so the views already shown
            // stay as they are.
            elements.isNullOrEmpty() -> return
        }

        // Rebuilds the whole list from scratch on each call.
        notesLayout!!.removeAllViews()
        // Images are only counted before the first auto-scroll; for example, three image elements
        // set imagesToLoad to 3 and the scroll waits for three load callbacks.
        if (!alreadyScrolled) {
            for (element: NoteElement in elements.orEmpty()) {
                if (element.getType() == NoteElement.Type.IMAGE) {
                    imagesToLoad++
                }
            }
        }
        for (element: NoteDocument.NoteElement in elements.orEmpty()) {
            when (element.getType()) {
                NoteDocument.NoteElement.Type.TEXT -> notesLayout!!.addView(createEditTextView(element as TextNoteElement))
                NoteDocument.NoteElement.Type.IMAGE -> {
                    val imageView = NoteImageView(context)
                    val imageElement = element as ImageNoteElement
                    // The element's timestamp becomes the view tag, which removeImageView and
                    // getImageViewWithTag later match by equality.
                    imageView.tag = imageElement.timestamp
                    imageView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The selection overlay and spinner take the theme's fallback color;
                    // currentFallbackColor() must not be null here.
                    imageView.selectionOverlay
                        .setBackgroundTintList(ColorStateList.valueOf(Themer.currentFallbackColor()!!.toInt()))
                    imageView.progressBar
                        .indeterminateDrawable
                        .setColorFilter(Themer.currentFallbackColor()!!.toInt(), PorterDuff.Mode.SRC_ATOP)
                    notesLayout!!.addView(imageView)
                    imageView.progressBar.visibility = View.VISIBLE
                    ImageLoaderHelper.loadImage(imageElement.url, imageView.image, object : ImageLoaderHelper.ImageLoadListener() {
                        // Failures count down as well, so one broken image cannot stop the initial
                        // scroll.
                        override fun onLoadingFailed(exception: Exception?) {
                            imageView.progressBar.visibility = View.GONE
                            imagesToLoad--
                            scrollOnInitialLoad()
                        }

                        // The spinner is hidden and the counter lowered before the bitmap is set;
                        // a null drawable leaves the image empty.
                        override fun onLoadingComplete(resource: Drawable?) {
                            imageView.progressBar.visibility = View.GONE
                            imagesToLoad--
                            scrollOnInitialLoad()
                            imageView.image.setImageBitmap(resource?.toBitmap())
                        }
                    })
                    imageView.setOnFocusChangeListener({ _: View?, hasFocus: Boolean ->
                        if (hasFocus) {
                            presenter!!.focusedElement = element
                        }
                    })
                    // Long press shows the overlay and a popup anchored at popupMenuAnchor with
                    // Share (id 2) and Delete (id 1); dismissing the popup hides the overlay
                    // again.
                    imageView.setOnLongClickListener {
                        imageView.selectionOverlay.visibility = View.VISIBLE
                        val popupMenu = PopupMenu(context, popupMenuAnchor)
                        popupMenu.menu.add(0, 2, 0, trHelper.translate(I18N_SHARE))
                        popupMenu.menu.add(0, 1, 0, trHelper.translate(I18N_DELETE))
                        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                            when (menuItem.itemId) {
                                1 -> {
                                    presenter!!.removeElement(element, imageView)
                                    return@setOnMenuItemClickListener true
                                }
                                2 -> {
                                    shareImage(element)
                                    return@setOnMenuItemClickListener true
                                }
                            }
                            false
                        }
                        popupMenu.setOnDismissListener { imageView.selectionOverlay.visibility = View.GONE }
                        popupMenu.show()
                        // Returning false leaves the long press unconsumed.
                        false
                    }
                    // Delete on a focused image marks the note changed and removes the element and
                    // its view. If nothing is left, a bottom text field is added so the list is
                    // never empty. The key event is still passed on.
                    imageView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                        if (imageView.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL) {
                            presenter!!.hasChanges = true
                            presenter!!.removeElement(element, imageView)
                            if (notesLayout!!.childCount == 0) {
                                createEditTextOnBottom()
                            }
                        }
                        false
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shares the image's URL under a new name built from the current millisecond time with a .jpg
     * suffix.
     */
    private fun shareImage(element: ImageNoteElement) {
        val shareHelper = ShareHelper()
        val url = element.url
        val imageName = "note_image_${System.currentTimeMillis()}.jpg"

        shareHelper.shareImage(this, url, imageName)
    }

    /**
     * The scroll is posted so it runs after the pending layout pass, when the full height is
     * known; the flag makes it happen only once.
     */
    private fun scrollOnInitialLoad() {
        if (!alreadyScrolled && imagesToLoad == 0) {
            scrollView!!.post {
                scrollView!!.fullScroll(View.FOCUS_DOWN)
            }
            alreadyScrolled = true
        }
    }

    /**
     * Adds the trailing text field that belongs to the presenter's lastTextElement and returns it
     * so the caller can focus it or show the keyboard.
     */
    fun createEditTextOnBottom(): EditText {
        val editText = NoteEditText(context) { presenter!!.onImageTimestamp() }
        editText.id = R.id.notes_edit_text_bottom
        editText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editText.background = null
        notesLayout!!.addView(editText)

        // Focusing this field makes the last text element the presenter's focused element.
        editText.setOnFocusChangeListener({ _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                presenter!!.focusedElement = presenter!!.lastTextElement
            }
        })

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val presenter = presenter!!
                // Rich mode writes into lastTextElement, which must be non-null here; plain mode
                // overwrites the whole document content.
                if (presenter.allowRichMediaText()) {
                    presenter.hasChanges = true
                    presenter.lastTextElement!!.text = s.toString()
                } else {
                    val text = s.toString()
                    presenter.hasChanges = true
                    presenter.document.content = text
                }
                // An emptied bottom field is removed as long as another view remains
                if (TextUtils.isEmpty(s.toString())) {
                    // childCount counts every child of notesLayout, so the only remaining view is
                    // never removed: with an image above, emptying this field removes it, but as
                    // the sole child it stays.
                    if (presenter.noteNavUi()!!.childCount > 1) {
                        presenter.removeElement(presenter.lastTextElement, editText)
                    }
                }
            }
        })
        styleEditTextForContrastMode(editText)
        return editText
    }

    @Deprecated("")
    fun setNoteContents(contents: String?) {
        val editText = EditText(context)
        editText.id = R.id.notes_edit_text
        editText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editText.setText(contents)
        editText.background = null
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val presenter = presenter!!
                val text = s.toString()
                presenter.hasChanges = true
                presenter.document.content = text
            }
        })
        notesLayout!!.addView(editText)
    }

    /**
     * Shows the parent link with its title; a click runs each given script in order, and a failing
     * script is logged without stopping the rest.
     */
    fun showNoteParent(title: String?, scripts: List<AppScriptInfo>) {
        noteParent!!.visibility = View.VISIBLE
        noteParent!!.setOnClickListener {
            for (parentArrow in scripts) {
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(parentArrow)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
        parentTitle!!.text = title
        separator!!.visibility = View.VISIBLE

        // Grows the separator sideways from its center (x scale 0 to 1, y fixed at 1), starting
        // after 400 ms and lasting 400 ms; fillAfter keeps it at full width afterwards.
        val animation: Animation = ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = DecelerateInterpolator()
        animation.startOffset = 400
        animation.fillAfter = true
        animation.duration = 400
        separator!!.startAnimation(animation)
    }

    /**
     * Hides the parent link and separator but leaves the click listener and title as they were.
     */
    fun removeNoteParent() {
        noteParent!!.visibility = View.GONE
        separator!!.visibility = View.GONE
    }

    /**
     * Builds a field bound to one text element: typing writes straight into that element and sets
     * hasChanges, and focus marks it as the presenter's focused element.
     */
    private fun createEditTextView(element: TextNoteElement): EditText {
        val editText = NoteEditText(context) { presenter!!.onImageTimestamp() }
        editText.id = R.id.notes_edit_text
        editText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editText.setText(element.text)
        editText.background = null
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                presenter!!.hasChanges = true
                element.text = s.toString()
            }
        })
        editText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                presenter!!.focusedElement = element
            }
        }
        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * Leaves default colors alone; in other appearances text uses Foreground1 and hints
     * Foreground2, each falling back to white.
     */
    private fun styleEditTextForContrastMode(editText: EditText) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
        editText.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))
    }

    fun showMediaBar() {
        attachImages!!.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        attachImages!!.visibility = View.GONE
    }

    /**
     * Only a text field at index 0 gets the hint, and all others lose it; if an image is first, no
     * field shows a hint.
     */
    fun updateHintLabels() {
        for (i in 0 until notesLayout!!.childCount) {
            val notes = notesLayout!!.getChildAt(i)
            if (notes is EditText) {
                notes.hint = if (i == 0) trHelper.translate(I18N_NOTE_HINT) else null
            }
        }
    }

    fun getChildAt(i: Int): View? {
        return notesLayout!!.getChildAt(i)
    }

    val childCount: Int
        get() = notesLayout!!.childCount

    /**
     * Does nothing when no child has a tag equal to the timestamp.
     */
    fun removeImageView(timestamp: Long) {
        val view = notesLayout!!.findViewWithTag<View?>(timestamp)
        if (view != null) {
            removeView(view)
        }
    }

    fun getImageViewWithTag(tag: Long): NoteImageView? {
        return notesLayout!!.findViewWithTag(tag)
    }

    fun removeView(view: View?) {
        notesLayout!!.removeView(view)
    }

    fun removeViewAt(i: Int) {
        notesLayout!!.removeViewAt(i)
    }

    /**
     * Lets the presenter check whether the gallery picker just returned a result.
     */
    fun isOpenedFromResult(): Boolean {
        return openedFromResult
    }

    fun showKeyboard(view: View?) {
        DeviceUtils.showKeyboard(context, view)
    }

    fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity, view)
    }

    /**
     * Hides the keyboard before leaving so it doesn't stay open over the previous screen.
     */
    fun closeView() {
        DeviceUtils.hideKeyboard(activity, view)
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * The map is cast unchecked to Map<String, Any> before being handed to ShareHelper.
     */
    fun shareAllNotesItems(items: Map<String, *>) {
        ShareHelper().shareNotes(this, items as Map<String, Any>)
    }

    /**
     * Keeps the camera target URI across recreation; onCreate reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URI_KEY, pendingImageUri)
    }

    /**
     * Clears the click listeners on the view-bound widgets when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        notesLayout!!.setOnClickListener(null)
        gallery!!.setOnClickListener(null)
        camera!!.setOnClickListener(null)
    }

    /**
     * Unregisters all four result launchers when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        pickImagePermissionRequest.unregister()
        takePhotoPermissionRequest.unregister()
        cameraPermissionRequest.unregister()
        storagePermissionRequest.unregister()
    }

    companion object {
        /**
         * Bundle key for pendingImageUri, shared by onSaveInstanceState and onCreate.
         */
        private const val URI_KEY = "NoteNavUi.pendingImageUri"
        private const val I18N_NOTE_HINT = "note_nav.write_note_hint"
        private const val I18N_DELETE = "general.delete"
        private const val I18N_SHARE = "general.share"
        private const val MENU_ID_DELETE = 1
        private const val MENU_ID_SHARE = 2
    }
}
