package com.prirero.android.fragments

import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc

/**
 * A nav fragment that shows its content in a scrolling list.
 */
abstract class ScrollableNavFragment<ND : NavDoc, V> : NavFragment<ND, V> {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The longest time in milliseconds a pull to refresh waits for new data before it ends.
     */
    open val maxRefreshTime: Long = DEFAULT_MAX_REFRESH_TIME

    /**
     * The list that shows the content, or null while there is no view.
     */
    abstract fun getRecyclerView(): RecyclerView?

    companion object {
        const val DEFAULT_MAX_REFRESH_TIME = 10 * 1000L
    }
}
