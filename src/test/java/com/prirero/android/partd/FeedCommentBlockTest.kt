/*
 * Builds feed blocks in a blocks list under Robolectric, then checks what their creators draw and
 * what their actions send. The first test does the loading by hand: it reads a nav doc from JSON,
 * loads its blocks through the doc's source loader, puts them in a BlocksListRecyclerAdapter
 * inside the activity's content view, and idles the main looper so the rows bind. The other tests
 * take the same path through showBlocksList. Script calls go to the rule's stub server, whose
 * handlers record what arrives and answer with fixed JSON. Every test must assign the shared list
 * field, because dropList reads it after each test.
 */
package com.prirero.android.partd

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.feed.CommentBlockCreator
import com.prirero.android.modules.feed.TopicBlockCreator
import com.prirero.android.unselectEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * A blocks list's feed post (a feed_comment with an inline answer) loads through the list's
 * SourceLoader, is drawn by its creators as BlocksListNavFragment's adapter draws it (author,
 * details, text, the answer inside the post, its buttons), and its "Like" button runs its script
 * and shows the button the script answers. A feed topic is drawn by its own creator: its title with
 * the channel it is in, time and description.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCommentBlockTest {
    /**
     * Exposed through its getter so JUnit applies the rule around each test; the tests reach its
     * server to register their script handlers.
     */
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    /**
     * Not set at construction: each test assigns it, and dropList reads it in teardown, so a test
     * that never assigned it would fail there.
     */
    private lateinit var list: RecyclerView

    /** The list goes, as when its screen closes: its rows are recycled and their feed blocks stop following reloads. */
    @After
    fun dropList() {
        list.adapter = null
    }

    @Test
    fun postShowsItsAnswerAndItsLikeButtonAnswersTheScript() {
        // The handler can run off the test thread, so the request body is kept in an
        // AtomicReference and read only after waitFor has seen the button change.
        val liked = AtomicReference<String>()
        // Answers the like script with a new label and a selected state; the test later expects
        // the button to show "Unlike", the label taken from this answer.
        server.server.handle("POST /app-scripts/feed-ui/like") { request ->
            liked.set(request.bodyText()); StubServer.Response.json(200, """{"label":"Unlike","selected":true}""")
        }
        // setup() drives the activity through creation and resume; idling the main looper runs its
        // posted work before the doc is read.
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The post carries one inline answer and one left action; the action's params
        // {"post":"c1"} are what the test later finds in the like call's body.
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue("""{
            "id":"nav_feed","navtype":"blocks_list_nav",
            "ds":{"type":"enum","source":[{"_id":"c1","type":"feed_comment","data":{
                "content":{"title":"Ada Lovelace","time":"5m","position":"Engineer","message":"Hello feed",
                    "inline_blocks":[{"_id":"i1","type":"feed_inline","author_id":"u2",
                        "data":{"content":{"title":"Bob","time":"1m","message":"Welcome!"},"actions":{}}}]},
                "actions":{"left_actions":[{"label":"Like","order":1,"action":{"path":"feed-ui/like","params":{"post":"c1"}}}]}}}]}
        }""", NavDoc::class.java) as BlocksListNavDoc

        // As BlocksListNavFragment.loadSources: the doc's blocks, drawn by the list's adapter.
        val blocks = runBlocking { navDoc.sourceLoader.load<List<BlockInfo<*, *>>>().first() }.toMutableList()
        // The layout manager is set first, because a RecyclerView without one lays out no rows;
        // the adapter is set only after the list is in the content view, and the idle then binds
        // row 0.
        list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(list)
        // No theme nav is passed as the second argument here, unlike in showBlocksList.
        list.adapter = BlocksListRecyclerAdapter(blocks, null)
        shadowOf(Looper.getMainLooper()).idle()

        // findViewHolderForAdapterPosition gives null for a row that was never laid out, so the
        // cast depends on the idle above.
        val holder = list.findViewHolderForAdapterPosition(0) as BlocksListRecyclerAdapter.BlockHolder
        assertTrue(holder.creator is CommentBlockCreator)
        val post = holder.itemView
        assertEquals("Ada Lovelace", post.findViewById<TextView>(R.id.tvName)!!.text.toString())
        // The info line joins the time and the position with " • ": "5m" and "Engineer" give "5m •
        // Engineer".
        assertEquals("5m • Engineer", post.findViewById<TextView>(R.id.tvInfo)!!.text.toString())
        assertEquals("Hello feed", post.findViewById<TextView>(R.id.tvComment)!!.text.toString())
        // The answer's views are searched only inside the post's inner block container, so tvName
        // here is the answer's name and not the post author's.
        val answers = post.findViewById<LinearLayout>(R.id.llInnerBlocks)!!
        val answerName = answers.findViewById<TextView>(R.id.tvName)!!
        assertEquals("Bob", answerName.text.toString())
        // The answer's text is looked up within the name's parent, so it comes from the answer's
        // own layout rather than from the post's tvComment.
        assertEquals("Welcome!", (answerName.parent as ViewGroup).findViewById<TextView>(R.id.tvComment)!!.text.toString())

        // The first child of the left actions row is the Like button, the only action, with order
        // 1.
        val like = post.findViewById<LinearLayout>(R.id.llLeftActions)!!.getChildAt(0)
        assertEquals("Like", like.findViewById<TextView>(R.id.tvActionLabel)!!.text.toString())
        // The click sends the script call asynchronously; waitFor polls until the label shows the
        // one the stub answered.
        like.performClick()
        waitFor { like.findViewById<TextView>(R.id.tvActionLabel)!!.text.toString() == "Unlike" }
        // The recorded body is parsed as JSON, and its "post" field must equal the action param
        // "c1", so the params pass through into the script call.
        assertEquals("c1", ObjectMapperFactory.getObjectMapper().readTree(liked.get()).path("post").asText())
    }

    @Test
    fun topicShowsItsTitleTimeAndDescription() {
        list = showBlocksList("""[{"_id":"t1","type":"feed_topic","data":{
            "content":{"title":"Ada Lovelace","feed_channel":{"preposition":"in","name":"Keynotes"},
                "time":"2h","description":"Slides are online"},"actions":{}}}]""")

        val topic = list.creatorAt(0) as TopicBlockCreator
        // The title joins the topic's title, the channel's preposition and the channel's name with
        // single spaces, giving "... in Keynotes".
        assertEquals("Ada Lovelace in Keynotes", topic.viewHolder.tvTitle.text.toString())
        assertEquals("2h", topic.viewHolder.tvTime.text.toString())
        assertEquals("Slides are online", topic.viewHolder.tvDescription.text.toString())
    }

    /** The answers' "load previous" whose script fails leaves the app running (a coroutine crash reaches the main thread's handler). */
    @Test
    fun answersLoadPreviousThatFailsDoesNotCrash() {
        // Counted atomically because the stub server's handler increments it off the test thread.
        val calls = AtomicInteger()
        // A 500 answer makes the load-previous script fail.
        server.server.handle("POST /app-scripts/feed-ui/previous") { calls.incrementAndGet(); StubServer.Response.json(500, "{}") }
        // The inline answer carries previous_page and a load_previous action that points at the
        // failing path; the test then clicks the view tagged LoadMoreInnerBlocks.
        list = showBlocksList("""[{"_id":"c1","type":"feed_comment","data":{
            "content":{"title":"Ada Lovelace","time":"5m","message":"Hello feed",
                "inline_blocks":[{"_id":"i1","type":"feed_inline","author_id":"u2","data":{
                    "content":{"title":"Bob","time":"1m","message":"Welcome!","previous_page":{"before":"i1"}},
                    "actions":{"load_previous":{"label":"Earlier answers","path":"feed-ui/previous"}}}}]},
            "actions":{}}}]""")

        // Exceptions that reach the current thread's handler are collected instead of ending the
        // run; the handler saved here is restored in the finally block, so later tests keep the
        // original.
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // The scope job's children are snapshotted before the click, so the one child that is
            // new after the click is the load the click launched.
            val job = ServiceLocator.scope.coroutineContext.job
            val running = job.children.toSet()
            list.findViewWithTag<TextView>("LoadMoreInnerBlocks")!!.performClick()
            // first throws if the click launched no new coroutine in that scope.
            val load = job.children.first { it !in running }
            // Waiting for the load to complete ensures that any crash from its failure has reached
            // the handler before the assertions run.
            waitFor { load.isCompleted }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // Exactly one call reached the server: the click sent the script call once.
        assertEquals(1, calls.get())
        // Comparing with an empty list puts any collected throwable into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
