/*
 * Models an expandable master row of an agenda day. bindToViewHolder first lets the base class
 * fill the shared views, then draws the child sessions from rows into the binding's list.
 * isExpanded is view state only: Jackson ignores it and Java serialization skips it, so a freshly
 * read or restored row starts collapsed. Each onClick flips the flag and redraws the list from
 * scratch.
 */
package com.prirero.android.models.agenda

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.sanofi17.R

/** A row that groups sessions of one slot; a tap expands or collapses its sessions. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MasterAgendaRowInfo(
    override val id: String? = null,
    override val rowType: String? = null,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val start: String? = null,
    override val end: String? = null,
    override val isRegistered: Boolean? = null,
    override val description: String? = null,
    override val image: String? = null,
    override val actions: List<Map<String, Any>>? = null,
    override val nextPage: Map<String, Any>? = null,
    val rows: List<RegularAgendaRowInfo>? = null
) : BaseAgendaRowInfo() {

    @JsonIgnore
    @Transient
    var isExpanded: Boolean = false

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, simpleDayInfo: String) {
        super.bindToViewHolder(viewHolder, position, simpleDayInfo)
        // This runs after the base bind so the row's expansion state is applied again whenever a
        // recycled holder is bound to this row.
        showSessions(RowAgendaMasterBinding.bind(viewHolder.itemView))
    }

    fun onClick(binding: RowAgendaMasterBinding) {
        isExpanded = !isExpanded
        showSessions(binding)
    }

    private fun showSessions(binding: RowAgendaMasterBinding) {
        binding.progressBar.visibility = View.GONE
        binding.expandCollapse.rotation = if (isExpanded) 180f else 0f
        // Children are removed before the collapsed check, so both a collapse and a rebind of a
        // recycled holder drop sessions from an earlier draw.
        binding.list.removeAllViews()
        if (!isExpanded) {
            binding.list.visibility = View.GONE
            return
        }
        val inflater = LayoutInflater.from(binding.root.context)
        // When rows is null nothing is added, but the list is still made visible with no children.
        rows.orEmpty().forEach { row ->
            val rowView = inflater.inflate(R.layout.row_agenda_regular, binding.list, false)
            // Each child is inflated unattached, with the list passed only for layout params, then
            // filled by RegularAgendaRowInfo.bindViews so its image, tags and inline images show
            // as on a regular row.
            row.bindViews(rowView)
            binding.list.addView(rowView)
        }
        binding.list.visibility = View.VISIBLE
    }
}
