package com.prirero.android.models.agenda

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.sanofi17.R
import java.io.Serializable

/**
 * One row of an agenda day, as the sessions data source pages it. "master" rows group sessions,
 * any other row type (regular sessions, "banner") is a [RegularAgendaRowInfo]. The last row of a
 * page carries the key of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "row_type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class
)
@JsonSubTypes(JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"))
abstract class BaseAgendaRowInfo : Serializable {
    abstract val id: String?
    abstract val rowType: String?
    abstract val title: String?
    abstract val subtitle: String?
    abstract val start: String?
    abstract val end: String?
    abstract val isRegistered: Boolean?
    abstract val description: String?
    abstract val image: String?
    abstract val actions: List<Map<String, Any>>?
    abstract val nextPage: Map<String, Any>?

    /** Called by the agenda day adapter with the row's holder, its position and the day label. */
    open fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, simpleDayInfo: String) {
        bindViews(viewHolder.itemView)
    }

    /** Fills the views the row layouts share; a view the layout lacks is skipped. */
    open fun bindViews(itemView: View) {
        itemView.findViewById<TextView>(R.id.title)?.setTextOrHide(title)
        itemView.findViewById<TextView>(R.id.subtitle)?.setTextOrHide(subtitle)
        itemView.findViewById<TextView>(R.id.startTime)?.setTextOrHide(start)
        itemView.findViewById<TextView>(R.id.endTime)?.setTextOrHide(end)
        itemView.findViewById<ImageView>(R.id.registeredCheck)?.visibility =
            if (isRegistered == true) View.VISIBLE else View.GONE
    }

    protected fun TextView.setTextOrHide(value: String?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
