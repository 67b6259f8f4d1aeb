/*
 * Runs the toolbar and annotation behaviour of a PDF viewer. The PdfView it drives reports
 * document, page-click and mode events back to it, and the optional DocumentNavDoc flags decide
 * which features are on. When a document loads and annotations are allowed, it fetches stored
 * annotations and adds them to the document as highlights and notes. When annotation creation or
 * editing mode ends with a modified document, it turns the notes and highlights into a map and
 * posts it back. onViewReady registers the listeners, and onDocumentLoaded sets the lateinit
 * document, which several callbacks then read without checking. A nested SupportSQLiteQuery binds
 * positional arguments to a program.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.media.AudioTrack
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.sqlite.db.SupportSQLiteProgram as SqlProgram
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery
import com.pspdfkit.annotations.Annotation as AnnotationItem
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.HighlightAnnotation
import com.pspdfkit.annotations.NoteAnnotation as NoteItem
import com.pspdfkit.document.DocumentSaveOptions as SaveOptions
import com.pspdfkit.document.PdfDocument as DocumentHandle
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.preferences.PSPDFKitPreferences as AnnotationPreferences
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController
import com.pspdfkit.ui.special_mode.controller.TextSelectionController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationCreationModeChangeListener as AnnotationCreationModeListener
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationEditingModeChangeListener as AnnotationEditingModeListener
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager.OnTextSelectionModeChangeListener as TextSelectionModeListener
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotation
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationType
import com.prirero.android.models.pdf.PdfRect
import com.prirero.android.models.pdf.QuadPoints
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import common.PrireRoApplication as ContextProvider
import common.ServiceLocator as AppSession
import app.getDocument
import app.sendAnnotations
import o.AnalyticsManager as EventTracker
import o.ReflectionCache as ClassResolver
import shared.logError as trace
import shared.logWarning

import java.io.IOException
import java.util.EnumSet

import kotlin.math.sign

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The presenter only touches the UI through view. A null navDoc means no per-document flags: grid
 * and editing are disabled, search and sharing are enabled, and server annotations are neither
 * fetched nor saved.
 */
