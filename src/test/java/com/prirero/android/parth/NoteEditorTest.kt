/*
 * Builds the note editor's view and presenter on a running activity without the fragment. A
 * NoteNavUi subclass supplies the activity as its context, takes the nav doc, and creates the
 * presenter from the view its onCreateView inflates. The test adds a photo, types text after it,
 * moves focus to the first element and adds a second photo. It then checks that the typed text
 * element appears exactly once among the elements.
 */
package com.prirero.android.parth

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.EditText
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.NoteEditorPresenter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The note editor (H3): the fragment can't be created here (NavFrg.onCreate decodes hidden strings), so
 * its view and presenter are built as onCreateView and onActivityCreated build them, on the activity.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * getContext is overridden because this instance is never attached to an activity, so the
     * inflater and the presenter need the host context supplied directly.
     */
    class Host(private val host: Context, doc: NoteNavDoc) : NoteNavUi() {
        override fun getContext(): Context = host

        val editor: NoteEditorPresenter

        init {
            setNavDoc(doc)
            hasToolbar = false
            editor = NoteEditorPresenter(this, doc, onCreateView(LayoutInflater.from(host), null, null))
            // Stored as the UI's presenter as well, so the UI and the test drive the same editor
            // instance.
            presenter = editor
        }
    }

    @Test
    fun photoOnAnEmptyFirstTextLeavesEachTextOnce() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Switches the theme to the bundled one before the view is inflated.
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        // The navtype selects the note subclass during parsing, which the cast to NoteNavDoc
        // relies on.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"note_nav","id":"note1","title":"Note","features":{"allow_rich_media_text":true}}""",
            NavDoc::class.java) as NoteNavDoc
        val ui = Host(activity, doc)
        val editor = ui.editor
        editor.addImage(Uri.parse("file:///photo1.jpg"))
        (ui.getChildAt(2) as EditText).setText("after the photo")
        // After the first photo, text is typed into the view at child index 2, and the last text
        // element is captured as the instance to count.
        val typed = editor.lastTextElement!!

        // Focus moves to the first element before the second photo is added.
        editor.focusedElement = editor.elements[0]
        editor.addImage(Uri.parse("file:///photo2.jpg"))

        // Counts by identity, so the same text element inserted twice is caught regardless of how
        // equals compares elements.
        assertEquals(1, editor.elements.count { it === typed })
    }
}
