/*
 * Runs a server-defined saveattach action against the stub server and checks its three results:
 * the document saved with its body, the photo stored as an attachment, and the document written by
 * the success action's POST. The action is built from a plain map and executed against the
 * fragment that the navigation host shows. The test then waits for the success request's document
 * before it checks the other two.
 */
package com.prirero.android.partb

import com.prirero.android.waitFor
import com.prirero.android.unselectEvent
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.sanofi17.R
import common.ActionFactory
import java.io.File
import java.net.URLEncoder
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.DocumentEndpoints

/**
 * A `saveattach` action, dispatched by name as the app runs server-defined actions
 * (ActionFactory.fromMap -> PrireRoFunction by its method), stores the document and its photo on the
 * server, then runs its "success" target: an `httpreq` POST that records the upload.
 */
@RunWith(RobolectricTestRunner::class)
class SaveAttachFunctionTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun saveattachUploadsTheDocumentAndPhotoThenRunsItsSuccessAction() {
        // Registers the document and attachment routes on the stub server before the activity
        // starts, so the action's requests land in the collections read below.
        DocumentEndpoints.register(server.server)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // The action runs against the destination currently shown inside the main layout's
        // navigation host. Both lookups are forced non-null, so a missing host or destination
        // fails here.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
            .childFragmentManager.primaryNavigationFragment!!
        // The temporary file stands for the photo, and the last assertion compares the stored
        // attachment with these same bytes.
        val photo = File.createTempFile("badge", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        // The success target carries its own httpreq parameters as URL-encoded JSON in the params
        // query. Its POST body creates upload-p1 under ev1, which is the key the test waits for.
        val log = URLEncoder.encode(
            """{"url":"${server.url()}/db/ev1","method":"POST","body":"{\"_id\":\"upload-p1\",\"doc\":\"photo-p1\"}"}""", "UTF-8")

        ActionFactory.fromMap(mapOf("method" to "saveattach", "params" to mapOf(
            "url" to "${server.url()}/db/ev1/photo-p1",
            "body" to mapOf("caption" to "Stand 12"),
            "attach" to mapOf("name" to "badge.jpg", "filepath" to photo.path),
            "on" to listOf(mapOf("event" to "success", "target" to "prirero://httpreq?params=$log")),
        ))).build().execute(shown)

        val docs = server.server.collection(DocumentEndpoints.DOCS)
        // The success POST is the last step, so its document appearing means the save and the
        // upload have already been handled.
        waitFor { docs.containsKey("ev1/upload-p1") }
        assertTrue(docs["ev1/photo-p1"]!!.contains("\"caption\":\"Stand 12\""))
        // The stub keeps attachments as Base64 text under the document path plus the file name, so
        // decoding must give back the exact bytes written to the temp file.
        assertArrayEquals(photo.readBytes(),
            Base64.getDecoder().decode(server.server.collection(DocumentEndpoints.ATTACHMENTS)["ev1/photo-p1/badge.jpg"]))
    }
}
