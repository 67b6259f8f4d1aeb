package com.prirero.android.adapters.listviews

import android.content.Context
import android.text.TextUtils
import android.widget.Filter
import android.widget.Filterable
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import shared.TemplateRenderer

/**
 * A model adapter whose rows can be narrowed by a search text (matched against the nav doc's
 * search template, rendered with each row's values) and by the selected choices of the nav doc's
 * filters. A pass always starts from [originalValues]; when it is done the listener is told what
 * it left.
 */
open class FilterableModelAdapter<ND : SearchableAndFilterableNavDoc>(
    filteringFinishedListener: FilteringFinishedListener?,
    context: Context?,
    navDocument: ND,
    infos: List<BaseRowInfo>
) : BaseModelAdapter<ND>(filteringFinishedListener, context, navDocument, infos), Filterable {

    private val modelFilter = ModelFilter()

    override fun getFilter(): ModelFilter = modelFilter

    /** Shows the rows a pass left. */
    protected open fun showFilteredRows(rows: List<BaseRowInfo>) {
        clear()
        addAllToShow(rows)
        notifyDataSetChanged()
    }

    /** Whether a row passes the search text and every filter that has selected choices. */
    protected open fun matches(row: BaseRowInfo, searchTemplate: String?, searchText: String?, filters: FiltersDocument?): Boolean {
        val values = RenderValues(row.rawData)
        return matchesSearch(row, values, searchTemplate, searchText) && matchesFilters(values, filters)
    }

    private fun matchesSearch(row: BaseRowInfo, values: RenderValues, searchTemplate: String?, searchText: String?): Boolean {
        if (TextUtils.isEmpty(searchText)) return true
        val text = if (!TextUtils.isEmpty(searchTemplate)) {
            TemplateRenderer.render(searchTemplate, values)
        } else {
            listOfNotNull(row.title, row.subtitle).joinToString(" ")
        }
        return text.contains(searchText!!.trim(), ignoreCase = true)
    }

    private fun matchesFilters(values: RenderValues, filters: FiltersDocument?): Boolean {
        if (filters == null || !filters.hashSelectedFilters()) return true
        // The filters document lists the sections that are not reset entries, in the doc's order.
        val settings = navDoc?.filterSettings?.filter { !it.isReset } ?: return true
        for ((filterIndex, choiceIndexes) in filters.selectedFilterChoices) {
            if (choiceIndexes.isNullOrEmpty()) continue
            val filter = filters.availableFilters.getOrNull(filterIndex) ?: continue
            val setting = settings.getOrNull(filterIndex) ?: continue
            val selected = choiceIndexes.mapNotNull { filter.choicesName.getOrNull(it) }
            val rowChoices = setting.getRenderedFilterChoiceValuesForRow(values)
            if (rowChoices.none { it in selected }) return false
        }
        return true
    }

    /**
     * The adapter's filter: the search template, search text and selected filters are kept here,
     * and each pass applies all three.
     */
    inner class ModelFilter : Filter() {
        var searchTemplate: String? = null
        var searchText: String? = null
        var selectedFilters: FiltersDocument? = null

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val rows = originalValues.filter { matches(it, searchTemplate, searchText, selectedFilters) }
            return FilterResults().apply {
                values = rows
                count = rows.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val rows = (results?.values as? List<BaseRowInfo>) ?: emptyList()
            showFilteredRows(rows)
            val result = when {
                rows.isNotEmpty() -> FilteringFinishedListener.FilterResult.SOME_MATCH
                selectedFilters?.hashSelectedFilters() == true -> FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS
                !TextUtils.isEmpty(searchText) -> FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH
                else -> FilteringFinishedListener.FilterResult.SOME_MATCH
            }
            filteringFinishedListener?.onFilteringFinished(result)
        }
    }
}
