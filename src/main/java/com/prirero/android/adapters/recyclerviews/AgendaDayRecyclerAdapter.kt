/*
 * Shows one agenda day as a paged list in which each row is drawn with a banner, master or regular
 * layout, chosen by the row's rowType. getItemViewType maps that string to a layout resource id.
 * onCreateViewHolder inflates the same id and picks the matching holder. onBindViewHolder lets the
 * row info fill the holder and then sets the click handling. Master rows handle their own clicks;
 * other rows open session details in offline mode and run their actions otherwise.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.sanofi17.R
import common.ActionFactory
import androidx.fragment.app.findFragment

/**
 * isInOfflineMode decides what a click on a non-master row does; simpleDayInfo is passed unchanged
 * to every bind and into the session details arguments.
 */
class AgendaDayRecyclerAdapter(
    private val isInOfflineMode: Boolean,
    private val simpleDayInfo: String
) :
    PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
        return LayoutInflater.from(parent.context).run {
            // viewType is the layout id returned by getItemViewType, so it is inflated directly;
            // any id other than banner or master gets the regular holder.
            when (viewType) {
                R.layout.row_agenda_banner -> BannerAgendaViewHolder(
                    inflate(
                        viewType,
                        parent,
                        false
                    )
                )
                R.layout.row_agenda_master -> MasterAgendaViewHolder(
                    inflate(
                        viewType,
                        parent,
                        false
                    )
                )
                else -> RegularAgendaViewHolder(
                    inflate(
                        viewType,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // The row info fills the holder itself through bindToViewHolder, so the adapter never
        // touches the holder bindings here.
        val itemInfo = getItem(position) as BaseAgendaRowInfo
        itemInfo.bindToViewHolder(holder, position, simpleDayInfo)
        // The listener is set again on every bind, so a recycled holder replaces the listener from
        // its previous position and acts on its current item.
        holder.itemView.setOnClickListener {
            // Master rows are detected by holder type, not by rowType; the cast below relies on
            // rows mapped to the master layout carrying a MasterAgendaRowInfo.
            if (holder is MasterAgendaViewHolder) {
                (itemInfo as MasterAgendaRowInfo).onClick(holder.binding)
            } else {
                if (isInOfflineMode) {
                    val args = Bundle().apply {
                        val sessionDetailsFragmentArgs =
                            SessionDetailsFragment.toSessionDetails(
                                itemInfo,
                                simpleDayInfo
                            )
                        // The converted session details are stored under ARGS_SESSION_DETAILS and
                        // passed with the to_fragment_session_details navigation below.
                        putParcelable("ARGS_SESSION_DETAILS", sessionDetailsFragmentArgs as Parcelable)
                    }
                    holder.itemView.findNavController()
                        .navigate(R.id.to_fragment_session_details, args)
                } else {
                    // Each action entry is copied into a HashMap, built into an action and
                    // executed against the fragment that hosts this row; a null action list does
                    // nothing.
                    itemInfo.actions?.forEach {
                        ActionFactory.fromMap(HashMap(it)).build().execute(holder.itemView.findFragment())
                    }
                }
            }
        }
    }

    /**
     * Returns a layout resource id rather than a small index: "master" gives row_agenda_master,
     * "banner" gives row_agenda_banner, and any other value gives the regular layout.
     */
    override fun getItemViewType(position: Int): Int =
        when ((getItem(position) as BaseAgendaRowInfo).rowType) {
            "master" -> R.layout.row_agenda_master
            "banner" -> R.layout.row_agenda_banner
            else -> R.layout.row_agenda_regular
        }

    /**
     * Common base type so one adapter can hold all three holders; each subclass binds its layout
     * once, when the holder is created.
     */
    open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaMasterBinding.bind(itemView)
    }

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaRegularBinding.bind(itemView)
    }

    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaBannerBinding.bind(itemView)
    }

    /**
     * Contract for filling a holder with its adapter position and the day info, matching the call
     * made in onBindViewHolder.
     */
    interface AgendaBinder {
        fun bindToViewHolder(
            viewHolder: BaseAgendaRowViewHolder,
            position: Int,
            simpleDayInfo: String
        )
    }
}
