/*
 * Binds an EnumNavDoc to a scrolling list of row views. refreshRows puts the document's headers
 * together with its rows that are not in the nav bar, builds views for them through
 * RowViewBuilder, and replaces the content's children. With the banner layout on, a single profile
 * row is switched to a new render type, and the theme JSON gets a matching entry copied from the
 * old key. Clicking a row runs that row's nav events through the fragment. The scroller background
 * is themed at construction, in applyTheme and after each refresh.
 */
package app

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import o.NavViewHolder

class EnumNavDocPresenter(frg: EnumNavFragment, nav: EnumNavDoc, view: View) :
    NavViewHolder<EnumNavDoc, EnumNavFragment>(frg, nav, view) {
    private val holder = Holder(view)
    private val rowBuilder = RowViewBuilder()

    inner class Holder(view: View) : NavViewHolder.Holder(view) {
        val scroller: ScrollView = view.findViewById(R.id.scroller)!!
        val content: LinearLayout = view.findViewById(R.id.content)!!
    }

    override fun getHolder(): NavViewHolder.Holder = holder

    init {
        super.applyTheme()
        val json = ThemeHelper.getInstance().loadTheme().getNav(doc.id)
        Themer.applyBackground("view", holder.scroller, json, ContrastModeColor.Background4)
    }

    fun refreshRows() {
        var json = ThemeHelper.getInstance().loadTheme().getNav(doc.id)
        val all = ArrayList<RowNavDoc>()
        all.addAll(doc!!.headers)
        val profileRow = doc.getVisibleRows()
        if (doc!!.isBannerLayoutEnabled) {
            profileRow.markProfileRow()
            // ObjectNode.set returns the same node, so json keeps all its entries and gains the
            // new key, letting the switched row find its styling.
            json = (json as ObjectNode).set("profile_new_row_nav", json["profilerow_nav"])
        }
        all.addAll(profileRow)
        val rowViews = rowBuilder.buildRows(all, json, holder.content) { row -> f.executeEvents(row.navEventSpecs, null, RenderValues()) }
        // Old children are removed only after the new views are built. The rows are then added in
        // order, headers first.
        holder.content.removeAllViews()
        for (row in rowViews) {
            holder.content.addView(row)
        }
    }

    private fun EnumNavDoc?.getVisibleRows(): List<SpotManRowNavDoc> {
        if (this == null) return emptyList()
        // Each element is cast to SpotManRowNavDoc, and rows flagged isInNavBar are left out.
        return elements!!.map { it as SpotManRowNavDoc }.filter { !it.isInNavBar }
    }

    // Only a single profile row is switched to the new layout; none or several leave all rows unchanged
    private fun List<SpotManRowNavDoc>.markProfileRow() {
        val newProfileRow = filter { it.renderInfo.rowNavRenderType == "profilerow_nav" }
        val doc: SpotManRowNavDoc? = when (newProfileRow.size) {
            1 -> newProfileRow[0]
            else -> null
        }
        doc?.renderInfo?.rowNavRenderType = "profile_new_row_nav"
    }

    override fun applyTheme() {
        super.applyTheme()
        val json = ThemeHelper.getInstance().loadTheme().getNav(doc.id)
        Themer.applyBackground("view", holder.scroller, json, ContrastModeColor.Background4)
    }

    override fun refresh() {
        super.refresh()
        refreshRows()
        // The theme is applied again after the rows are rebuilt, so the background is set on the
        // refreshed content.
        super.applyTheme()
        val json = ThemeHelper.getInstance().loadTheme().getNav(doc.id)
        Themer.applyBackground("view", holder.scroller, json, ContrastModeColor.Background4)
    }
}
