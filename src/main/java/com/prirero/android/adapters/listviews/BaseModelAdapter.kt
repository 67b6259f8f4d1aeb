package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

/**
 * Base class for any adapter that adapts content models to list views.
 * (These must be ArrayAdapters that accept RowInfos)
 */
open class BaseModelAdapter<ND : RenderableNavDoc> : ArrayAdapter<BaseRowInfo> {

    /**
     * Listener that receives a callback when the filtered results are finished
     */
    protected var filteringFinishedListener: FilteringFinishedListener? = null
        get() = field
    protected var navDoc: ND? = null
        get() = field
    open var originalValues: MutableList<BaseRowInfo> = ArrayList()
        get() = field
        protected set

    private constructor(context: Context?, resource: Int, textViewResourceId: Int) : super(context!!, resource, textViewResourceId) {}
    /**
     * Notify-on-change is off, so add, addAll and clear stay silent until notifyDataSetChanged is
     * called.
     */
    constructor(filteringFinishedListener: FilteringFinishedListener?, context: Context?, navDocument: ND) : super(context!!, 0) {
        this.filteringFinishedListener = filteringFinishedListener
        navDoc = navDocument
        setNotifyOnChange(false)
    }

    constructor(context: Context?, navDocument: ND) : this(null, context, navDocument) {}

    constructor(filteringFinishedListener: FilteringFinishedListener?, context: Context?, navDocument: ND, infos: List<BaseRowInfo>) : this(filteringFinishedListener, context, navDocument) {
        addAll(infos)
    }

    constructor(context: Context?, navDocument: ND, infos: List<BaseRowInfo>) : this(null, context, navDocument, infos) {
    }

    private constructor(context: Context?, resource: Int, infos: Array<BaseRowInfo?>) : super(context!!, resource, 0, infos) {}
    private constructor(context: Context?, list: List<Any?>?) : super(context!!, 0) {}

    /**
     * Has it's own addAll because we don't always add all incoming data
     */
    override fun addAll(infos: Collection<out BaseRowInfo>) {
        // originalValues is replaced by the latest processed batch, while super.addAll appends
        // that batch to the items already shown.
        originalValues = processIncomingValues(infos)
        super.addAll(originalValues)
    }

    /**
     * Enables a subclass to filter the incoming values before adding them
     */
    protected open fun processIncomingValues(infos: Collection<out BaseRowInfo>): MutableList<BaseRowInfo> {
        return ArrayList(infos)
    }

    /**
     * Exposes a way for subclasses to access the parent class addAll method
     */
    protected open fun addAllToShow(infos: List<BaseRowInfo>) {
        // Shows items without running processIncomingValues and without touching originalValues.
        super.addAll(infos)
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        val model = getItem(position)
        var view: View? = null
        // The public constructors always set navDoc. A view built through a private constructor
        // would throw here.
        @Suppress("UNCHECKED_CAST")
        val inflater = navDoc!!.inflater as BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>?
        val themeDirectives = navThemeDirectives
        var computeRowModel = false

        /*
         * First time creating this view, initialize it and set the holder object
         */
        if (convertView == null) {
            // A freshly inflated view always gets its details bound below.
            inflater!!.navThemeDirectives = themeDirectives
            view = inflater.inflateView(container)
            val holder = inflater.createViewHolder(view)
            /*
             * set the holder object for later
             */view!!.tag = holder
        } else {
            computeRowModel = navDoc!!.rowThemeOverride == MissingNode.getInstance()
            view = convertView

            /*
             * We already have a view, just rebind it
             */
        }
        // Set again because recycled views skip the inflate branch above.
        inflater!!.navThemeDirectives = themeDirectives
        inflater.bind(view!!.tag as BaseRowInflater.ViewHolder, model!!)
        /*
         * A recycled view without a row theme override skips binding the details
         */if (!computeRowModel) {
            inflater.applyColors(view.tag as BaseRowInflater.ViewHolder, model)
        }
        return view
    }

    protected open val navThemeDirectives: JsonNode
        protected get() = ThemeHelper.getInstance().loadTheme().getNav(navDoc?.id)
    /*
     * Automatic notification stays off, changes are only published by notifying manually
     */
    override fun notifyDataSetChanged() {
        // ArrayAdapter turns notify-on-change back on when notifying, so it is switched off again
        // here.
        super.notifyDataSetChanged()
        setNotifyOnChange(false)
    }

    /**
     * Clears the retained originals as well as the shown items. With notifications off, the list
     * is not refreshed until notifyDataSetChanged.
     */
    fun destroy() {
        originalValues.clear()
        clear()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they do not stay stable when items are inserted or removed.
        return position.toLong()
    }

    companion object {
        protected const val TAG = "BaseModelAdapter"
    }
}
