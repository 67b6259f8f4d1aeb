/*
 * Builds a horizontal row of selectable text filters, one per FilterType, styled from the loaded
 * event theme, and reports the user's choice to a listener. Each view is tagged with its
 * FilterType. The shared click listener reads that tag, stores it as the current filter, refreshes
 * the selected state of every view and then notifies the listener. The TESTING filter is created
 * but hidden, and ALL is selected at construction. A nested Runnable writes an install profile on
 * a background thread.
 */
package com.prirero.android.eventlist.view

import common.ServiceLocator



import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.Executors
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import com.prirero.sanofi17.R
import androidx.core.content.ContextCompat as ColorResolver
import androidx.core.view.ViewCompat as ViewHelper

class EventListFilterLayout : LinearLayout {
    interface FilterListener {
        fun onFilterSelected(filterType: FilterType?)
    }

    enum class FilterType {
        ALL, TESTING, ONGOING, FUTURE, PAST
    }

    /**
     * Null until setup sets ALL; compared by reference against each view's tag.
     */
    private var filterType: FilterType? = null
    private var listener: FilterListener? = null
    /**
     * Holds the views in the order addFilters adds them; addFilters creates the list, so
     * updateSelection must not run before it.
     */
    private var filterViews: ArrayList<TextView>? = null
    private var clickListener: FilterClickListener = FilterClickListener()

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    /**
     * Called by every constructor. The first updateSelection runs while filterType is still null
     * and so selects nothing; the second marks ALL.
     */
    private fun setup() {
        clickListener = FilterClickListener()

        addFilters(ThemeHelper.getInstance().loadTheme())
        findViewWithTag<View>(FilterType.TESTING)?.visibility = View.GONE

        updateSelection()
        gravity = Gravity.CENTER_VERTICAL
        val density = Resources.getSystem().displayMetrics.density
        // 16 dp of left padding from the system density, e.g. 32 px at density 2.0.
        setPadding((16 * density).toInt(), 0, 0, 0)
        filterType = FilterType.ALL
        updateSelection()
    }

    private fun addFilters(theme: EventTheme) {
        filterViews = ArrayList()
        addFilter(FilterType.ALL, "eventslist.filters.all", theme)
        addFilter(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilter(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilter(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilter(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilter(type: FilterType, translationKey: String, theme: EventTheme) {
        val view = TextView(context)
        view.isAllCaps = false
        val text = ServiceLocator.translator().translate(translationKey) as CharSequence
        view.text = text
        view.contentDescription = text
        view.tag = type
        view.setOnClickListener(clickListener)

        val fontColor = theme.activationScreens.path("button")
            .path("title").path("font_color").asText()
        val textColor = ThemeHelper.getInstance().colorOrDefault(fontColor, Color.WHITE)
        // The first matching state wins: a selected view uses the theme's button font colour, with
        // white as the default given to colorOrDefault; any other state matches the empty set and
        // uses spmBackgroundText.
        view.setTextColor(ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                IntArray(0)
            ),
            intArrayOf(
                textColor,
                ColorResolver.getColor(context, R.color.spmBackgroundText)
            )
        ))

        val states = StateListDrawable()

        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        val defaultDrawable = typedArray.getDrawable(0)
        // Recycled straight after the drawable is read, as TypedArrays must be.
        typedArray.recycle()

        val bgColor = theme.activationScreens.path("button").path("background_color").asText()
        val resultColor = ThemeHelper.getInstance().colorOrDefault(bgColor,
            ColorResolver.getColor(context, R.color.spmColor)
        )

        val selectedDrawable = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        // Tints the selected background with the theme's button background colour, defaulting to
        // spmColor.
        selectedDrawable.setColorFilter(resultColor, PorterDuff.Mode.SRC_ATOP)

        // Selected must be added before the wildcard, because the wildcard matches every state and
        // would otherwise hide it.
        states.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        states.addState(StateSet.WILD_CARD, defaultDrawable)

        states.setExitFadeDuration(200)
        view.background = states
        view.elevation = 0f
        ViewHelper.setTranslationZ(view, 0f)
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        // 10 dp gap after each filter, e.g. 30 px at density 3.0.
        params.rightMargin = (10 * Resources.getSystem().displayMetrics.density).toInt()
        view.layoutParams = params

        addView(view)
        filterViews!!.add(view)
    }

    private fun updateSelection() {
        for (view in filterViews!!) {
            view.isSelected = view.tag === filterType
        }
    }

    private inner class FilterClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // addFilter tags every filter view with a FilterType, so the cast holds for these
            // views.
            val newType = v.tag!! as FilterType
            // Tapping the current filter again does nothing and fires no callback.
            if (filterType === newType) {
                return
            }

            filterType = newType
            updateSelection()
            if (listener != null) {
                listener!!.onFilterSelected(filterType)
            }
        }
    }

    class ProfileInstallerTask private constructor() : Runnable {
        var context: Context? = null

        constructor(context: Context) : this() {
            this.context = context
        }

        /**
         * Writing the profile is handed to a new single-thread executor, so run returns without
         * waiting; context must be set, and only the public constructor sets it.
         */
        override fun run() {
            Executors.newSingleThreadExecutor().execute { ProfileInstaller.writeProfile(context!!) }
        }
    }
}
