package common

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.FilterableNavListener
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import java.util.LinkedList
import o.NavViewHolder

/**
 * The view of a list nav (fragment_list_nav): the rows of the doc's source in a pull-to-refresh
 * list, searchable and filterable, with optional header filters (the choices of the doc's first
 * filter) and an empty view whose button clears the filters.
 */
class ListNavIF(fragment: ListNavFragment, navDoc: DecoratedNavDoc, root: View) :
    FilterableNavListener<DecoratedNavDoc, ListNavFragment>(fragment, navDoc, root) {

    class Views(view: View) : NavViewHolder.Holder(view) {
        val swipeRefreshLayout: SwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)!!
        val recyclerView: RecyclerView = view.findViewById(R.id.list)!!
        val emptyView: View? = view.findViewById(R.id.no_data_placeholder_layout)
        val noDataTitle: TextView? = view.findViewById(R.id.no_data_title)
        val noDataDescription: TextView? = view.findViewById(R.id.no_data_description)
        val noDataButton: Button? = view.findViewById(R.id.no_data_button)
    }

    /** The views that show the list's state. */
    class StateViews(val loadingView: View?, val emptyView: View?)

    /**
     * The list's adapter; rows outside the selected header filter section are left out of what
     * the search and the filters leave.
     */
    private inner class ListAdapter(navDoc: DecoratedNavDoc) : FilterableListRecyclerAdapter<DecoratedNavDoc>(navDoc) {
        override fun refreshList(visibleItems: List<BaseRowInfo>) {
            super.refreshList(visibleItems.filter { inSelectedSection(it) })
        }
    }

    val views: Views = Views(root)
    private val listAdapter = ListAdapter(navDoc)
    private var searchTerm: String? = null
    private var filters: FiltersDocument? = null
    private var selectedSection: String? = null

    init {
        applyTheme()
        applyToolbarTheme()
    }

    override fun getHolder(): NavViewHolder.Holder = views

    fun views(): Views = views

    fun stateViews(): StateViews = StateViews(views.progressBar, views.emptyView)

    fun contentView(): View = rootView

    fun adapter(): FilterableListRecyclerAdapter<DecoratedNavDoc> = listAdapter

    fun getListAdapter(): FilterableListRecyclerAdapter<DecoratedNavDoc> = listAdapter

    /** Sets up the list for the doc: its rows open the doc's events. */
    fun bindNavDoc(navDoc: DecoratedNavDoc) {
        views.recyclerView.layoutManager = LinearLayoutManager(views.recyclerView.context)
        views.recyclerView.adapter = listAdapter
        listAdapter.setOnItemClickListener(object : ListRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(item: BaseRowInfo) {
                getFragment()?.executeEvents(navDoc.navEventSpecs, null, RenderValues(item.rawData))
            }
        })
    }

    fun setOnClearFiltersClickListener(listener: () -> Unit) {
        views.noDataButton?.setOnClickListener { listener() }
    }

    fun showEmptyView() {
        views.noDataTitle?.text = translate("list_nav.noresults.title")
        views.noDataDescription?.text = translate("list_nav.noresults.subtitle")
        views.noDataButton?.text = translate("list_nav.noresults.button")
        // The button clears the filters, so it is offered only while some are selected.
        views.noDataButton?.visibility = if (filters?.hashSelectedFilters() == true) View.VISIBLE else View.GONE
        views.emptyView?.visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        views.emptyView?.visibility = View.GONE
    }

    fun hideProgress() {
        views.progressBar?.visibility = View.GONE
    }

    fun search(term: String?) {
        searchTerm = term
        listAdapter.search(term ?: "")
    }

    override fun onFilter(filters: FiltersDocument?) {
        this.filters = filters
        listAdapter.filter(filters)
        if (!searchTerm.isNullOrEmpty()) listAdapter.search(searchTerm!!)
    }

    /** Shows only the rows of the header filter section [name] ("all" shows every row). */
    fun selectHeaderFilter(name: String) {
        selectedSection = if (name == ServiceLocator.translationHelper().translate("filters.all")) null else name
        listAdapter.search(searchTerm ?: "")
    }

    /** Called after rows were added: offers the header filter sections found in the rows. */
    fun onItemsAdded() {
        hideProgress()
        val fragment = getFragment() ?: return
        if (!fragment.shouldShowHeaderFilters()) {
            fragment.hideHeaderFilters()
            return
        }
        val sections = LinkedList<String>()
        sections.add(ServiceLocator.translationHelper().translate("filters.all"))
        listAdapter.getInitialValues().flatMap { sectionsOf(it) }.distinct().forEach { sections.add(it) }
        fragment.addHeaderFilters(sections)
        fragment.showHeaderFilters()
    }

    private fun sectionsOf(row: BaseRowInfo): List<String> {
        val setting = doc.filterSettings?.firstOrNull { !it.isReset } ?: return emptyList()
        return setting.getRenderedFilterChoiceValuesForRow(RenderValues(row.rawData))
    }

    private fun inSelectedSection(row: BaseRowInfo): Boolean {
        val section = selectedSection ?: return true
        return section in sectionsOf(row)
    }
}
