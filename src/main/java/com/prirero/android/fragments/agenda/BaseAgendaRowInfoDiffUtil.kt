/*
 * Tells a list diff how to match agenda rows: rows with the same id count as one item, and that
 * item is rebound only when the two rows are not equal.
 */
package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil

import com.prirero.android.models.agenda.BaseAgendaRowInfo

class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {

    override fun areItemsTheSame(
        oldItem: BaseAgendaRowInfo,
        newItem: BaseAgendaRowInfo,
    ): Boolean {
        // Matching ids let a changed row be updated in place instead of removed and reinserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: BaseAgendaRowInfo,
        newItem: BaseAgendaRowInfo,
    ): Boolean {
        return oldItem == newItem
    }
}
