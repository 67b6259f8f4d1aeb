/*
 * Draws list-type blocks through showBlocksList and checks their views, the rebinding of a row,
 * in-app "blocks:insert" notifications and swipe callbacks. The insert tests build a
 * BlocksListNavFragment that is never opened. They set its nav doc, blocks, searchBlocks,
 * adapterCollection and adapter by hand, reach its reload receiver through the private
 * getAppReloadReceiver by reflection, and pass it InAppNotificationIntents. blocks holds every
 * block and adapterCollection what is shown; during a search, new blocks join blocks but leave the
 * shown results as they are. The swipe tests attach a fragment held at INITIALIZED and query a
 * BlocksListSwipeCallback for a row's swipe directions and background.
 */
package com.prirero.android.partd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.StubServerRule
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksListSwipeCallback
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.unselectEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A blocks list's text, image, list header, list row and empty state blocks are drawn in their
 * layouts (inflated by BlockType's numbers): the title the base creator fills, the text's body, the
 * image with its description, the header's and the row's subtitles, the empty state's text; a row reused for
 * another block shows that block's subtitle.
 */
@RunWith(RobolectricTestRunner::class)
class ListBlocksTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun textImageHeaderRowAndEmptyStateBlocksAreDrawn() {
        // The image URL points at the stub server; the test checks only the image view's
        // visibility and description, not that the image loaded.
        val list = showBlocksList("""[
            {"_id":"hello","type":"text","data":{"content":{"title":"Welcome","body":"Doors open at nine"}}},
            {"_id":"venue","type":"image","data":{"content":{"title":"Venue","image":"${server.url()}/venue.png","content_description":"The hall"}}},
            {"_id":"head","type":"list_header","data":{"content":{"title":"Speakers","subtitle":"Day one"}}},
            {"_id":"ada","type":"list_row","data":{"content":{"title":"Ada Lovelace","subtitle":"Keynote"}}},
            {"_id":"none","type":"empty_state","data":{"content":{"title":"No sessions yet"}}}]""")

        val text = list.creatorAt(0).viewHolder.blockView
        assertEquals("Welcome", text.findViewById<TextView>(R.id.block_title)!!.text.toString())
        assertEquals("Doors open at nine", text.findViewById<TextView>(R.id.block_body)!!.text.toString())

        val image = list.creatorAt(1).viewHolder.blockView
        assertEquals("Venue", image.findViewById<TextView>(R.id.block_title)!!.text.toString())
        val imageView = image.findViewById<ImageView>(R.id.block_image)!!
        assertEquals(View.VISIBLE, imageView.visibility)
        assertEquals("The hall", imageView.contentDescription)

        val header = list.creatorAt(2).viewHolder.blockView
        assertEquals("Speakers", header.findViewById<TextView>(R.id.listHeaderTitle)!!.text.toString())
        assertEquals("Day one", header.findViewById<TextView>(R.id.listHeaderSubtitle)!!.text.toString())

        val row = list.creatorAt(3).viewHolder.blockView
        assertEquals("Ada Lovelace", row.findViewById<TextView>(R.id.block_title)!!.text.toString())
        assertEquals("Keynote", row.findViewById<TextView>(R.id.block_subtitle)!!.text.toString())

        val empty = list.creatorAt(4).viewHolder.blockView
        assertEquals("No sessions yet", empty.findViewById<TextView>(R.id.emptyStateText)!!.text.toString())
        // The empty state block gives no image in its content, and its image view is expected to
        // be GONE.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.emptyStateImage)!!.visibility)
    }

    @Test
    fun aReusedListRowShowsItsSubtitle() {
        val list = showBlocksList("""[
            {"_id":"hall","type":"list_row","data":{"content":{"title":"Main hall"}}},
            {"_id":"acme","type":"list_row","data":{"content":{"title":"Acme","subtitle":"Stand A12"}}}]""")
        // Row 0 was first bound to "hall", which has no subtitle; rebinding it to position 1
        // checks that the subtitle gets set and made visible rather than kept from the first bind.
        val row = list.findViewHolderForAdapterPosition(0)!!
        list.bindRow(row, 1)

        val subtitle = row.itemView.findViewById<TextView>(R.id.block_subtitle)!!
        assertEquals("Stand A12", subtitle.text.toString())
        assertEquals(View.VISIBLE, subtitle.visibility)
    }

    @Test
    fun anInsertNotificationWithOneBlockAddsItAtTheBottom() {
        // The fragment is never added to an activity; its nav doc, blocks and adapter are set by
        // hand.
        val fragment = BlocksListNavFragment().apply {
            setNavDoc(ObjectMapperFactory.getObjectMapper().readValue(
                """{"_id":"nav_blocks","navtype":"blocks_list_nav","title":"Blocks","ds":{"type":"enum","source":[]}}""", NavDoc::class.java) as BlocksListNavDoc)
            blocks = mutableListOf()
            // The adapter is given the fragment's own adapterCollection, so what the receiver puts
            // there is what the adapter shows.
            adapter = BlocksListRecyclerAdapter(adapterCollection, null)
        }
        // getAppReloadReceiver is private, hence the reflection and isAccessible; the receiver it
        // returns is where in-app notifications arrive.
        val receiver = BlocksListNavFragment::class.java.getDeclaredMethod("getAppReloadReceiver")
            .apply { isAccessible = true }.invoke(fragment) as BaseAppReloadReceiver

        // The target matches the doc's _id "nav_blocks", and "block" holds a single block as
        // nested maps, the form a notification carries.
        receiver.handleReloadIntent(InAppNotificationIntent("blocks:insert", mapOf("target" to "nav_blocks", "add_to" to "bottom",
            "block" to hashMapOf("_id" to "ada", "type" to "list_row", "data" to hashMapOf("content" to hashMapOf("title" to "Ada Lovelace"))))))

        // The empty blocks list gains the new row at the bottom: [] becomes [ada].
        assertEquals(listOf("ada"), fragment.blocks.map { it.id })
    }

    @Test
    fun anInsertNotificationWithSeveralBlocksDuringASearchKeepsTheResultsShown() {
        // All blocks are ada and bob; the search "ada" shows only ada.
        val (fragment, receiver) = blocksList(listOf("ada", "bob"), "ada", listOf("ada"))

        // "blocks" carries a list, and both entries are appended in order after the existing two.
        receiver.handleReloadIntent(InAppNotificationIntent("blocks:insert", mapOf("target" to "nav_blocks", "add_to" to "bottom",
            "blocks" to listOf(rowBlock("cyd"), rowBlock("dan")))))

        assertEquals(listOf("ada", "bob", "cyd", "dan"), fragment.blocks.map { it.id })
        // The shown search results stay [ada]: the new rows don't match the search and aren't
        // added to what is shown.
        assertEquals(listOf("ada"), fragment.adapterCollection.map { it.id })
    }

    @Test
    fun aBottomInsertNotificationDuringASearchKeepsTheResultsShown() {
        val (fragment, receiver) = blocksList(listOf("ada", "bob"), "ada", listOf("ada"))

        receiver.handleReloadIntent(InAppNotificationIntent("blocks:insert", mapOf("target" to "nav_blocks", "add_to" to "bottom",
            "block" to rowBlock("cyd"))))

        assertEquals(listOf("ada", "bob", "cyd"), fragment.blocks.map { it.id })
        assertEquals(listOf("ada"), fragment.adapterCollection.map { it.id })
    }

    @Test
    fun aTopInsertNotificationDuringASearchKeepsTheResultsShown() {
        val (fragment, receiver) = blocksList(listOf("ada", "bob"), "ada", listOf("ada"))

        // Without add_to, the block goes on top: [ada, bob] becomes [cyd, ada, bob].
        receiver.handleReloadIntent(InAppNotificationIntent("blocks:insert", mapOf("target" to "nav_blocks", "block" to rowBlock("cyd"))))

        assertEquals(listOf("cyd", "ada", "bob"), fragment.blocks.map { it.id })
        assertEquals(listOf("ada"), fragment.adapterCollection.map { it.id })
    }

    @Test
    fun aTopInsertNotificationWhileTheListHasNoViewAddsItOnTop() {
        // With no search, adapterCollection starts as [ada], and the fragment has no view.
        val (fragment, receiver) = blocksList(listOf("ada"))

        receiver.handleReloadIntent(InAppNotificationIntent("blocks:insert", mapOf("target" to "nav_blocks", "block" to rowBlock("bob"))))

        // The top insert reaches what is shown even without a view: [ada] becomes [bob, ada].
        assertEquals(listOf("bob", "ada"), fragment.adapterCollection.map { it.id })
    }

    @Test
    fun eachSwipedRowShowsItsOwnSwipeColour() {
        // Two topics, each with a right swipe action, one with a red background and one with a
        // green one.
        val list = showBlocksList("""[
            {"_id":"t1","type":"feed_topic","data":{"content":{"title":"Keynote"},"actions":{},
                "swipe_actions":[{"direction":"right","background_color":"#FF0000","icon":"star","icon_tint":"#FFFFFF","action":{"path":"feed-ui/star"}}]}},
            {"_id":"t2","type":"feed_topic","data":{"content":{"title":"Workshop"},"actions":{},
                "swipe_actions":[{"direction":"right","background_color":"#00FF00","icon":"star","icon_tint":"#FFFFFF","action":{"path":"feed-ui/star"}}]}}]""")
        val swipe = swipeCallbackOf(list)

        // Swipe directions are asked for each row in turn, and the background is read afterwards.
        swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)!!)
        swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(1)!!)

        // leftBackground is private and read by reflection; after both calls it must hold the
        // second row's green, not the first row's red.
        val strip = BlocksListSwipeCallback::class.java.getDeclaredField("leftBackground")
            .apply { isAccessible = true }.get(swipe) as ColorDrawable
        assertEquals(Color.GREEN, strip.color)
    }

    @Test
    fun aSwipeActionWithoutColourOrTintStillSwipes() {
        val list = showBlocksList("""[{"_id":"t1","type":"feed_topic","data":{"content":{"title":"Keynote"},"actions":{},
            "swipe_actions":[{"direction":"left","icon":"trash","action":{"path":"feed-ui/delete"}}]}}]""")

        // Without background_color or icon_tint, the left swipe action still yields
        // ItemTouchHelper.LEFT.
        assertEquals(ItemTouchHelper.LEFT, swipeCallbackOf(list).getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)!!))
    }

    /** A list row block with the id [id], as a notification carries it. */
    private fun rowBlock(id: String) = hashMapOf("_id" to id, "type" to "list_row", "data" to hashMapOf("content" to hashMapOf("title" to id)))

    /**
     * A BlocksListNavFragment (not opened, as its screen can't open here, so without a view) holding the blocks [ids]
     * and showing them, or with a search [query] its [results]; with the receiver of its in-app notifications.
     */
    private fun blocksList(ids: List<String>, query: String? = null, results: List<String> = emptyList()): Pair<BlocksListNavFragment, BaseAppReloadReceiver> {
        val mapper = ObjectMapperFactory.getObjectMapper()
        val fragment = BlocksListNavFragment().apply {
            // params gets a search entry only when a query is given: with "ada" it becomes
            // {"search":"ada"}, otherwise {}.
            setNavDoc(mapper.readValue("""{"_id":"nav_blocks","navtype":"blocks_list_nav","title":"Blocks",
                "ds":{"type":"enum","source":[],"params":{${if (query == null) "" else "\"search\":\"$query\""}}}}""", NavDoc::class.java) as BlocksListNavDoc)
            // Each id becomes a list_row BlockInfo through convertValue of the same nested maps a
            // notification carries.
            blocks = ids.map { mapper.convertValue(rowBlock(it), BlockInfo::class.java) }.toMutableList()
            searchBlocks = results.map { mapper.convertValue(rowBlock(it), BlockInfo::class.java) }.toMutableList()
            // What is shown starts as blocks when there is no query and as searchBlocks otherwise;
            // for example, ids [ada, bob] with query "ada" and results [ada] show only ada.
            adapterCollection.addAll(if (query == null) blocks else searchBlocks)
            adapter = BlocksListRecyclerAdapter(adapterCollection, null)
        }
        return fragment to BlocksListNavFragment::class.java.getDeclaredMethod("getAppReloadReceiver")
            .apply { isAccessible = true }.invoke(fragment) as BaseAppReloadReceiver
    }

    /** The swipe callback of a BlocksListNavFragment showing [list]'s blocks (attached only, as its screen can't open here). */
    private fun swipeCallbackOf(list: RecyclerView): BlocksListSwipeCallback {
        // The fragment shares the list's adapter, so the callback sees the same rows; it is added
        // capped at INITIALIZED, so it is attached but its view is never created.
        val fragment = BlocksListNavFragment().apply { adapter = list.adapter as BlocksListRecyclerAdapter }
        (list.context as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(fragment, null).setMaxLifecycle(fragment, Lifecycle.State.INITIALIZED).commitNow()
        return BlocksListSwipeCallback(fragment)
    }
}
