package com.prirero.android.adapters.recyclerviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.Themer
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc

/**
 * A RecyclerView adapter over a list of row models of one nav doc: keeps the rows, inserts and
 * replaces them one at a time, and themes each row with the nav's theme directives.
 */
abstract class RecyclerModelAdapter<I, VH : RecyclerModelAdapter.ViewHolder<I>>(
    @JvmField protected val navDoc: RenderableNavDoc? = null
) : RecyclerView.Adapter<VH>() {

    @JvmField
    protected val list: MutableList<I> = ArrayList()

    /** The nav's theme directives, looked up once; null without a nav doc or theme entry. */
    protected val rowDirectives: JsonNode? by lazy {
        navDoc?.let { ThemeHelper.getInstance().loadTheme().getNav(it.id) }
    }

    val lastPosition: Int
        get() = list.size - 1

    /** The last row, or null when there are none. */
    val lastItem: I?
        get() = list.lastOrNull()

    override fun getItemCount(): Int = list.size

    fun getItem(position: Int): I = list[position]

    fun isEmpty(): Boolean = list.isEmpty()

    /** Replaces all rows. */
    open fun setItems(items: List<I>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun addItem(position: Int, item: I) {
        list.add(position, item)
        notifyItemInserted(position)
    }

    fun replaceItem(item: I, position: Int) {
        list[position] = item
        notifyItemChanged(position)
    }

    /** Applies the nav's row background to the row. */
    open fun themeView(holder: VH, data: I) {
        rowDirectives?.let { Themer.applyView(holder.itemView, it, null) }
    }

    open class ViewHolder<I>(itemView: View) : RecyclerView.ViewHolder(itemView)
}