class AnnotationToolbarPresenter(
        private val view: PdfView,
        private val navDoc: DocumentNavDoc?
) : PdfHostCallbacks,
        DocumentListener, AnnotationCreationModeListener,
        AnnotationEditingModeListener, TextSelectionModeListener {


    /**
     * Set in saveViewStates and then read and cleared in restoreViewStates; saveViewStates never
     * resets it to false, so it stays true until a restore uses it.
     */
    private var searchViewWasVisible: Boolean = false
    private var gridViewWasVisible: Boolean = false
    private lateinit var annotationPrefs: AnnotationPreferences
    /**
     * Zero-based index of the page last reported by onPageChanged; startNoteCreation reads this
     * page's text.
     */
    private var currentPage: Int = 0

    /**
     * Assigned in onDocumentLoaded. release and shareDocument check isInitialized, but
     * startNoteCreation and the mode-exit callbacks read it directly and throw if no document has
     * loaded yet.
     */
    private lateinit var document: DocumentHandle

    // The app's services (AppSession) start on first use.

    private val context = ContextProvider.instance

    /**
     * Undoes the four registrations made in onViewReady.
     */
    private fun unregisterListeners() {
        view.unregisterDocumentListener(this)
        view.unregisterAnnotationCreationModeChangeListener(this)
        view.unregisterAnnotationEditingModeChangeListener(this)
        view.unregisterTextSelectionModeChangeListener(this)
    }

    /**
     * Reached from every save outcome callback. Controllers, toolbar and listeners are torn down
     * only when a document exists and has no unsaved changes; otherwise only the orientation lock
     * is cleared.
     */
    override fun release() {
        if (::document.isInitialized) {
            if (!document.wasModified()) {
                view.unbindAnnotationEditingController()
                view.unbindAnnotationCreationController()
                view.unbindTextSelectionController()
                view.removeToolbar()
                unregisterListeners()
            }
        }
        view.setOrientationUnspecified()
    }

    /**
     * Grid and creation views are hidden first, so search is the only panel that can end up open;
     * toggleGrid mirrors this for the grid.
     */
    override fun toggleSearch() {
        view.hideGridView()
        view.hideCreationView()
        if (view.isSearchViewVisible()) {
            view.hideSearchView()
        } else {
            view.showSearchView()
        }
    }

    override fun toggleGrid() {
        view.hideSearchView()
        view.hideCreationView()
        if (view.isGridViewVisible()) {
            view.hideGridView()
        } else {
            view.showGridView()
        }
    }

    /**
     * Requires a loaded document. Text highlighting is offered only when the current page yields
     * non-empty text, so a page with no extractable text gets note creation without highlight.
     */
    override fun startNoteCreation() {
        view.hideSearchView();
        view.hideGridView();
        view.hideToolbar();
        view.showCreationView();

        val documentText = document.getPageText(currentPage)
        if (documentText.isNotEmpty()) {
            view.enableTextHighlight();
        } else {
            view.disableTextHighlight();
        }
    }

    /**
     * Save failures are only logged, and the share view opens even when the save failed. The
     * analytics event is sent only if the tracker reports it enabled, and a missing navDoc title
     * shows as an empty string.
     */
    override fun shareDocument() {
        if (::document.isInitialized) {
            try {
                document.saveIfModified();
            } catch (e: IOException) {
                logError(e.message);
            } catch (e: InvalidPSPDFKitLicenseException) {
                logError(e.message);
            }
            EventTracker.getInstance().apply {
                ShareDocumentEvent(navDoc).let {
                    if (EventTracker.isEnabled(it)) {
                        track(it)
                    }
                }
            }
            view.showShareView(navDoc?.title ?: "");
        }
    }

    /**
     * Closes one panel per back press, in the order creation, grid, search. Returning false tells
     * the caller nothing was consumed, so default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        if (view.isCreationViewVisible()) {
            view.hideCreationView()
            return true
        } else if (view.isGridViewVisible()) {
            view.hideGridView()
            return true
        } else if (view.isSearchViewVisible()) {
            view.hideSearchView()
            return true
        }
        return false
    }

    /**
     * The creation view is closed but not remembered, so restoreViewStates never reopens it.
     */
    override fun saveViewStates() {
        if (view.isGridViewVisible()) {
            gridViewWasVisible = true
        }
        if (view.isSearchViewVisible()) {
            searchViewWasVisible = true
        }
        if (view.isCreationViewVisible()) {
            view.hideCreationView()
        }
    }

    override fun restoreViewStates() {
        if (gridViewWasVisible) {
            gridViewWasVisible = false
            view.showGridView()
        }
        if (searchViewWasVisible) {
            searchViewWasVisible = false
            view.showSearchView()
        }
    }

    /**
     * The thumbnail bar, search view and thumbnail grid get the document before the field is set.
     * The network fetch runs in its own coroutine, so the single-page check at the end runs
     * without waiting for it.
     */
    override fun onDocumentLoaded(documentHandle: DocumentHandle) {
        view.setThumbnailBarDocument(documentHandle)
        view.setModularSearchViewDocument(documentHandle)
        view.setThumbnailGridDocument(documentHandle)
        document = documentHandle
        if (navDoc == null) {
            logWarning("Annotations not allowed")
        } else if (navDoc.isAnyAnnotationsAllowed) {
            navDoc?.let {
                val scope = CoroutineScope(Job() + Dispatchers.Main)
                val handler = CoroutineExceptionHandler { _, exception ->
                    exception.trace()
                }
                scope.launch(handler) {
                    val event = AppSession.eventRepository().event
                    // The URL builder is resolved at runtime and invoked reflectively
                    val annotationFetchUrl = try {
                        val scrollBarShift = ViewConfiguration.getScrollBarSize() shr 8
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassResolver.resolve(scrollBarShift, packedPosition.sign + 33, View.resolveSize(0, 0).toChar()) as Class<*>)
                                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                                .invoke(null, event.nodeUrl, event.eid, navDoc?.docId) as String
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException; rethrowing
                        // the cause lets the exception handler log the real error instead of the
                        // wrapper.
                        throw e.cause ?: e
                    }

                    val result = AppSession.eventRepository().getDocument(annotationFetchUrl)
                    // Only a Success result adds annotations. Error and Loading results are
                    // dropped without a message.
                    if (result is NetworkResult.Success) {
                        val pdfAnnotationDocument = result.data
                        // Highlights are added and announced before notes.
                        addHighlights(documentHandle, pdfAnnotationDocument)
                        addNotes(documentHandle, pdfAnnotationDocument)
                    }
                }
            }
        } else {
            view.showToastMessage("Annotations not allowed")
        }

        if (document.pageCount == 1) {
            view.hideThumbnailBar()
        }
    }

    /**
     * Does nothing without navDoc. The coroutine runs on the main dispatcher, and errors thrown
     * while building the URL go to the handler, which only logs them.
     */
    private fun saveAnnotations(documentHandle: DocumentHandle) {
        navDoc?.let {
            val scope = CoroutineScope(Job() + Dispatchers.Main)
            val handler = CoroutineExceptionHandler { _, exception ->
                exception.trace()
            }
            scope.launch(handler) {
                val event = AppSession.eventRepository().event
                // The URL builder is resolved at runtime and invoked reflectively
                val annotationSaveUrl = try {
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1, Color.red(0) + 32, (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                            .invoke(null, event.nodeUrl, event.eid, navDoc?.docId) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The map is built from the document's current annotations at the moment the
                // coroutine runs, not when the mode was exited.
                val annotationsMap = buildAnnotationsMap(documentHandle)

                val body = mutableMapOf<String, Any>()
                // The server receives a single "doc" key that wraps the whole annotation map.
                body["doc"] = annotationsMap
                val result = AppSession.eventRepository().sendAnnotations(annotationSaveUrl, body)
                when (result) {
                    is NetworkResult.Success -> {
                        result.data.apply {
                            // The first successful save of a new document returns status "created"
                            // and an id. Storing that id in docId means buildAnnotationsMap
                            // includes _id and fp_ext_id on the next save.
                            if (documentStatus == "created") navDoc?.docId = documentId
                        }
                    }
                    is NetworkResult.Error -> {
                        view.showToastMessage("Error while trying to save the pdf annotations")
                        result.exception.trace()
                    }
                    NetworkResult.Loading -> {}
                }
            }
        }

    }

    /**
     * Server pages are 1-based and SDK page indices are 0-based, so page 3 becomes index 2. Each
     * highlight gets at most one rect, and an empty list when highlightPdfRect is null. The rect
     * keeps PDF orientation, so lower-left (100,200) and upper-right (300,220) become RectF(100,
     * 220, 300, 200), with top above bottom. Every highlight is coloured yellow, whatever colour
     * it was stored with.
     */
    private suspend fun addHighlights(documentHandle: DocumentHandle, pdfAnnotationDocument: PdfAnnotationDocument) {
        val annotationList = ArrayList<PdfAnnotation>()
        for (annotation in pdfAnnotationDocument.annotations) {
            if (annotation.type == PdfAnnotationType.HIGHLIGHT.stringValue) {
                annotationList.add(annotation)
            }
        }

        for (element in annotationList) {
            val rects: MutableList<RectF> = mutableListOf()
            element.highlightPdfRect?.let {
                val left = it.lowerLeftX
                val top = it.upperRightY
                val right = it.upperRightX
                val bottom = it.lowerLeftY
                rects.add(RectF(left, top, right, bottom))
            }
            val pageEntry = element.page
            val rectEntry = HighlightAnnotation((pageEntry - 1), rects)
            rectEntry.color = Color.YELLOW
            rectEntry.contents = element.contents
            documentHandle.getAnnotationProvider().addAnnotationToPage(rectEntry)
            // The annotation is already in the provider at this point; notifyAnnotationChanged
            // only decides whether the view is told about it.
            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(rectEntry)
            }
        }

    }

    /**
     * Each note becomes a 30-point square anchored at its stored position. notePosX 50 and
     * notePosY 80 give RectF(50, 80, 80, 110). If either coordinate is missing, the square sits at
     * the page origin.
     */
    private suspend fun addNotes(documentHandle: DocumentHandle, pdfAnnotationDocument: PdfAnnotationDocument) {
        val annotationList = ArrayList<PdfAnnotation>()
        for (annotation in pdfAnnotationDocument.annotations) {
            if (annotation.type == PdfAnnotationType.TEXT.stringValue) {
                annotationList.add(annotation)
            }
        }

        val size = 30.0f

        for (element in annotationList) {
            val rect =
                    if (element.notePosX != null && element.notePosY != null) RectF(element.notePosX!!.toFloat(), element.notePosY!!.toFloat(), element.notePosX!!.toFloat() + size, element.notePosY!!.toFloat() + size)
                    else RectF(0.0f, 0.0f, size, size)

            val pageEntry = element.page
            // The page is converted from 1-based to 0-based, as in addHighlights. "Note" is passed
            // as the SDK note's icon name.
            val noteItem = NoteItem((pageEntry - 1), rect, element.contents, "Note")
            noteItem.color = Color.YELLOW
            documentHandle.getAnnotationProvider().addAnnotationToPage(noteItem)
            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(noteItem)
            }
        }

    }

    /**
     * Returns an empty map without navDoc. _id and fp_ext_id are sent only once docId is known,
     * for example after a "created" response in saveAnnotations. The map always includes
     * parent_doc_id, owner, type and annotations.
     */
    private fun buildAnnotationsMap(documentHandle: DocumentHandle): Map<String, Any> {
        return navDoc?.let { navDoc ->
            val annotationsMap = mutableMapOf<String, Any>()
            if (navDoc.docId != null) {
                annotationsMap["_id"] = navDoc.docId!!
                annotationsMap["fp_ext_id"] = navDoc.docId!!
            }
            annotationsMap["parent_doc_id"] = navDoc.parentDocId

            val user = AppSession.eventRepository().event
            annotationsMap["fp_owner"] = user.pid

            annotationsMap["type"] = "pdf"
            annotationsMap["fp_type"] = "note"

            val annotationList = mutableListOf<PdfAnnotation>()
            // Only notes and highlights are sent; annotations of any other type are left out of
            // the payload.
            val annotations = documentHandle.getAnnotationProvider().getAllAnnotationsOfType(EnumSet.of(AnnotationType.NOTE, AnnotationType.HIGHLIGHT))
            for (annotation in annotations) {
                if (annotation.type == AnnotationType.HIGHLIGHT) {
                    val highLightAnnotation = annotation as HighlightAnnotation
                    val annotationRects = highLightAnnotation.rects
                    // A highlight covering several rects is sent as several PdfAnnotation entries,
                    // one per rect, each with a single QuadPoints.
                    for (rect in annotationRects) {
                        // Corner order is top-left, top-right, bottom-left, bottom-right.
                        val quadPoints = QuadPoints(
                                rect.left,
                                rect.top,
                                rect.right,
                                rect.top,
                                rect.left,
                                rect.bottom,
                                rect.right,
                                rect.bottom)

                        val highLightPageBounds = PdfRect(
                                rect.bottom,
                                rect.top,
                                rect.left,
                                rect.right
                        )
                        // Page indices go back to 1-based. Creation time is sent in whole seconds,
                        // or 0 when the annotation has no creation date.
                        annotationList.add(PdfAnnotation(
                                highLightAnnotation.pageIndex + 1,
                                listOf(quadPoints),
                                PdfAnnotationType.HIGHLIGHT.stringValue,
                                highLightAnnotation.createdDate?.time?.div(1000) ?: 0,
                                highLightAnnotation.name,
                                highLightPageBounds,
                                null,
                                null,
                                highLightAnnotation.creator ?: ""
                        ))
                    }
                }
                if (annotation.type == AnnotationType.NOTE) {
                    val noteItem = annotation as NoteItem
                    // Notes carry no quad points, name or bounds. The position sent is the
                    // bounding box's left and top, each minus 30, so a box at left 50 is sent as
                    // 20.
                    annotationList.add(
                            PdfAnnotation(
                                    noteItem.pageIndex + 1,
                                    null,
                                    PdfAnnotationType.TEXT.stringValue,
                                    noteItem.createdDate?.time?.div(1000) ?: 0,
                                    null,
                                    null,
                                    noteItem.boundingBox.left - 30.0f,
                                    noteItem.boundingBox.top - 30.0f,
                                    noteItem.creator ?: ""
                            )
                    )
                }
            }
            annotationsMap["annotations"] = annotationList
            annotationsMap
        } ?: emptyMap()

    }

    /**
     * Does nothing without navDoc. When highlight annotations are not allowed, the view is not
     * told about the change and a toast appears instead, even though the annotation was already
     * added to the document.
     */
    private fun notifyAnnotationChanged(annotation: AnnotationItem) {
        navDoc?.let {
            if (it.isHighlightAnnotationsAllowed) {
                view.notifyAnnotationHasChanged(annotation)
            } else {
                view.showToastMessage("Annotations not allowed!")
            }
        }

    }

    /**
     * A failed load is ignored, so document stays uninitialized and release skips teardown.
     */
    override fun onDocumentLoadFailed(exception: Throwable?) {

    }

    /**
     * Returning true lets every save go ahead.
     */
    override fun onDocumentSave(documentHandle: DocumentHandle?, saveOptions: SaveOptions?): Boolean {
        return true
    }

    /**
     * Saved, failed and cancelled saves all end in release.
     */
    override fun onDocumentSaved(documentHandle: DocumentHandle) {
        release()
    }

    override fun onDocumentSaveFailed(documentHandle: DocumentHandle, exception: Throwable) {
        "onDocumentSaveFailed: ${exception.message}".trace()
        release()
    }

    override fun onDocumentSaveCancelled(documentHandle: DocumentHandle) {
        release()
    }

    override fun onDocumentZoomed(documentHandle: DocumentHandle?, pageIndex: Int, scaleFactor: Float) {

    }

    override fun onDocumentClick(): Boolean {
        return false
    }

    override fun onPageUpdated(documentHandle: DocumentHandle?, pageIndex: Int) {

    }

    /**
     * While the creation view is open, returning true consumes the tap so the toolbar does not
     * toggle. Otherwise each tap toggles the toolbar, and toggles the thumbnail bar unless navDoc
     * turns the page bar off. Returning false leaves the tap to the SDK's default handling.
     */
    override fun onPageClick(documentHandle: DocumentHandle, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?, clickedAnnotation: AnnotationItem?): Boolean {
        if (view.isCreationViewVisible()) {
            return true
        }
        if (view.isToolbarVisible()) {
            view.hideToolbar()
        } else {
            view.showToolbar()
        }

        if (navDoc == null) {
            if (view.isThumbnailBarVisible()) {
                view.hideThumbnailBar()
            } else {
                view.showThumbnailBar()
            }
        } else if (navDoc.isPageBarEnabled) {
            if (view.isThumbnailBarVisible()) {
                view.hideThumbnailBar()
            } else {
                view.showThumbnailBar();
            }
        }
        return false
    }

    override fun onPageChanged(documentHandle: DocumentHandle, pageIndex: Int) {
        currentPage = pageIndex;
    }

    /**
     * The toolbar is hidden while the creation controller is bound and comes back in
     * onExitAnnotationCreationMode.
     */
    override fun onEnterAnnotationCreationMode(controller: AnnotationCreationController) {
        view.bindAnnotationCreationController(controller)
        view.hideToolbar()
    }

    override fun onChangeAnnotationCreationMode(controller: AnnotationCreationController) {

    }

    /**
     * Annotations are uploaded only when the document reports changes. The upload runs
     * asynchronously, so the controller is unbound before it finishes.
     */
    override fun onExitAnnotationCreationMode(controller: AnnotationCreationController) {
        if (document.wasModified()) {
            saveAnnotations(document)
        }
        view.unbindAnnotationCreationController()
        view.showToolbar()
    }

    /**
     * The thumbnail bar is shown here even when navDoc disables the page bar; text selection mode
     * does the same.
     */
    override fun onEnterAnnotationEditingMode(controller: AnnotationEditingController) {
        view.bindAnnotationEditingController(controller)
        view.hideToolbar()
        view.showThumbnailBar()
    }

    override fun onChangeAnnotationEditingMode(controller: AnnotationEditingController) {

    }

    override fun onExitAnnotationEditingMode(controller: AnnotationEditingController) {
        if (document.wasModified()) {
            saveAnnotations(document)
        }
        view.unbindAnnotationEditingController()
        view.showToolbar()
    }

    override fun onEnterTextSelectionMode(controller: TextSelectionController) {
        view.bindTextSelectionController(controller)
        view.hideToolbar()
        view.showThumbnailBar()
    }

    /**
     * Unlike the annotation mode exits, leaving text selection never triggers an upload.
     */
    override fun onExitTextSelectionMode(controller: TextSelectionController) {
        view.unbindTextSelectionController()
        view.showToolbar()
    }

    /**
     * The annotation creator is set only when none is stored, navDoc exists and a current event is
     * available. First and last name are joined with no separator. The four listener registrations
     * here are what route document and mode events to this presenter.
     */
    override fun onViewReady() {
        annotationPrefs = AnnotationPreferences.get(context)
        val creatorName = annotationPrefs.getAnnotationCreator(null)
        if (creatorName == null && navDoc != null && AppSession.eventRepository().currentEvent != null) {
            val event = AppSession.eventRepository().currentEvent!!
            val firstName = event.userFirstName
            val lastName = event.userLastName
            annotationPrefs.setAnnotationCreator("$firstName$lastName")
        }
        view.registerDocumentListener(this)
        view.registerAnnotationCreationModeChangeListener(this)
        view.registerAnnotationEditingModeChangeListener(this)
        view.registerTextSelectionModeChangeListener(this)
        view.addToolbar()
        // Grid is off without navDoc or when live slides or live voting are on.
        if (navDoc == null ||
                navDoc.isLiveSlidesEnabled ||
                navDoc.isLiveVotingEnabled) {
            view.disableGrid()
        } else {
            view.enableGrid()
        }
        if (navDoc == null || navDoc.isTextSearchEnabled) {
            view.enableSearch()
        } else {
            view.disableSearch()
        }
        if (navDoc == null || navDoc.isFileSharingEnabled) {
            view.enableSharing()
        } else {
            view.disableSharing()
        }
        // Editing requires navDoc; unlike search and sharing, it is not enabled by default when
        // navDoc is missing.
        if (navDoc != null && navDoc.isAnyAnnotationsAllowed) {
            view.enableEdit()
        } else {
            view.disableEdit()
        }
        if (navDoc != null && !navDoc.isPageBarEnabled) {
            view.hideThumbnailBar()
        }
        // Q&A is disabled for every document.
        view.disableQnA()
        view.setToolbarTitle(navDoc?.title ?: "")
        navDoc?.let {
            if (it.isPortraitOnly) view.setOrientationPortraitMode()
        }
    }

    /**
     * A SupportSQLiteQuery built from an SQL string and optional positional arguments. The only
     * public constructor takes just the SQL, and the private ones pass no arguments.
     */
    class SimpleQuery private constructor(
            private val query: String?,
            private val bindArgs: Array<Any?>?
    ) : SqlQuery {

        private constructor() : this(null, null)

        constructor(sql: String?) : this(sql, null)

        /**
         * With no arguments, nothing is bound. Because the index is incremented before binding,
         * args[0] goes to position 1. Floats widen to double; Int, Short and Byte widen to long;
         * Boolean becomes 1 or 0. Any other type throws, and the message reports the 1-based
         * position.
         */
        override fun bindTo(program: SqlProgram) {
            val args = bindArgs ?: return
            var index = 0
            while (index < args.size) {
                val arg = args[index]
                // Bind positions are 1-based
                index++
                when (arg) {
                    null -> program.bindNull(index)
                    is ByteArray -> program.bindBlob(index, arg)
                    is Float -> program.bindDouble(index, arg.toDouble())
                    is Double -> program.bindDouble(index, arg)
                    is Long -> program.bindLong(index, arg)
                    is Int -> program.bindLong(index, arg.toLong())
                    is Short -> program.bindLong(index, arg.toLong())
                    is Byte -> program.bindLong(index, arg.toLong())
                    is String -> program.bindString(index, arg)
                    is Boolean -> program.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException("Cannot bind $arg at index $index Supported types: null, byte[], float, double, long, int, short, byte, string")
                }
            }
        }

        /**
         * Reports 0 when no arguments were given, which matches bindTo binding nothing.
         */
        override val argCount: Int
            get() = bindArgs?.size ?: 0

        /**
         * A null query falls back to the empty string, so this property never returns null.
         */
        override val sql: String
            get() = query ?: ""

    }

}
