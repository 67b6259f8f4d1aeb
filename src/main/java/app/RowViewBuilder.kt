package app

import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import common.ServiceLocator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.BaseRowInflater

/**
 * Builds the row views of an enum nav: every row doc is rendered by its own row type (its
 * "navtype"), from its row calculator's info, themed with the nav's directives; a row with its own
 * ds shows its data.
 */
class RowViewBuilder {

    /**
     * One view a row, made under [parent] (not attached); a click on a row calls [onClick] with
     * its doc. Rows whose type has no calculator are left out.
     */
    fun buildRows(rows: List<RowNavDoc>, theme: JsonNode?, parent: ViewGroup, onClick: (RowNavDoc) -> Unit): List<View> =
        rows.mapNotNull { row -> buildRow(row, theme, parent)?.also { view -> view.setOnClickListener { onClick(row) } } }

    @Suppress("UNCHECKED_CAST")
    private fun buildRow(row: RowNavDoc, theme: JsonNode?, parent: ViewGroup): View? {
        val info = row.getRowInfoCalculator<BaseRowInfo>()?.preCalculateRow(RenderValues()) as? BaseRowInfo ?: return null
        val inflater = row.inflater as BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>
        inflater.navThemeDirectives = theme
        val view = inflater.inflateView(parent)
        val holder = inflater.createViewHolder(view)
        inflater.prepare(holder, info)
        inflater.bind(holder, info)
        // A row with its own ds is bound again with the ds' first item, made into its row info as a
        // list nav's rows are.
        val loader = row.sourceLoader ?: return view
        ServiceLocator.scope.launch {
            val item = loader.load<List<Map<String, Any?>>>().catch { }.firstOrNull()?.firstOrNull()
            val loaded = item?.let { RowInfoFactory<BaseRowInfo>(row).create(it) } ?: return@launch
            inflater.prepare(holder, loaded)
            inflater.bind(holder, loaded)
        }
        return view
    }
}
