package com.prirero.android.partd

import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.util.Collections

/**
 * A blocks list whose blocks are [blocksJson] (an enum ds), loaded and drawn as BlocksListNavFragment does
 * (its loader's blocks into a BlocksListRecyclerAdapter), in a plain RecyclerView: the fragment itself
 * can't be opened here (hidden strings), as every nav-doc screen.
 */
fun showBlocksList(blocksJson: String): RecyclerView {
    val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
    val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
        """{"id":"nav_blocks","navtype":"blocks_list_nav","title":"Blocks","ds":{"type":"enum","source":$blocksJson}}""",
        NavDoc::class.java)

    val blocks = runBlocking { navDoc.sourceLoader.load<List<BlockInfo<*, *>>>().first() }
    val adapter = BlocksListRecyclerAdapter(blocks.toMutableList(), ThemeHelper.getInstance().loadTheme().getNav(navDoc.id))
    val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
    }
    activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(list,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    shadowOf(Looper.getMainLooper()).idle()
    return list
}

/** The creator that drew the list's row at [position]. */
fun RecyclerView.creatorAt(position: Int): BlockCreator<*, *, *> =
    (findViewHolderForAdapterPosition(position) as BlocksListRecyclerAdapter.BlockHolder).creator!!

/** Binds the list's [row] to the block at [position], as the list does when it reuses a row on scrolling. */
fun RecyclerView.bindRow(row: RecyclerView.ViewHolder, position: Int) =
    (adapter as BlocksListRecyclerAdapter).bindViewHolder(row as BlocksListRecyclerAdapter.BlockHolder, position)

/** The bodies of the calls of the app script at [path] that the stub server answers, as they come in. */
fun StubServerRule.scriptCalls(path: String): List<String> = Collections.synchronizedList(ArrayList<String>()).also { calls ->
    server.handle("POST /app-scripts/$path") { calls.add(it.bodyText()); StubServer.Response.json(200, "{}") }
}
