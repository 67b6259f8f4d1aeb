/*
 * Keeps an editable note as an ordered list of text and image elements, mirrored one-to-one by
 * child views in the NoteNavUi, so list indexes double as child-view indexes. Construction either
 * starts a blank note or loads one in the view lifecycle scope, after which updateFromDocument
 * rebuilds the views and resolves the parent note. addImage and removeElement edit the list and
 * the views together, splitting or merging text around images. saveDocument prunes empty elements,
 * converts the note with the shared object mapper and hands it to the nav doc's save script. The
 * document must be assigned before saving or refreshing.
 */
package o

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as Action
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import common.ServiceLocator

class NoteEditorPresenter(frg: NoteNavUi?, navDoc: NoteNavDoc?, view: View?) :
    NavViewHolder<NoteNavDoc, NoteNavUi>(frg, navDoc, view) {

    /**
     * Built once from the constructor's view and returned by getHolder on every call.
     */
    private val holder = NavViewHolder.Holder(view)

    override fun getHolder(): NavViewHolder.Holder = holder

    /**
     * Most methods dereference this with !!, so the presenter needs a non-null nav doc.
     */
    val navDoc: NoteNavDoc? get() = doc

    fun noteNavUi(): NoteNavUi? = fragment

    /** Set once the note has been handed to the save script. */
    @JvmField
    var noteSaved = false

    /**
     * Assigned in init for a new note, or later when the async load emits a document; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var document: NoteDocument

    fun mediaDescriptor(): Any? = null

    /**
     * Position i here must match child view i in the NoteNavUi, because removeElement and addImage
     * use one index for both; updateFromDocument swaps in the document's own list.
     */
    @JvmField
    var elements: MutableList<NoteDocument.NoteElement> = ArrayList()

    /**
     * When null or no longer in elements, addImage appends the image at the end instead of
     * splitting text.
     */
    @JvmField
    var focusedElement: NoteDocument.NoteElement? = null
    /**
     * Set to true by removeElement and addImage; nothing here resets it.
     */
    @JvmField
    var hasChanges = false
    @JvmField
    var hasTextEdited = false
    /**
     * Points at the text element most recently built by createTextElement, whether or not it was
     * inserted.
     */
    @JvmField
    var lastTextElement: NoteDocument.TextNoteElement? = null
    fun allowRichMediaText(): Boolean {
        // A missing flag counts as plain-text mode.
        val allowed = navDoc!!.features["allow_rich_media_text"] as Boolean?
        return allowed != null && allowed
    }

    /**
     * Only builds the element; callers must insert it and add a matching edit text themselves.
     */
    private fun createTextElement(): NoteDocument.TextNoteElement {
        lastTextElement = NoteDocument.TextNoteElement()
        lastTextElement!!.type = NoteDocument.NoteElement.Type.TEXT
        return lastTextElement!!
    }

    /**
     * Does nothing when the UI has no children; if the last child is not an EditText, a new one is
     * added at the bottom and the keyboard is shown for it.
     */
    fun focusLastEditText() {
        if (noteNavUi()!!.childCount <= 0) {
            return
        }
        var childAt: View = noteNavUi()!!.getChildAt(noteNavUi()!!.childCount - 1)!!
        if (childAt is EditText) {
            childAt.requestFocus()
        } else {
            childAt = noteNavUi()!!.createEditTextOnBottom()
        }
        noteNavUi()!!.showKeyboard(childAt)
    }

    fun isNewNote(): Boolean {
        return navDoc!!.docId == null && !hasTextEdited
    }

    /**
     * Scans from the end, so the most recently added image wins.
     */
    private fun lastImageElement(): NoteDocument.ImageNoteElement? {
        for (i in elements.indices.reversed()) {
            val e = elements[i]
            if (e is NoteDocument.ImageNoteElement) {
                return e
            }
        }
        return null
    }

    private fun updateMediaItem() {
        // In rich mode an empty list or a trailing image gets a fresh edit text so the user can
        // keep typing; hint labels are refreshed in both modes.
        if (allowRichMediaText() && (elements.isEmpty() || elements[elements.size - 1].type === NoteDocument.NoteElement.Type.IMAGE)) {
            noteNavUi()!!.createEditTextOnBottom()
        }
        noteNavUi()!!.updateHintLabels()
    }

    fun removeElement(el: NoteDocument.NoteElement?, view: View?) {
        // Captured before removal, so it still names the removed element's view position.
        val elIndex: Int = elements.indexOf(el)
        if (elIndex == -1) {
            return
        }
        elements.remove(el)
        noteNavUi()!!.removeView(view!!)
        if (elIndex > 0) {
            // After removing the view, the previous sibling sits at elIndex - 1. Example: [T0, I1,
            // T2] minus I1 focuses T0's view, appends "\n" plus T2's text to it, then drops T2
            // from the list and its view at index 1.
            val view1: View = noteNavUi()!!.getChildAt(elIndex - 1)!!
            view1.requestFocus()
            if (view1 is EditText) {
                // Merge the following text element into the previous edit text
                if (elIndex < elements.size && elements[elIndex].type === NoteDocument.NoteElement.Type.TEXT) {
                    val element = elements[elIndex]
                    val text = (element as NoteDocument.TextNoteElement).text
                    view1.text = view1.text.append("\n").append(text ?: "")
                    elements.remove(element)
                    noteNavUi()!!.removeViewAt(elIndex)
                }
                // Puts the cursor at the end of the previous field, after any merged text.
                view1.setSelection(view1.text.length)
            }
        } else if (noteNavUi()!!.childCount > 0) {
            noteNavUi()!!.getChildAt(elIndex)?.requestFocus()
        } else if (elements.isNotEmpty() && elements[0].type === NoteDocument.NoteElement.Type.TEXT) {
            noteNavUi()!!.getChildAt(0)?.requestFocus()
        } else {
            noteNavUi()!!.createEditTextOnBottom()
        }
        // The result is ignored; in rich mode this prunes empty text and image elements from the
        // list in place.
        hasNonEmptyElements(elements)
        updateMediaItem()
        hasChanges = true
    }

    /**
     * Image views are tagged with the element's timestamp, so only an image whose tagged view is
     * found gets removed.
     */
    fun onImageTimestamp() {
        val imageElement = lastImageElement()
        if (imageElement != null) {
            val view = noteNavUi()!!.getImageViewWithTag(imageElement.timestamp)
            if (view != null) {
                removeElement(imageElement, view)
            }
        }
    }

    @Throws(IOException::class)
    fun saveDocument(doc: NoteDocument?) {
        // Emptiness is judged from the stored document's elements, while the doc argument is what
        // gets converted and sent.
        val elements = document.getNoteElements()
        if (!hasNonEmptyElements(elements)) {
            return
        }
        val saveAppScript = navDoc!!.actions.save
        // Without a save action the call returns without error.
        if (saveAppScript != null) {
            try {
                val data = ObjectMapperFactory.getObjectMapper().convertValue(doc, Map::class.java)!!
                saveAppScript.setParams(mapOf("note" to data))
                ServiceLocator.appScriptsExecutor().executeAppScript(saveAppScript)
            } catch (t: Throwable) {
                // Any failure, including the conversion, surfaces to the caller as an IOException
                // with the original cause.
                throw IOException("Unable to save note: js is failed.", t)
            }
        }
    }

    // Drops empty text and image elements; false when nothing is left to save
    private fun hasNonEmptyElements(elements: MutableList<NoteDocument.NoteElement>): Boolean {
        // Plain-text mode always counts as savable and leaves the list untouched.
        if (!allowRichMediaText()) {
            return true
        }
        if (document.getNoteElements() == null || elements.isEmpty()) {
            return false
        }
        val iterator = elements.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // Example: [TEXT "", IMAGE with url, TEXT "hi"] becomes [IMAGE, TEXT "hi"] and returns
            // true; elements of any other type are always removed.
            when (element.type) {
                NoteDocument.NoteElement.Type.TEXT -> if (TextUtils.isEmpty((element as NoteDocument.TextNoteElement).text)) {
                    iterator.remove()
                }
                NoteDocument.NoteElement.Type.IMAGE -> if (TextUtils.isEmpty((element as NoteDocument.ImageNoteElement).url)) {
                    iterator.remove()
                }
                else -> iterator.remove()
            }
        }
        return elements.isNotEmpty()
    }

    fun addImage(fullMediaUri: Uri) {
        val imgElement = NoteDocument.ImageNoteElement()
        imgElement.url = fullMediaUri.toString()
        imgElement.type = NoteDocument.NoteElement.Type.IMAGE
        // Seconds since the epoch; onImageTimestamp looks up the image's view by this value.
        imgElement.timestamp = System.currentTimeMillis() / 1000
        imgElement.imageData = HashMap<String, Any>().apply {
            put("content_type", "image/jpeg")
            put("data", fullMediaUri.toString())
        }
        // With no usable focus, the image and a new trailing text element go at the end.
        if (focusedElement == null) {
            insertElement(null, imgElement)
            insertElement(null, createTextElement())
        } else if (elements.indexOf(focusedElement) == -1) {
            insertElement(null, imgElement)
            insertElement(null, createTextElement())
        } else {
            val index = elements.indexOf(focusedElement)
            val view = noteNavUi()!!.getChildAt(index)
            if (view is EditText) {
                val editText = view as EditText?
                val element = elements[index]
                val text = editText!!.text.toString()
                // The cursor position in the focused EditText picks where the image lands.
                when (editText.selectionStart) {
                    // An empty field at position 0 is replaced by the image at the same index and
                    // a new text element goes to the end; non-empty text with the cursor at 0
                    // keeps its text after the image.
                    0 -> if (text.isEmpty()) {
                        removeElement(element, editText)
                        insertElement(index, imgElement)
                        insertElement(null, createTextElement())
                    } else {
                        insertElement(index, imgElement)
                    }
                    // Cursor at the end: a space is appended to the field, the image goes right
                    // after it and a new text element is added at the end. An empty field never
                    // gets here, because selectionStart 0 matches the first branch.
                    editText.length() -> {
                        editText.setText("$text ")
                        insertElement(index + 1, imgElement)
                        insertElement(null, createTextElement())
                    }
                    else -> {
                        // Split the focused text at the cursor around the image
                        val start = editText.selectionStart
                        // Example: "hello world" with the cursor at 5 leaves "hello " in the
                        // focused element, the image at index + 1 and "world" at index + 2.
                        val first = text.substring(0, start).trimEnd()
                        val second = text.substring(start).trimStart()
                        (focusedElement as NoteDocument.TextNoteElement?)!!.text = "$first "
                        insertElement(index + 1, imgElement)
                        createTextElement().apply {
                            this.text = second
                        }.run {
                            insertElement(index + 2, this)
                        }
                    }
                }
            }
        }
        // The UI is rebuilt from the whole list, so every insertion above shows up together.
        noteNavUi()!!.setNoteItems(elements)
        updateMediaItem()
        hasChanges = true
    }

    private fun insertElement(index: Int?, element: NoteDocument.NoteElement) {
        // Null appends; otherwise the element goes before the current occupant of that index.
        if (index != null) {
            elements.add(index, element)
        } else {
            elements.add(element)
        }
    }

    fun updateFromDocument() {
        // Views are rebuilt only while the UI is active; the parent lookup and the focus step
        // still run when it is not.
        if (noteNavUi()!!.isActive) {
            if (allowRichMediaText()) {
                elements = document.getNoteElements()
                noteNavUi()!!.setNoteItems(elements)
                // A trailing text element is added both as a view and in the list, keeping indexes
                // matched; updateMediaItem then finds a TEXT tail and adds nothing more.
                if (elements.isEmpty() || elements[elements.size - 1].type === NoteDocument.NoteElement.Type.IMAGE) {
                    noteNavUi()!!.createEditTextOnBottom()
                    insertElement(null, createTextElement())
                }
            } else {
                noteNavUi()!!.setNoteContents(document.getContent())
            }
        }
        // The parent script runs only when the note names a parent and the nav doc has a parent
        // action; otherwise any parent display is removed.
        if (!TextUtils.isEmpty(
                document.getParentDocId()
            ) && navDoc!!.actions.parent != null
        ) {
            val parentAppScript: AppScriptInfo = navDoc!!.actions.parent
            val data: MutableMap<String, Any> = LinkedHashMap()
            data.put("", document.getParentDocId())
            parentAppScript.setParams(data)
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // The script runs in the fragment view's lifecycle scope.
            viewLifecycleOwner.lifecycleScope.launch {
                ServiceLocator.appScriptsExecutor().executeAppScript(parentAppScript)
            }
        } else {
            noteNavUi()!!.removeNoteParent()
        }
        updateMediaItem()
        focusLastEditText()
    }

    init {
        // The media bar follows the nav doc's rich-media flag.
        if (allowRichMediaText()) {
            noteNavUi()!!.showMediaBar()
        } else {
            noteNavUi()!!.hideMediaBar()
        }
        // Runs during construction, after the base class has stored the fragment and nav doc.
        if (isNewNote()) {
            noteNavUi()!!.removeNoteParent()
            // A new note starts with one empty text element, matched by one bottom edit text.
            this.document = NoteDocument()
            document.setParentDocId(this.navDoc!!.parentDocId)
            insertElement(null, createTextElement())
            noteNavUi()!!.createEditTextOnBottom()
            updateMediaItem()
        } else {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // Load the existing note from the nav doc's source
            viewLifecycleOwner.lifecycleScope.launch {
                // A missing loader, flow or first value ends the load with document still
                // unassigned and no refresh.
                val sourceLoader = this@NoteEditorPresenter.navDoc!!.sourceLoader ?: return@launch
                val flow = sourceLoader.load<NoteDocument>() ?: return@launch
                val loadedDocument = flow.firstOrNull()
                if (loadedDocument != null) {
                    document = loadedDocument
                    updateFromDocument()
                }
            }
        }
        // Applied in both branches, before an async load has finished.
        applyTheme()
    }

    companion object {
        // Turns the "runscript" entries of the parent's actions data into app scripts
        @JvmStatic
        fun populateActions(info: NoteParentInfo) {
            val iterator = info.actionsData.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                var isScript = true
                // Method names match "runscript" ignoring case; a null method counts as a
                // non-script entry.
                if (action["method"] != null && (action["method"] as String?).equals("runscript", ignoreCase = true)) {
                    if (action["params"] != null) {
                        // A script entry whose params map lacks a nested "params" map gets an
                        // empty one before conversion.
                        val params = action["params"] as HashMap<String, Any?>?
                        if ((params!!["params"] as HashMap<*, *>?) == null) {
                            (action["params"] as HashMap<String, Any?>?)!!["params"] = HashMap<String, Any>()
                        }
                    }
                } else {
                    // Non-script entries get an empty params map but are not added to
                    // info.actions.
                    if (action["params"] == null) {
                        action["params"] = HashMap<String, Any>()
                    }
                    isScript = false
                }
                if (isScript) {
                    info.actions.add(ObjectMapperFactory.getObjectMapper().convertValue(action["params"], AppScriptInfo::class.java))
                }
            }
        }
    }

    /**
     * Room's QueryCallback is paired with an open-helper factory; here creation is forwarded to
     * the wrapped factory.
     */
    class SpanActionFactory private constructor() : Action.Factory {
        private var actionFactory: Action.Factory? = null
        private var callback: RoomDatabase.QueryCallback? = null
        private var executor: Executor? = null

        /**
         * Sole public entry point; the no-argument constructor is private, so every instance goes
         * through it.
         */
        constructor(
            actionFactory: Action.Factory?,
            callback: RoomDatabase.QueryCallback?,
            executor: Executor?
        ) : this() {
            this.actionFactory = actionFactory
            this.callback = callback
            this.executor = executor
        }

        override fun create(configuration: Action.Configuration): Action {
            // Room keeps its query-intercepting helper internal; queries go to the delegate as is.
            return actionFactory!!.create(configuration)
        }

    }
}
