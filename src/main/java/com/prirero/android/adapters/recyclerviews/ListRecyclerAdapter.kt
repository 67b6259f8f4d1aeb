/*
 * Backs a RecyclerView with a mutable list of row infos that the nav doc's inflater turns into
 * views. Both creation and binding first hand the inflater the nav theme directives, then let it
 * build, prepare and bind the holder. The directives are looked up from ThemeHelper by the nav
 * doc's id and then cached. getVisibleList drives both the item count and binding, so subclasses
 * can filter what is shown by overriding it.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

/**
 * Generic recyclerview adapter handling [BaseRowInflater] and simple click handling
 */
open class ListRecyclerAdapter<ND : RenderableNavDoc, VH : BaseRowInflater.ViewHolder, I : BaseRowInfo>(
    @JvmField protected var navDoc: ND
) : RecyclerView.Adapter<VH>() {


    @JvmField
    protected var list: MutableList<I> = mutableListOf()
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Cache for getNavThemeDirectives; it stays null until a lookup finds an entry, so a missing
     * theme entry is looked up again on every call.
     */
    private var navThemeDirective: JsonNode? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return navDoc.inflater.run {
            // The inflater is reached through navDoc and may serve other lists, so the directives
            // are set on it right before each use.
            navThemeDirectives = getNavThemeDirectives()
            createViewHolder(inflateView(parent))
        } as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getVisibleList()[position]
        return with(navDoc.inflater) {
            navThemeDirectives = getNavThemeDirectives()
            prepare(holder, item)
            bind(holder, item)
            if (itemClickListener != null) {
                // Attached only if a listener exists at bind time; the lambda reads the field when
                // clicked, so a listener cleared later makes these clicks do nothing.
                holder.itemView.setOnClickListener { itemClickListener?.onItemClick(item) }
            }
        }
    }

    override fun getItemCount() = getVisibleList().size

    protected open fun getNavThemeDirectives(): JsonNode? {
        return if (navThemeDirective != null) {
            navThemeDirective
        } else {
            navThemeDirective =
                ThemeHelper.getInstance().loadTheme().getNav(navDoc.id)
            navThemeDirective
        }
    }

    open fun getNavDoc(): ND {
        return navDoc
    }

    open fun isEmpty() = list.isEmpty()


    /**
     * Neither clear nor addAll notifies the adapter, so callers must trigger the redraw
     * themselves.
     */
    open fun clear() {
        list.clear()
    }

    open fun addAll(list: List<@JvmSuppressWildcards I>) {
        this.list.addAll(list)
    }

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * The default shows the whole list; getItemCount and onBindViewHolder both index this result,
     * so an override must return a list that agrees for both.
     */
    open fun getVisibleList(): List<I> {
        return list
    }

    open fun getInitialValues(): List<I> {
        return list
    }

    interface OnItemClickListener {
        fun onItemClick(item: BaseRowInfo)
    }
}
