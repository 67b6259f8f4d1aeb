/*
 * Turns row infos into views through the nav doc's inflater. The inflater creates and binds each
 * view holder, and before that it is given the theme's nav JSON for the doc, which is cached after
 * the first non-null lookup. Binding also attaches the adapter's click listener, and recycling
 * clears a holder's image so its next row starts empty.
 */
package o

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class RowAdapter(private val navDoc: DecoratedNavDoc) :
    BaseRowAdapter<BaseRowInfo, RowInflater.RowViewHolder>(RowDiffCallback) {

    /**
     * Nav JSON for [navDoc], looked up once and handed to the row inflater.
     */
    private var navJson: JsonNode? = null

    /**
     * While the lookup keeps returning null, each call repeats it.
     */
    private fun getNavJson(): JsonNode? {
        if (navJson == null) {
            navJson = ThemeHelper.getCurrent().getTheme().getNav(this.navDoc)
        }
        return navJson
    }

    override fun onBindViewHolder(holder: RowInflater.RowViewHolder, position: Int) {
        val rowInfo = getItem(position)
        val inflater = navDoc.inflater

        // With no inflater, the row keeps its old content but can still get the click listener.
        if (inflater != null) {
            inflater.navJson = getNavJson()
            inflater.bindRow(holder, rowInfo)
            inflater.bindData(holder, rowInfo)
        }

        // Rows bound while the listener is null get no new handler until they are bound again.
        onRowClickListener?.let { listener ->
            holder.itemView.setOnClickListener { notifyRowClick(listener, rowInfo) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowInflater.RowViewHolder {
        val inflater = navDoc.inflater
        inflater.navJson = getNavJson()
        val row = inflater.createView(parent)
        return inflater.createViewHolder(row)!!
    }

    override fun onViewRecycled(holder: RowInflater.RowViewHolder) {
        super.onViewRecycled(holder)
        val imageView = holder.imageView
        if (imageView != null) {
            imageView.background = null
            imageView.setImageBitmap(null)

            // Clearing the Glide request stops a pending load from landing in this view after it
            // is reused.
            Glide.with(imageView.context).clear(imageView)
        }
    }

    /**
     * A callback to be invoked when a RowInfo is tapped.
     */
    var onRowClickListener: OnRowClickListener? = null

    object RowDiffCallback : DiffCallbacks.BaseDiffCallback<BaseRowInfo>() {

        /**
         * Both methods return false, so every list update treats each row as replaced and binds it
         * again.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean = false

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean = false

    }

    interface OnRowClickListener {
        fun onRowClick(rowInfo: BaseRowInfo?)
    }

    companion object {
        @JvmStatic
        fun notifyRowClick(listener: OnRowClickListener, rowInfo: BaseRowInfo?) {
            listener.onRowClick(rowInfo)
        }
    }
}
